package unnamed;

/**
 * Accessor interface Realm's transformer adds to the "TicketItem" model (ConfigItem).
 */
public interface ConfigItemRealmProxyInterface extends tl0 {
    String getTitle();

    int getCount();

    String getDescription();
}
