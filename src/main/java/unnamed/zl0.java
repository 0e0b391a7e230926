package unnamed;

import io.realm.RealmSchema;
import io.realm.internal.Table;

/**
 * Realm's RealmSchema under its shortened names: f = column indices (f.a(class) = column info),
 * a() checks they are set, c(class) = the class's table.
 */
public class zl0 extends RealmSchema {
    public interface ColumnIndices {
        om0 a(Class<? extends tl0> clazz);
    }

    public final ColumnIndices f;

    public zl0(qk0 realm, ColumnIndices columnIndices) {
        super(realm);
        f = columnIndices;
    }

    public void a() {
        if (f == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }

    public Table c(Class<? extends tl0> clazz) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
