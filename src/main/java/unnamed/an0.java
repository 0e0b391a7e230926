package unnamed;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Realm's RealmProxyMediator under its shortened names: b = copyOrUpdate, c = createColumnInfo,
 * d = getExpectedObjectSchemaInfoMap, f = getModelClasses, g = getSimpleClassName,
 * h = getSimpleClassNameImpl, i = insert, j = newInstance, k = transformerApplied.
 */
public abstract class an0 {
    public abstract <E extends tl0> E b(ml0 realm, E object, boolean update, Map<tl0, zm0> cache, Set<SameValueCheck> flags);

    public abstract om0 c(Class<? extends tl0> clazz, OsSchemaInfo schemaInfo);

    public abstract Map<Class<? extends tl0>, OsObjectSchemaInfo> d();

    public abstract Set<Class<? extends tl0>> f();

    public String g(Class<? extends tl0> clazz) {
        return h(Util.<tl0>a(clazz));
    }

    public abstract String h(Class<? extends tl0> clazz);

    public abstract void i(ml0 realm, tl0 object, Map<tl0, Long> cache);

    public abstract <E extends tl0> E j(Class<E> clazz, Object baseRealm, Row row, om0 columnInfo, boolean acceptDefaultValue, List<String> excludeFields);

    public abstract boolean k();
}
