package unnamed;

import io.realm.internal.OsSharedRealm;

/**
 * Wraps the freshly opened shared realm in a {@link CartDatabase} and hands it to the callback.
 */
public class RealmInitCallback implements OsSharedRealm.InitializationCallback {

    public final RealmReference bridge;
    public final CartDatabase.Callback callback;

    public RealmInitCallback(RealmReference bridge, final CartDatabase.Callback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onInit(OsSharedRealm sharedRealm) {
        CartDatabase realm = new CartDatabase(sharedRealm);
        callback.onReady(realm);
    }
}
