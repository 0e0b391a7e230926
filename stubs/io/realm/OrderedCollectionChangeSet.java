// Stand-in for Realm Java (io.realm.OrderedCollectionChangeSet): the change set passed to an
// OrderedRealmCollectionChangeListener. No caller reads its ranges, so it carries none.
package io.realm;

public interface OrderedCollectionChangeSet {
}
