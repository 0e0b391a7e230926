// Stand-in for Realm Java (io.realm.OrderedRealmCollectionImpl): a read-only list view of query
// results over the in-memory store; iteration runs over a snapshot, as Realm's iterators do.
package io.realm;

import io.realm.internal.OsResults;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class OrderedRealmCollectionImpl<E> extends AbstractList<E> {
    public final BaseRealm baseRealm;
    public final OsResults osResults;
    public final Class<E> classSpec;

    protected OrderedRealmCollectionImpl(BaseRealm baseRealm, OsResults osResults, Class<E> clazz) {
        this.baseRealm = baseRealm;
        this.osResults = osResults;
        this.classSpec = clazz;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int location) {
        baseRealm.checkIfValid();
        return (E) osResults.getRows().get(location);
    }

    @Override
    public int size() {
        baseRealm.checkIfValid();
        return osResults.getRows().size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<E> iterator() {
        baseRealm.checkIfValid();
        return Collections.unmodifiableList((List<E>) new ArrayList<Object>(osResults.getRows())).iterator();
    }

    public boolean isLoaded() {
        return osResults.loaded;
    }

    /**
     * Deletes through a cast to RealmObject, so a row that only implements RealmModel throws
     * ClassCastException here, whereas Realm deletes any row of its results.
     */
    public void deleteFromRealm(int location) {
        baseRealm.checkIfValid();
        ((RealmObject) get(location)).deleteFromRealm();
    }
}
