// Stand-in for Realm Java (io.realm.MutableRealmSchema): the schema view of a DynamicRealm.
package io.realm;

public class MutableRealmSchema extends RealmSchema {
    public MutableRealmSchema(BaseRealm realmReference) {
        // Only the realm reference is given; the second superclass argument is always null.
        super(realmReference, null);
    }
}
