package unnamed;

import java.util.Comparator;

/**
 * Orders history tickets newest first by their order time.
 */
public class CartItemComparator implements Comparator<CartItem> {
    public TicketHistoryFragment.FetchHistoryTask task;

    public CartItemComparator(TicketHistoryFragment.FetchHistoryTask task) {
        this.task = task;
    }

    @Override
    public int compare(CartItem a, CartItem b) {
        return Long.compare(b.getTime(), a.getTime());
    }
}
