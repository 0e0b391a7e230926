// Stand-in for Realm Java (io.realm.RealmSchema): the schema view of a Realm instance. The
// in-memory store needs no schema; only the decompiled Realm classes name it.
package io.realm;

public class RealmSchema {
    public final BaseRealm realm;

    public RealmSchema(BaseRealm realm) {
        this.realm = realm;
    }
}
