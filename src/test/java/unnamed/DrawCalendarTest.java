/*
 * Checks DrawCalendar against the stub server's schedule for each game: the next draw id on sale,
 * the dates of several ids around it and far behind it, and which ids count as valid. check()
 * takes a game name and two lambdas, one giving the app's next id and one mapping an id to a Date.
 * That lets one routine serve five games whose DrawCalendar methods have different names.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvalio.myvl.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import backend.StubServer;

/** The app's draw calendar numbers and dates the draws as the server does, from authen's calc_term. */
@RunWith(RobolectricTestRunner.class)
public class DrawCalendarTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        TestEnv.login("84912345678", "matkhau1", 0);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /**
     * These two interfaces let check() take each game's DrawCalendar call as a lambda or method
     * reference.
     */
    private interface Ids {
        int next();
    }

    private interface Dates {
        Date of(int draw);
    }

    /** The next draw on sale, asked of the server just before and after the app (a cut-off may pass between). */
    private void check(String game, Ids ids, Dates dates) {
        // Asking the server before and after the app call brackets it: if a cut-off passes in
        // between, either id is accepted (before 500, after 501, app 501 passes).
        int before = server.nextDrawOnSale(game);
        int next = ids.next();
        int after = server.nextDrawOnSale(game);
        assertTrue(game + " " + next, next == before || next == after);
        // Ids compared are the next, the one after, seven ahead, 500 back and id 1, so dates are
        // checked across day and week boundaries and far from now.
        for (int draw : new int[]{next, next + 1, next + 7, next - 500, 1}) {
            assertEquals(game + " #" + draw, server.schedule.drawTime(game, draw), dates.of(draw).getTime());
        }
        assertTrue(DrawCalendar.isValidDraw(after + 1, game));
        // before - 1 is closed whether or not a cut-off passed during the check.
        assertFalse(DrawCalendar.isValidDraw(before - 1, game));
    }

    @Test
    public void eachGameIsNumberedAndDatedAsOnTheServer() {
        check("keno", () -> DrawCalendar.periodsFrom(3).get(0), DrawCalendar::dateOfPeriod);
        check("mega", () -> DrawCalendar.getNextDraws(1).get(0), DrawCalendar::getDrawDate);
        check("power", () -> DrawCalendar.getPowerDrawIds(1).get(0), DrawCalendar::getPowerDrawDate);
        // Max 3D's call is asked for six draws, and only the first is compared.
        check("max3d", () -> DrawCalendar.getUpcomingDraws(6).get(0), DrawCalendar::getMax3DDrawDate);
        check("max4d", () -> DrawCalendar.getMax4DDraws(1).get(0), DrawCalendar::getMax4DDrawDate);
        // max3dplus shares max3d's numbering, so the max3d id plus one is valid for it too.
        assertTrue(DrawCalendar.isValidDraw(server.nextDrawOnSale("max3d") + 1, "max3dplus"));
    }
}
