package unnamed;

public interface MigrationListener {
    /**
     * Called with the realm to migrate and its old and new versions.
     */
    void onMigration(RealmSchemaHelper realm, long oldVersion, long newVersion);
}
