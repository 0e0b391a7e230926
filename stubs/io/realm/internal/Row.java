// Stand-in for Realm Java (io.realm.internal.Row): a row of a native table, under the short
// member names the decompiled Realm proxies call. The in-memory store has no rows.
package io.realm.internal;

import io.realm.RealmFieldType;

public interface Row {
    String d(long columnKey);

    Table k();

    long u();

    void o(long columnKey);

    void b(long columnKey, String value);

    OsList l(long columnKey, RealmFieldType fieldType);

    long c(long columnKey);

    void h(long columnKey, long value);

    OsList g(long columnKey);

    boolean v(long columnKey);

    void q(long columnKey, boolean value);
}
