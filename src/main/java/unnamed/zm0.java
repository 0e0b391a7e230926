package unnamed;

import io.realm.internal.RealmObjectProxy;

/**
 * Realm's RealmObjectProxy under its shortened member names: v() injects the object context,
 * i() gives the proxy state.
 */
public interface zm0 extends RealmObjectProxy {
    void v();

    ll0<?> i();

    @Override
    default void realm$injectObjectContext() {
        v();
    }
}
