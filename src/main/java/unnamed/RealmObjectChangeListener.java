package unnamed;

import io.realm.RealmModel;

/**
 * Realm's RealmObjectChangeListener: told of a change to one object.
 */
public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T object, Object changeSet);
}
