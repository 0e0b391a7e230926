package unnamed;

/**
 * Realm's ObserverPairList under its shortened names: nested a = the callback that delivers a
 * change to one observer pair (nested b).
 */
public final class wm0<T> {
    public interface a {
        void a(b pair, Object observer);
    }

    public interface b {
    }
}
