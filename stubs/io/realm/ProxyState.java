// Stand-in for Realm Java (io.realm.ProxyState): the state of a generated proxy (TicketRealmProxy):
// its row and Realm, and while it is under construction whether default values are accepted and
// which fields are excluded.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.List;

public final class ProxyState<E> {
    public final E model;
    public boolean isUnderConstruction = true;
    public Row row;
    public BaseRealm realm;
    public boolean acceptDefaultValue;
    public List<String> excludeFields;

    public ProxyState(E model) {
        this.model = model;
    }

    public void setConstructionFinished() {
        isUnderConstruction = false;
        excludeFields = null;
    }

    public void checkValidObject(RealmModel value) {
        if (!RealmObject.isValid(value) || !(value instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realm$getProxyState().realm != realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }
}
