/*
 * Wraps Realm native results as an ordered collection, adding a listener precondition check and a
 * loaded query that first validates the Realm.
 */
package unnamed;

import io.realm.BaseRealm;
import io.realm.OrderedRealmCollectionImpl;
import io.realm.internal.OsResults;
import io.realm.internal.android.AndroidCapabilities;

public class ManagedResults<E> extends OrderedRealmCollectionImpl<E> {


    public ManagedResults(BaseRealm realm, OsResults osResults, Class<E> clazz) {
        super(realm, osResults, clazz);
    }

    /**
     * Null is rejected first, then the Realm's validity check runs, then the thread's capabilities
     * must allow notification delivery.
     */
    public final void checkListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        baseRealm.checkIfValid();
        ((AndroidCapabilities) baseRealm.sharedRealm.capabilities)
                .checkCanDeliverNotification("Listeners cannot be used on current thread.");
    }

    @Override
    public boolean isLoaded() {
        baseRealm.checkIfValid();
        return osResults.loaded;
    }


}
