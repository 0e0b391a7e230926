package unnamed;

/**
 * Runs actions one at a time against shared state (datatransport's SynchronizationGuard, which is
 * not on the class path).
 */
public interface Guard {

    /** The work run inside the guard; its result is handed back to the caller. */
    interface Action {
        Object run();
    }
}
