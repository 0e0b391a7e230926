// Stand-in for Realm Java (io.realm.internal.OsResults): the rows of a query over the in-memory
// store, evaluated again whenever the store's version has moved on, so they are always current,
// inside a write transaction too.
package io.realm.internal;

import io.realm.RealmCache;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public final class OsResults {
    public final boolean loaded = true;
    private final RealmCache cache;
    private final Class<?> clazz;
    private final List<Predicate<Object>> filters;
    private final Comparator<Object> order;
    private final long limit;
    private List<RealmModel> rows;
    private long version = -1;

    public OsResults(OsSharedRealm sharedRealm, Class<?> clazz, List<Predicate<Object>> filters,
                     Comparator<Object> order, long limit) {
        this.cache = sharedRealm.cache;
        this.clazz = clazz;
        this.filters = filters;
        this.order = order;
        this.limit = limit;
    }

    public synchronized List<RealmModel> getRows() {
        long current = cache.getVersion();
        if (rows == null || version != current) {
            List<RealmModel> matching = new ArrayList<RealmModel>();
            // Filters, sorts and limits in Java over the stored objects on each version change,
            // where Realm's OsResults runs the query in the native core.
            for (RealmModel row : cache.getRows(clazz)) {
                boolean match = true;
                for (Predicate<Object> filter : filters) {
                    match &= filter.test(row);
                }
                if (match) {
                    matching.add(row);
                }
            }
            if (order != null) {
                Collections.sort(matching, order);
            }
            if (limit > 0 && matching.size() > limit) {
                matching = new ArrayList<RealmModel>(matching.subList(0, (int) limit));
            }
            rows = matching;
            version = current;
        }
        return rows;
    }
}
