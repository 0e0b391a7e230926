package com.alvalio.myvl;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.AppUtils;
import unnamed.CartDatabase;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.InstanceIdResult;
import io.realm.BaseRealm;
import io.realm.RealmConfiguration;
import com.google.firebase.FirebaseApp;
import com.google.android.gms.tasks.Task;
import unnamed.TokenListener;
import unnamed.UserSession;

public class MyLuckyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set first: the version read and preference writes below go through these
        // preferences.
        AppUtils.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            int version = UserSession.getVersion();
            // A version of 0 is treated as a first run, and the bundled database is copied before
            // the database is initialised.
            if (version == 0) {
                copyDefaultDatabase();
            }
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = pInfo.versionCode;
            // Records the installed version code on every launch.
            AppUtils.savePreference("client_version", versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        CartDatabase.init(this);

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder(BaseRealm.applicationContext);
        // A schema change deletes the local file instead of migrating it, which also discards the
        // copied bundled data.
        builder.deleteIfMigrationNeeded = true;
        builder.schemaVersion = 1L;
        RealmConfiguration config = builder.build();

        CartDatabase.setDefaultConfiguration(config);
        FirebaseApp.initializeApp(this);

        // The token listener is called on the main thread once the instance ID task
        // completes.
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
        instanceIdTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new TokenListener(this));

    }

    // Copies the bundled "db" asset into the files dir as the default Realm file.
    public final void copyDefaultDatabase() {
        // Overwrites any existing default.realm. Errors are only logged, so a partial file can
        // remain; both streams are closed either way. The loop stops when read returns 0 or -1.
        try (InputStream inputStream = getAssets().open("db");
             FileOutputStream fileOutputStream = new FileOutputStream(new File(this.getFilesDir(), "default.realm"))) {
            byte[] buffer = new byte[1024];
            int size;
            while ((size = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
