package unnamed;

/**
 * Told by ActionHandler.dispatch() that the row's picks changed.
 */
public interface ActionCallback {
    void onAction();
}
