package unnamed;

import io.realm.BaseRealm;
import io.realm.internal.OsSharedRealm;

/**
 * Wraps the freshly opened shared realm in a {@link CartDatabase} and hands it to the callback.
 */
public class RealmInitCallback implements OsSharedRealm.InitializationCallback {

    public final BaseRealm bridge;
    public final CartDatabase.Callback callback;

    public RealmInitCallback(BaseRealm bridge, final CartDatabase.Callback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onInit(OsSharedRealm sharedRealm) {
        CartDatabase realm = new CartDatabase(sharedRealm);
        callback.onReady(realm);
    }
}
