// Stand-in for Realm Java (io.realm.ProxyState): the state of a generated proxy (TicketRealmProxy):
// its row and Realm, and while it is under construction whether default values are accepted and
// which fields are excluded.
package io.realm;

import io.realm.internal.ObserverPairList;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.List;

public final class ProxyState<E extends RealmModel> {

    public boolean isUnderConstruction = true;
    public BaseRealm realm;
    public List<String> excludeFields;
    public ObserverPairList<OsObject.ObjectObserverPair> observerPairs = new ObserverPairList<OsObject.ObjectObserverPair>();
    public static QueryCallback queryCallback = new QueryCallback();
    public boolean loaded;
    public Row row;
    public final E model;
    public boolean acceptDefaultValue;

    public ProxyState(E model) {
        this.model = model;
    }

    /**
     * Objects that fail RealmObject.isValid or are not RealmObjectProxy are rejected, and so are
     * objects whose realm is not this proxy's realm.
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
     * After this call excludeFields is null and isUnderConstruction is false, so callers must not
     * read excludeFields.
     */
    public void setConstructionFinished() {
        excludeFields = null;
        isUnderConstruction = false;
    }

    public static class QueryCallback implements ObserverPairList.Callback {

        public QueryCallback() {}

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
