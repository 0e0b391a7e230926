package unnamed;

import io.realm.RealmModel;

/**
 * Realm's RealmModel under its shortened name, as the decompiled Realm classes (TicketRealmProxy,
 * FilteredRealmProxyMediator, ManagedList) use it; the models are tl0 through their proxy
 * interfaces.
 */
public interface tl0 extends RealmModel {
}
