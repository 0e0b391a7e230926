package unnamed;

import io.realm.RealmConfiguration;

/**
 * Realm's Realm under its shortened names, as the decompiled Realm classes use it: j = schema,
 * x(object) = copyToRealm, which needs the native core of generated proxies. The app's Realm is
 * CartDatabase.
 */
public abstract class ml0 extends qk0 {
    public zl0 j;

    protected ml0(RealmConfiguration configuration) {
        super(configuration);
    }

    public <E extends tl0> E x(E object) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
