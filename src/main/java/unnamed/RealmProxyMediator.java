/*
 * Abstract mediator through which Realm reaches a module's model classes. It copies or inserts
 * objects, builds column info and schema info, lists the classes and creates instances. Only
 * getSimpleClassName has a body: it maps the class it is given to its model class and passes that
 * on to getSimpleClassNameImpl.
 */
package unnamed;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Realm's RealmProxyMediator (io.realm.internal): what a Realm module's generated mediator does
 * for its model classes.
 */
public abstract class RealmProxyMediator {
    public abstract <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<SameValueCheck> flags);

    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo);

    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    public abstract Set<Class<? extends RealmModel>> getModelClasses();

    public String getSimpleClassName(Class<? extends RealmModel> clazz) {
        // Util.getOriginalModelClass turns a proxy class into the model class it extends. A proxy
        // class and its model therefore get the same name from getSimpleClassNameImpl.
        return getSimpleClassNameImpl(Util.<RealmModel>getOriginalModelClass(clazz));
    }

    public abstract String getSimpleClassNameImpl(Class<? extends RealmModel> clazz);

    public abstract void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache);

    public abstract <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields);

    public abstract boolean transformerApplied();
}
