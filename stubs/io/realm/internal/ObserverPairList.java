// Stand-in for Realm Java (io.realm.internal.ObserverPairList): the observers of a Realm object;
// Callback delivers a change to one ObserverPair.
package io.realm.internal;

public final class ObserverPairList<T> {
    public interface Callback {
        void onCalled(ObserverPair pair, Object observer);
    }

    public interface ObserverPair {
    }
}
