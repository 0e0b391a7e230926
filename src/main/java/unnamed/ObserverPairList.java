package unnamed;

/**
 * Realm's ObserverPairList (io.realm.internal): Callback delivers a change to one ObserverPair.
 */
public final class ObserverPairList<T> {
    public interface Callback {
        void onCalled(ObserverPair pair, Object observer);
    }

    public interface ObserverPair {
    }
}
