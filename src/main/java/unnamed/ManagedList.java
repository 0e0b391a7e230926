package unnamed;

import io.realm.BaseRealm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.List;

public final class ManagedList<E extends RealmModel> {

    public boolean autoSync = true;
    public BaseRealm realm;
    public List<String> names;
    public ObserverPairList<OsObject.ObjectObserverPair> listeners = new ObserverPairList<OsObject.ObjectObserverPair>();
    public static ObservableCollectionCallback defaultCallback = new ObservableCollectionCallback();
    public boolean loaded;
    public Row realmReference;

    public ManagedList(E realm) {
    }

    /**
     * Objects that fail RealmObject.isValid or are not RealmObjectProxy are rejected, and so are
     * objects whose realm is not this list's realm.
     */
    public void checkValidObject(RealmModel object) {
        if (!RealmObject.isValid(object)
                || !(object instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Realms are compared by reference, so an equal but distinct realm instance is still
        // rejected.
        if (((RealmObjectProxy) object).realm$getProxyState().realm != realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }

    /**
     * After this call names is null and autoSync is false, so callers must not read names.
     */
    public void detach() {
        names = null;
        autoSync = false;
    }

    public static class ObservableCollectionCallback implements ObserverPairList.Callback {

        public ObservableCollectionCallback() {}

        @Override
        public void onCalled(ObserverPairList.ObserverPair observerData, Object arg) {
            // The casts require observerData to be an OsObject.ObjectObserverPair and arg to be a
            // RealmModel. The listener always receives null as its second argument.
            OsObject.ObjectObserverPair osObserver = (OsObject.ObjectObserverPair) observerData;
            RealmModel obj = (RealmModel) arg;
            RealmObjectChangeListener listener = (RealmObjectChangeListener) osObserver.listener;
            listener.onChange(obj, null);
        }
    }
}
