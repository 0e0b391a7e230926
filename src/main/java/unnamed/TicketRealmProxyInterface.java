package unnamed;

/**
 * Accessor interface Realm's transformer adds to the "Ticket" model (CartItem); TicketRealmProxy
 * implements it.
 */
public interface TicketRealmProxyInterface extends tl0 {
}
