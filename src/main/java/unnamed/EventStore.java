package unnamed;

/**
 * Persisted events waiting for upload (datatransport's EventStore, which is not on the class path).
 */
public interface EventStore {

    /** The stored events for this request. */
    Iterable<?> query(TaskRequest request);
}
