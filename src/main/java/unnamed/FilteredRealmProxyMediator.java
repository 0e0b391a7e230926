/*
 * Wraps another RealmProxyMediator and exposes only a chosen subset of its model classes. The
 * constructor keeps the allowed classes that the wrapped mediator also knows, and each per-class
 * operation first checks the class against that set, then forwards to the wrapped mediator. Schema
 * information and the model class list are narrowed to the same set, so a Realm built on this
 * mediator sees only those classes.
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

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilteredRealmProxyMediator extends RealmProxyMediator {

    /**
     * Fixed at construction as the intersection of the requested classes and the wrapped
     * mediator's classes; for example, requesting A and B from a mediator that knows B and C
     * leaves just B.
     */
    public final Set<Class<? extends RealmModel>> allowedClasses;
    public final RealmProxyMediator delegate;

    /**
     * Creates a new filtered mediator.
     *
     * @param mediator the mediator that filters will be applied on top of.
     * @param allowedClasses the model classes to expose; classes unknown to {@code mediator} are skipped.
     */
    public FilteredRealmProxyMediator(RealmProxyMediator mediator, Collection<Class<? extends RealmModel>> allowedClasses) {
        this.delegate = mediator;
        // With a null mediator the set stays empty, so every call that runs checkClassInSchema
        // throws.
        Set<Class<? extends RealmModel>> internalClasses = new HashSet<Class<? extends RealmModel>>();
        if (mediator != null) {
            Set<Class<? extends RealmModel>> realmModelClasses = mediator.getModelClasses();
            for (Class<? extends RealmModel> obj : allowedClasses) {
                if(realmModelClasses.contains(obj)) {
                    internalClasses.add(obj);
                }
            }
        }
        // The set is unmodifiable, so getModelClasses() can hand it out directly.
        this.allowedClasses = Collections.unmodifiableSet(internalClasses);
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<SameValueCheck> flags) {
        // The check uses the class returned by Util.getOriginalModelClass, not obj.getClass() itself.
        Class<? extends RealmModel> clazz = Util.getOriginalModelClass(obj.getClass());
        checkClassInSchema(clazz);
        // Once the class passes, the object itself is handed on and the wrapped mediator does the
        // copy or update.
        return delegate.copyOrUpdate(realm, obj, update, cache, flags);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClassInSchema(clazz);
        return delegate.createColumnInfo(clazz, schemaInfo);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Builds a new map holding only the entries whose class is allowed, reusing the wrapped
        // mediator's schema info object for each one.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> schemaInfoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> allInfoMap = delegate.getExpectedObjectSchemaInfoMap();
        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : allInfoMap.entrySet()) {
            if (allowedClasses.contains(entry.getKey())) {
                schemaInfoMap.put(entry.getKey(), entry.getValue());
            }
        }

        return schemaInfoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return this.allowedClasses;
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClassInSchema(clazz);
        return delegate.getSimpleClassName(clazz);
    }

    @Override
    public void insert(Realm realm, RealmModel realmModel, Map<RealmModel, Long> cache) {
        // Checked the same way as copyOrUpdate, through Util.getOriginalModelClass of the object's
        // class.
        Class<? extends RealmModel> clazz = Util.getOriginalModelClass(realmModel.getClass());
        checkClassInSchema(clazz);
        delegate.insert(realm, realmModel, cache);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        checkClassInSchema(clazz);
        return delegate.newInstance(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public boolean transformerApplied() {
        // With no wrapped mediator there is nothing to ask, so true is returned.
        if (delegate == null) {
            return true;
        }
        return delegate.transformerApplied();
    }

    /**
     * Throws IllegalArgumentException naming the class when it is outside the allowed set; the
     * forwarding methods call it before touching the delegate, so a rejected class never reaches
     * the wrapped mediator.
     */
    public final void checkClassInSchema(Class<? extends RealmModel> clazz) {
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }
}
