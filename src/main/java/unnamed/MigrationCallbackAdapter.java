/*
 * Bridges Realm's low-level migration callback to a MigrationListener, wrapping the shared realm
 * in a DynamicRealm and passing the old and new schema versions through unchanged.
 */
package unnamed;

import io.realm.internal.OsSharedRealm;

public class MigrationCallbackAdapter implements OsSharedRealm.MigrationCallback {

    public final MigrationListener callback;

    public MigrationCallbackAdapter(MigrationListener callback) {
        this.callback = callback;
    }

    @Override
    public void onMigrationNeeded(OsSharedRealm osSharedRealm, long oldVersion, long newVersion) {
        callback.onMigration(new DynamicRealm(osSharedRealm), oldVersion, newVersion);
    }
}
