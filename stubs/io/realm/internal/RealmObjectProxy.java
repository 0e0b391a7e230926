// Stand-in for Realm Java (io.realm.internal.RealmObjectProxy): implemented by Realm's generated
// proxy subclasses of the models; the in-memory store stores the models themselves.
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy {
    void realm$injectObjectContext();

    ProxyState<?> realm$getProxyState();
}
