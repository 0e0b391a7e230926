package unnamed;

/**
 * The destination a batch of events is loaded for (datatransport's TransportContext, which is not
 * on the class path).
 */
public final class TaskRequest {
}
