// Stand-in for Realm Java (io.realm.RealmList): the list type of model fields. The in-memory
// store keeps objects as they are, so a model's lists are plain lists.
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    private final transient BaseRealm realm;

    public RealmList() {
        realm = null;
    }

    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        this.realm = realm;
    }

    public boolean isManaged() {
        return realm != null;
    }
}
