package unnamed;

import io.realm.RealmList;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The draw numbers ("kỳ") and dates of every game, numbered as the server numbers them. Authen's
 * calc_term stores per game a reference draw, start_&lt;game&gt; (epoch ms), and its number,
 * &lt;game&gt;_delta; numbers go up by one per scheduled draw, in the device's time zone. Keno draws
 * every 10 minutes from 06:00 to 21:50; Power and Max 4D at 18:00 on Tuesday, Thursday and
 * Saturday; Mega at 18:00 on Wednesday, Friday and Sunday; Max 3D (also Max 3D+) at 18:00 on
 * Monday, Wednesday and Friday. A draw is on sale until its time minus the cut-off: 90 s for Keno,
 * 30 minutes for the others.
 */
public class DrawCalendar {
    private static final long DAY = 86400000L;

    private static String calendarOf(String game) {
        return game.startsWith("max3d") ? "max3d" : game;
    }

    private static long cutoff(String cal) {
        return cal.equals("keno") ? 90000L : 30 * 60000L;
    }

    /** dow: 0 = Monday ... 6 = Sunday. */
    private static boolean drawsOn(String cal, long dow) {
        switch (cal) {
            case "keno":
                return true;
            case "power":
            case "max4d":
                return dow == 1 || dow == 3 || dow == 5;
            case "mega":
                return dow == 2 || dow == 4 || dow == 6;
            default:
                return dow == 0 || dow == 2 || dow == 4;
        }
    }

    /** Minutes of the day of the game's draws. */
    private static int[] minutes(String cal) {
        if (!cal.equals("keno")) {
            return new int[]{18 * 60};
        }
        int[] m = new int[96];
        for (int k = 0; k < 96; k++) {
            m[k] = 6 * 60 + 10 * k;
        }
        return m;
    }

    private static long floorDiv(long a, long b) {
        long q = a / b;
        return (a % b != 0 && (a < 0) != (b < 0)) ? q - 1 : q;
    }

    /** The local day (days since 1970-01-01) of the time t. */
    private static long localDay(long t) {
        return floorDiv(t + TimeZone.getDefault().getOffset(t), DAY);
    }

    private static long dayOfWeek(long day) {
        return ((day + 3) % 7 + 7) % 7;
    }

    /** Epoch ms of the local time minute (of the day) on the local day. */
    private static long at(long day, int minute) {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(day * DAY);
        Calendar c = new GregorianCalendar();
        c.clear();
        c.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), minute / 60, minute % 60, 0);
        return c.getTimeInMillis();
    }

    private static int slotsOn(String cal, long day) {
        return drawsOn(cal, dayOfWeek(day)) ? minutes(cal).length : 0;
    }

    private static int perWeek(String cal) {
        int n = 0;
        for (int d = 0; d < 7; d++) {
            n += slotsOn(cal, d);
        }
        return n;
    }

    /** How many draws fall from the Monday (a local day) up to, not including, the time t. */
    private static long slotsBefore(String cal, long monday, long t) {
        long day = localDay(t);
        long weeks = floorDiv(day - monday, 7);
        long count = weeks * perWeek(cal);
        for (long d = monday + weeks * 7; d < day; d++) {
            count += slotsOn(cal, d);
        }
        if (slotsOn(cal, day) > 0) {
            for (int m : minutes(cal)) {
                if (at(day, m) < t) {
                    count++;
                }
            }
        }
        return count;
    }

    private static long reference(String cal) {
        return Long.parseLong(AppUtils.<String>getPreference("start_" + cal, "0"));
    }

    private static int delta(String cal) {
        return Integer.parseInt(AppUtils.<String>getPreference(cal + "_delta", "0"));
    }

    private static long mondayOf(long t) {
        long day = localDay(t);
        return day - dayOfWeek(day);
    }

    /** The number of the first draw held at or after the time t. */
    private static int firstDrawFrom(String cal, long t) {
        long ref = reference(cal);
        long monday = mondayOf(ref);
        return (int) (delta(cal) + slotsBefore(cal, monday, t) - slotsBefore(cal, monday, ref));
    }

    /** Epoch ms of the draw. */
    private static long drawTime(String game, int draw) {
        String cal = calendarOf(game);
        long ref = reference(cal);
        long monday = mondayOf(ref);
        long k = draw - delta(cal) + slotsBefore(cal, monday, ref);
        long weeks = floorDiv(k, perWeek(cal));
        long rem = k - weeks * perWeek(cal);
        long day = monday + weeks * 7;
        while (rem >= slotsOn(cal, day)) {
            rem -= slotsOn(cal, day);
            day++;
        }
        return at(day, minutes(cal)[(int) rem]);
    }

    /** The first draw whose sale is still open now. */
    private static int nextOnSale(String game) {
        String cal = calendarOf(game);
        return firstDrawFrom(cal, System.currentTimeMillis() + cutoff(cal) + 1);
    }

    /** The next count draws on sale, from the first still open. */
    private static RealmList<Integer> nextDraws(String game, int count) {
        RealmList<Integer> draws = new RealmList<>();
        int first = nextOnSale(game);
        for (int i = 0; i < count; i++) {
            draws.add(first + i);
        }
        return draws;
    }

    private static Calendar nextDrawTime(String game) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(drawTime(game, nextOnSale(game)));
        return c;
    }

    /** True while the draw of the game is still on sale. */
    public static boolean isValidDraw(int draw, String game) {
        return drawTime(game, draw) - cutoff(calendarOf(game)) > System.currentTimeMillis();
    }

    public static RealmList<Integer> periodsFrom(int count) {
        return nextDraws("keno", count);
    }

    public static Date dateOfPeriod(int draw) {
        return new Date(drawTime("keno", draw));
    }

    public static Date kenoDrawDate(int draw) {
        return dateOfPeriod(draw);
    }

    public static Date getKenoDrawDate(int draw) {
        return dateOfPeriod(draw);
    }

    public static RealmList<Integer> getMegaDrawIds(int count) {
        return nextDraws("mega", count);
    }

    public static RealmList<Integer> getNextDraws(int count) {
        return getMegaDrawIds(count);
    }

    public static Date getMegaDrawDate(int draw) {
        return new Date(drawTime("mega", draw));
    }

    public static Date megaDrawDate(int draw) {
        return getMegaDrawDate(draw);
    }

    public static Date getDrawDate(int draw) {
        return getMegaDrawDate(draw);
    }

    public static RealmList<Integer> getPowerDrawIds(int count) {
        return nextDraws("power", count);
    }

    public static Date getPowerDrawDate(int draw) {
        return new Date(drawTime("power", draw));
    }

    public static Date powerDrawDate(int draw) {
        return getPowerDrawDate(draw);
    }

    public static RealmList<Integer> getMax3DDraws(int count) {
        return nextDraws("max3d", count);
    }

    public static RealmList<Integer> getUpcomingDraws(int count) {
        return getMax3DDraws(count);
    }

    public static RealmList<Integer> getNextDrawNumbers(int count) {
        return getMax3DDraws(count);
    }

    public static RealmList<Integer> max3dKys(int count) {
        return getMax3DDraws(count);
    }

    public static Date getMax3DDrawDate(int draw) {
        return new Date(drawTime("max3d", draw));
    }

    public static Date getMax3dDrawDate(int draw) {
        return getMax3DDrawDate(draw);
    }

    public static Date max3dDrawDate(int draw) {
        return getMax3DDrawDate(draw);
    }

    public static Date toDate(int draw) {
        return getMax3DDrawDate(draw);
    }

    public static RealmList<Integer> getMax4DDraws(int count) {
        return nextDraws("max4d", count);
    }

    public static RealmList<Integer> max4dKys(int count) {
        return getMax4DDraws(count);
    }

    public static Date getMax4DDrawDate(int draw) {
        return new Date(drawTime("max4d", draw));
    }

    public static Date getMax4dDrawDate(int draw) {
        return getMax4DDrawDate(draw);
    }

    public static Date max4dDrawDate(int draw) {
        return getMax4DDrawDate(draw);
    }

    /** The next Mega draw on sale. */
    public static Calendar firstDrawTime() {
        return nextDrawTime("mega");
    }

    /** The next Max 3D draw on sale. */
    public static Calendar fifthDrawTime() {
        return nextDrawTime("max3d");
    }

    /** The next Power (and Max 4D) draw on sale. */
    public static Calendar tenthDrawTime() {
        return nextDrawTime("power");
    }
}
