// Stand-in for Realm Java (io.realm.RealmResults): live query results over the in-memory store.
// Change listeners run after each commit on the file, posted to the registering thread's Looper.
package io.realm;

import io.realm.internal.OsResults;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends OrderedRealmCollectionImpl<E> {
    private static final OrderedCollectionChangeSet CHANGES = new OrderedCollectionChangeSet() {
    };
    private final List<Runnable> listeners = new ArrayList<Runnable>();

    RealmResults(BaseRealm realm, OsResults osResults, Class<E> clazz) {
        super(realm, osResults, clazz);
    }

    public void addChangeListener(final RealmChangeListener<RealmResults<E>> listener) {
        checkForAddListener(listener);
        // Fires after every commit on the file, even one that leaves these results unchanged,
        // unlike Realm.
        listeners.add(baseRealm.sharedRealm.addCommitListener(new Runnable() {
            @Override
            public void run() {
                listener.onChange(RealmResults.this);
            }
        }));
    }

    public void addChangeListener(final OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        checkForAddListener(listener);
        listeners.add(baseRealm.sharedRealm.addCommitListener(new Runnable() {
            @Override
            public void run() {
                // Always passes the same fixed change set, where Realm describes the actual
                // changes.
                listener.onChange(RealmResults.this, CHANGES);
            }
        }));
    }

    public void removeAllChangeListeners() {
        baseRealm.checkIfValid();
        baseRealm.sharedRealm.removeCommitListeners(listeners);
        listeners.clear();
    }

    private void checkForAddListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        baseRealm.checkIfValid();
        baseRealm.sharedRealm.capabilities.checkCanDeliverNotification("Listeners cannot be used on current thread.");
    }
}
