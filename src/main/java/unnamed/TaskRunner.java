package unnamed;

/**
 * Uploads persisted events from its store (datatransport's Uploader, which is not on the class
 * path).
 */
public class TaskRunner {
    public EventStore store;
}
