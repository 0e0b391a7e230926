package unnamed;

import io.realm.RealmModel;

/**
 * Accessor interface Realm's transformer adds to the "TicketItem" model (ConfigItem).
 */
public interface ConfigItemRealmProxyInterface extends RealmModel {
    String getTitle();

    int getCount();

    String getDescription();
}
