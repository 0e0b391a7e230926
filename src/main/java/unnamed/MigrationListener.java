/*
 * Receives a migration request with a dynamic realm and the old and new schema versions.
 */
package unnamed;

public interface MigrationListener {
    void onMigration(DynamicRealm realm, long oldVersion, long newVersion);
}
