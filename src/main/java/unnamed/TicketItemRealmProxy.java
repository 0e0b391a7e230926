package unnamed;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

/**
 * Realm's generated proxy for the "TicketItem" model (ConfigItem), as far as TicketRealmProxy
 * calls it. Copying into a Realm through proxies needs the native core, which the in-memory
 * stand-in does not have.
 */
public class TicketItemRealmProxy {
    public abstract static class TicketItemColumnInfo extends ColumnInfo {
        public TicketItemColumnInfo() {
            super(3);
        }
    }

    public static ConfigItem copyOrUpdate(Realm realm, TicketItemColumnInfo columnInfo, ConfigItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<SameValueCheck> flags) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static long insert(Realm realm, ConfigItem object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
