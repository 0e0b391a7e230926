package unnamed;

/**
 * Realm's RealmObjectChangeListener under its shortened name: a(object, changeSet).
 */
public interface wl0<T extends tl0> {
    void a(T object, Object changeSet);
}
