package unnamed;

import io.realm.RealmModel;

/**
 * Accessor interface Realm's transformer adds to the "Ticket" model (CartItem); TicketRealmProxy
 * implements it.
 */
public interface TicketRealmProxyInterface extends RealmModel {
}
