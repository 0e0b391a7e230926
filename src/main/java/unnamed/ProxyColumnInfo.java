/*
 * Holds three Realm column keys and copies all of them from one instance to another. Both
 * arguments to copy must be ProxyColumnInfo, or the casts throw ClassCastException.
 */
package unnamed;

import io.realm.internal.ColumnInfo;

public final class ProxyColumnInfo extends ColumnInfo {
    public long firstColumnKey;
    public long secondColumnKey;
    public long thirdColumnKey;

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
        final ProxyColumnInfo src = (ProxyColumnInfo) rawSrc;
        final ProxyColumnInfo dst = (ProxyColumnInfo) rawDst;
        dst.secondColumnKey = src.secondColumnKey;
        dst.thirdColumnKey = src.thirdColumnKey;
        dst.firstColumnKey = src.firstColumnKey;
    }

    protected ProxyColumnInfo() {
        super(0);
    }
}
