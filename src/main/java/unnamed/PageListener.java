package unnamed;

/**
 * Told when a ticket page is done with its ticket (picked, or its digits changed).
 */
public interface PageListener {
    void onTicketChanged(NumberTicket ticket);
}
