package unnamed;

import static org.junit.Assert.assertEquals;

import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prize of a bought ticket, as the results and history lists compute it from stored draws. */
@RunWith(RobolectricTestRunner.class)
public class PrizeCalculatorTest {

    private static long prize(String game, String type, String draw, String line) {
        CartDatabase db = CartDatabase.getInstance();
        DrawResult r = new DrawResult();
        r.key = game + 1;
        r.game = game;
        r.draw = 1;
        r.numbers = draw;
        db.beginTransaction();
        db.save(r);
        db.commitTransaction();
        CartItem ticket = new CartItem();
        ticket.game = game;
        ticket.type = type;
        ticket.kys = new RealmList<>();
        ticket.kys.add(1);
        ticket.tickets.add(new ConfigItem("A", 10, line));
        long amount = new PrizeCalculator(ticket, db).calculateForGame().amount;
        db.close();
        return amount;
    }

    @Test
    public void everyWinningCombinationIsPaid() {
        // Bao 18 with four of the six: 91 sets of four (300,000) and 1,456 sets of three (30,000).
        assertEquals(70_980_000L, prize("mega", "bao18", "03-09-17-25-38-44",
                "03 09 17 25 01 02 04 05 06 07 08 10 11 12 13 14 15 16"));
        // Two Max 3D picks, one on the first prize (1,000,000) and one on the third (210,000), per 10.
        assertEquals(1_210_000L, prize("max3d", "thuong",
                "111-222-333-444-555-666-777-888-999-000-123-456-135-246-357-468-579-680-791-802", "111 888"));
    }
}
