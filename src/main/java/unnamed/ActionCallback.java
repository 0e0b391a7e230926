package unnamed;

/**
 * Told by KenoBetRow.dispatch() that the row's picks changed.
 */
public interface ActionCallback {
    void onAction();
}
