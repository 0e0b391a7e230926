package unnamed;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;
import io.realm.internal.OsSharedRealm;

/**
 * The app's Realm (default configuration): the cart, draw results and notifications. The helper
 * names are the screens' names for Realm's own calls.
 */
public class CartDatabase extends Realm {

    public interface Callback {
        void onReady(CartDatabase realm);
    }

    private CartDatabase(RealmConfiguration configuration) {
        super(configuration);
    }

    CartDatabase(OsSharedRealm sharedRealm) {
        super(sharedRealm);
    }

    public static CartDatabase getInstance() {
        return new CartDatabase(getDefaultConfiguration());
    }

    public void checkValid() {
        checkIfValid();
    }

    public void commit() {
        commitTransaction();
    }

    public void addItem(CartItem item) {
        copyToRealm(item);
    }

    public void save(CartItem item) {
        copyToRealm(item);
    }

    public void insertCart(CartItem item) {
        copyToRealm(item);
    }

    public void addCart(CartItem item) {
        copyToRealm(item);
    }

    /** Replaces a stored result with the same key. */
    public void save(DrawResult result) {
        copyToRealmOrUpdate(result);
    }

    /**
     * Removes line groupIndex of the cart item at cartIndex, in the cart's order (order true,
     * newest first, as MuaActivity lists it). The item's money drops by the line's share of the
     * stakes; an item left without lines is removed.
     */
    public void removeConfigItem(int cartIndex, int groupIndex) {
        CartItem item = where(CartItem.class).equalTo("order", true).sort("time", Sort.DESCENDING).findAll().get(cartIndex);
        int stakes = 0;
        for (ConfigItem line : item.tickets) {
            stakes += line.count;
        }
        beginTransaction();
        ConfigItem removed = item.tickets.remove(groupIndex);
        if (item.tickets.isEmpty()) {
            item.deleteFromRealm();
        } else if (stakes > 0) {
            item.money -= item.money * removed.count / stakes;
        }
        commitTransaction();
    }
}
