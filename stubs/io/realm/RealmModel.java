// Stand-in for Realm Java (io.realm.RealmModel): marks the classes Realm stores.
package io.realm;

public interface RealmModel {
}
