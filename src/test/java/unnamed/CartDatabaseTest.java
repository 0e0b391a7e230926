/*
 * Robolectric tests set CartDatabase over a default Realm configuration before each test and
 * delete that Realm after it, so every test starts empty. They store cart items and draw results,
 * query them the way the screens do, and check sorting, replacement by key, and how live results
 * react to a delete made inside a transaction. Each writer instance is closed before the Realm is
 * deleted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The app's database (CartDatabase over the in-memory Realm): cart items, draw results, live results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartDatabaseTest {
    private RealmConfiguration config;
    private CartDatabase db;

    @Before
    public void openDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        // init comes before the configuration is built; the configuration is then made the default
        // that getInstance opens.
        CartDatabase.init(app);
        config = new RealmConfiguration.Builder(app).build();
        CartDatabase.setDefaultConfiguration(config);
        db = CartDatabase.getInstance();
    }

    @After
    public void deleteDatabase() {
        db.close();
        // Realm.deleteRealm throws IllegalStateException while any instance is open, so db is
        // closed first.
        Realm.deleteRealm(config);
    }

    /**
     * Every item costs 20 and holds one group A, so only the game, the time and the in-cart flag
     * differ between items.
     */
    private static CartItem cartItem(String game, long time, boolean inCart) {
        CartItem item = new CartItem();
        item.game = game;
        item.time = time;
        item.order = inCart;
        item.money = 20;
        item.tickets.add(new ConfigItem("A", 10, new String[]{"05", "12"}));
        return item;
    }

    @Test
    public void cartItemsAreFoundByOrderNewestFirst() {
        CartDatabase writer = CartDatabase.getInstance();
        writer.beginTransaction();
        // Four write methods are used, and the assertions below show that each one stores the
        // item.
        writer.addItem(cartItem("keno", 1000L, true));
        writer.save(cartItem("max4d", 3000L, true));
        // Stored outside the cart, so the query finds three items.
        writer.insertCart(cartItem("power", 4000L, false));
        writer.addCart(cartItem("mega", 2000L, true));
        writer.commit();
        writer.close();

        RealmResults<CartItem> cart = db.where(CartItem.class).equalTo("order", true)
                .sort("time", Sort.DESCENDING).findAll();
        assertEquals(3, cart.size());
        // Newest first gives 3000 (max4d), then 2000 (mega), then 1000 (keno).
        assertEquals("max4d", cart.get(0).getGame());
        // getGame, getGameType and getGameCode each return the game name.
        assertEquals("mega", cart.get(1).getGameType());
        assertEquals("keno", cart.get(2).getGameCode());
        assertEquals("A", cart.get(0).getLines().get(0).getTitle());
    }

    @Test
    public void drawResultSavedTwiceIsOneRowAndLatestComesFirst() {
        db.beginTransaction();
        // The key is game plus draw, so "mega" with 512 gives "mega512" both times.
        db.save(drawResult("mega", 511, "01-02-03-04-05-06"));
        db.save(drawResult("mega", 512, "07-08-09-10-11-12"));
        // The second save under mega512 replaces the first one, leaving two mega rows, and its
        // numbers are the ones kept.
        db.save(drawResult("mega", 512, "13-14-15-16-17-18"));
        db.save(drawResult("keno", 900, "01-02"));
        db.commitTransaction();

        assertEquals(2, db.where(DrawResult.class).equalTo("game", "mega").findAll().size());
        DrawResult latest = db.where(DrawResult.class).equalTo("game", "mega")
                .sort("draw", Sort.DESCENDING).findFirst();
        assertEquals(512, latest.getDraw());
        assertEquals("13-14-15-16-17-18", latest.getNumbers());
        // Draw 511 belongs to mega only, because keno was saved at draw 900.
        assertEquals("mega", db.where(DrawResult.class).equalTo("draw", 511).findFirst().game);
    }

    private static DrawResult drawResult(String game, int draw, String numbers) {
        DrawResult result = new DrawResult();
        result.game = game;
        result.draw = draw;
        result.numbers = numbers;
        result.key = game + draw;
        return result;
    }

    @Test
    public void removalInTransactionIsSeenAtOnceByLiveResults() {
        db.beginTransaction();
        db.addItem(cartItem("keno", 1000L, true));
        db.addItem(cartItem("mega", 2000L, true));
        db.commitTransaction();

        // Live results, updated in place as the data changes.
        final RealmResults<CartItem> cart = db.where(CartItem.class).equalTo("order", true)
                .sort("time", Sort.DESCENDING).findAll();
        final int[] calls = {0};
        cart.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<CartItem>>() {
            @Override
            public void onChange(RealmResults<CartItem> results, OrderedCollectionChangeSet changeSet) {
                calls[0]++;
                // The listener receives the same results object that it was added to.
                assertSame(cart, results);
            }
        });
        CartItem mega = cart.get(0);

        db.beginTransaction();
        // Inside the open transaction the delete already shows in the live results: one item is
        // left, and the deleted object is invalid.
        mega.delete();
        assertEquals(1, cart.size());
        assertEquals("keno", cart.get(0).getGame());
        assertFalse(mega.isValid());
        db.commitTransaction();

        // Committing does not call the listener; it runs once the main looper is idled, and it
        // runs exactly once.
        assertEquals(0, calls[0]);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        assertTrue(cart.get(0).isValid());
    }
}
