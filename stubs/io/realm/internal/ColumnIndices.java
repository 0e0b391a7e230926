// Stand-in for Realm Java (io.realm.internal.ColumnIndices): the column info of each model class
// of a Realm schema.
package io.realm.internal;

import io.realm.RealmModel;

public interface ColumnIndices {
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz);
}
