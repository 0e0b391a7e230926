// Stand-in for Realm Java (io.realm.RealmConfiguration): names the Realm file, whose path keys
// the in-memory store (see RealmCache). Nothing is written to the file.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {
    public final String path;
    public final boolean readOnly;

    RealmConfiguration(String path) {
        this.path = path;
        this.readOnly = false;
    }

    public static class Builder {
        public boolean deleteIfMigrationNeeded;
        public long schemaVersion;
        private final File directory;

        public Builder(Context context) {
            directory = context.getFilesDir();
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, "default.realm").getAbsolutePath());
        }
    }
}
