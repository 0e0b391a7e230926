package unnamed;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Forwards to delegate only for allowedClasses. Any other class makes the checked methods throw
 * IllegalArgumentException before delegate is called.
 */
public class FilteredRealmProxyMediator extends an0 {

    public final Set<Class<? extends tl0>> allowedClasses;
    public final an0 delegate;

    /**
     * Creates a new filtered mediator.
     *
     * @param mediator the mediator that filters will be applied on top of.
     * @param allowedClasses the model classes to expose; classes unknown to {@code mediator} are skipped.
     */
    public FilteredRealmProxyMediator(an0 mediator, Collection<Class<? extends tl0>> allowedClasses) {
        this.delegate = mediator;
        // Only classes the delegate also reports are kept. A null mediator gives an empty set, so
        // every checked call then throws.
        Set<Class<? extends tl0>> internalClasses = new HashSet<Class<? extends tl0>>();
        if (mediator != null) {
            Set<Class<? extends tl0>> realmModelClasses = mediator.f();
            for (Class<? extends tl0> obj : allowedClasses) {
                if(realmModelClasses.contains(obj)) {
                    internalClasses.add(obj);
                }
            }
        }
        // The set is unmodifiable, so f() can hand it out directly.
        this.allowedClasses = Collections.unmodifiableSet(internalClasses);
    }

    @Override
    public <E extends tl0> E b(ml0 realm, E obj, boolean update, Map<tl0, zm0> cache, Set<SameValueCheck> flags) {
        // The check uses the class returned by Util.a, not obj.getClass() itself.
        Class<? extends tl0> clazz = Util.a(obj.getClass());
        checkClassInSchema(clazz);
        return delegate.b(realm, obj, update, cache, flags);
    }

    @Override
    public om0 c(Class<? extends tl0> clazz, OsSchemaInfo schemaInfo) {
        checkClassInSchema(clazz);
        return delegate.c(clazz, schemaInfo);
    }

    @Override
    public Map<Class<? extends tl0>, OsObjectSchemaInfo> d() {
        // A fresh map is built on every call. The delegate's entries for classes that are not
        // allowed are dropped.
        Map<Class<? extends tl0>, OsObjectSchemaInfo> schemaInfoMap = new HashMap<Class<? extends tl0>, OsObjectSchemaInfo>();
        Map<Class<? extends tl0>, OsObjectSchemaInfo> allInfoMap = delegate.d();
        for (Map.Entry<Class<? extends tl0>, OsObjectSchemaInfo> entry : allInfoMap.entrySet()) {
            if (allowedClasses.contains(entry.getKey())) {
                schemaInfoMap.put(entry.getKey(), entry.getValue());
            }
        }

        return schemaInfoMap;
    }

    @Override
    public Set<Class<? extends tl0>> f() {
        return this.allowedClasses;
    }

    @Override
    public String h(Class<? extends tl0> clazz) {
        checkClassInSchema(clazz);
        return delegate.g(clazz);
    }

    @Override
    public void i(ml0 realm, tl0 realmModel, Map<tl0, Long> cache) {
        Class<? extends tl0> clazz = Util.a(realmModel.getClass());
        checkClassInSchema(clazz);
        delegate.i(realm, realmModel, cache);
    }

    @Override
    public <E extends tl0> E j(Class<E> clazz, Object primaryKeyValue, Row row, om0 columnInfoCache, boolean update, List<String> excludeFields) {
        checkClassInSchema(clazz);
        return delegate.j(clazz, primaryKeyValue, row, columnInfoCache, update, excludeFields);
    }

    @Override
    public boolean k() {
        // With no delegate this always returns true.
        if (delegate == null) {
            return true;
        }
        return delegate.k();
    }

    public final void checkClassInSchema(Class<? extends tl0> clazz) {
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }
}
