package unnamed;

/**
 * Told when the user picks the ticket shown on a NumberSelectionFragment page.
 */
public interface SelectionCallback {
    void onPicked(NumberTicket ticket);
}
