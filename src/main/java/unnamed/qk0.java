package unnamed;

import io.realm.BaseRealm;
import io.realm.RealmConfiguration;
import io.realm.internal.Row;

import java.util.List;

/**
 * Realm's BaseRealm under its shortened names, as the decompiled Realm classes use it: b = owner
 * thread id, c = configuration, i() = checkIfValid(), i = the object context of the thread
 * (nested c) that a proxy reads when it is constructed.
 */
public abstract class qk0 extends BaseRealm {
    public static final ThreadLocal<c> i = new ThreadLocal<c>() {
        @Override
        protected c initialValue() {
            return new c();
        }
    };

    public final long b;
    public final RealmConfiguration c;

    protected qk0(RealmConfiguration configuration) {
        super(configuration);
        b = Thread.currentThread().getId();
        c = configuration;
    }

    public void i() {
        checkIfValid();
    }

    public static final class c {
        public qk0 a;
        public Row b;
        public om0 c;
        public boolean d;
        public List<String> e;

        public void a() {
            a = null;
            b = null;
            c = null;
            d = false;
            e = null;
        }
    }
}
