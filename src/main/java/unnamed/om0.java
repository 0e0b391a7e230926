package unnamed;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;

/**
 * Realm's ColumnInfo under its shortened names: a(...) = addColumnDetails, b(src, dst) = copy.
 */
public abstract class om0 extends ColumnInfo {
    public om0(int columnCount) {
        super(columnCount);
    }

    public long a(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public abstract void b(om0 src, om0 dst);

    @Override
    public void copy(ColumnInfo src, ColumnInfo dst) {
        b((om0) src, (om0) dst);
    }
}
