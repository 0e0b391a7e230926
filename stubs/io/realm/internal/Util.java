// Stand-in for Realm Java (io.realm.internal.Util): getOriginalModelClass gives a model class for
// a class that may be a proxy subclass of it.
package io.realm.internal;

import io.realm.RealmObject;

public class Util {
    @SuppressWarnings("unchecked")
    public static <E> Class<E> getOriginalModelClass(Class<?> clazz) {
        Class<?> superclass = clazz.getSuperclass();
        if (superclass != null && superclass != Object.class && superclass != RealmObject.class) {
            return (Class<E>) superclass;
        }
        return (Class<E>) clazz;
    }
}
