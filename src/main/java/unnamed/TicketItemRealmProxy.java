package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Realm's generated proxy for the "TicketItem" model (ConfigItem), as far as TicketRealmProxy
 * calls it. Copying into a Realm through proxies needs the native core, which the in-memory
 * stand-in does not have.
 */
public class TicketItemRealmProxy {
    public abstract static class TicketItemColumnInfo extends om0 {
        public TicketItemColumnInfo() {
            super(3);
        }
    }

    public static ConfigItem copyOrUpdate(ml0 realm, TicketItemColumnInfo columnInfo, ConfigItem object, boolean update, Map<tl0, zm0> cache, Set<SameValueCheck> flags) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }

    public static long insert(ml0 realm, ConfigItem object, Map<tl0, Long> cache) {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native core");
    }
}
