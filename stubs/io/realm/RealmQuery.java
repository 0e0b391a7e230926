// Stand-in for Realm Java (io.realm.RealmQuery): equality filters, one sort field and a limit
// over the objects of one model class in the in-memory store (see RealmCache). Fields are the
// model's Java fields, read by name; an unknown name is refused as Realm refuses it.
package io.realm;

import io.realm.internal.OsResults;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final BaseRealm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> filters = new ArrayList<Predicate<Object>>();
    private Comparator<Object> order;
    private long limit = -1;

    public RealmQuery(BaseRealm realm, Class<E> clazz) {
        realm.checkIfValid();
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    private RealmQuery<E> equal(String fieldName, final Object value) {
        realm.checkIfValid();
        final Field field = RealmCache.field(clazz, fieldName);
        filters.add(new Predicate<Object>() {
            @Override
            public boolean test(Object row) {
                Object stored = RealmCache.get(field, row);
                if (stored instanceof Number && value instanceof Number) {
                    return ((Number) stored).longValue() == ((Number) value).longValue();
                }
                return Objects.equals(stored, value);
            }
        });
        return this;
    }

    /** A stable sort; null values come first in ascending order. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        final Field field = RealmCache.field(clazz, fieldName);
        Comparator<Object> ascending = new Comparator<Object>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(Object a, Object b) {
                Comparable x = (Comparable) RealmCache.get(field, a);
                Comparable y = (Comparable) RealmCache.get(field, b);
                if (x == null || y == null) {
                    return x == y ? 0 : x == null ? -1 : 1;
                }
                return x.compareTo(y);
            }
        };
        order = sortOrder == Sort.DESCENDING ? Collections.reverseOrder(ascending) : ascending;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    /** Live results: they follow every later change of the store. */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<E>(realm, new OsResults(realm.sharedRealm, clazz,
                new ArrayList<Predicate<Object>>(filters), order, limit), clazz);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
