// Stand-in for the app's backend: the draw calendar the stub server numbers its draws by, the same rule as the
// app's DrawCalendar: per game a reference draw (epoch ms, sent as start_<game>) with a known id
// (<game>_delta); ids go up by one per scheduled slot, in the JVM default time zone. keno: every 10 minutes
// 06:00-21:50 (96 a day); power and max4d: 18:00 Tue/Thu/Sat; mega: 18:00 Wed/Fri/Sun; max3d (also max3dplus):
// 18:00 Mon/Wed/Fri. A draw is on sale until its time minus the cut-off (keno 90 s, others 30 min).
package backend;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DrawSchedule {

    /** The calendars; max3dplus and max3dplusom play on max3d's. */
    public static final List<String> GAMES = Arrays.asList("keno", "power", "mega", "max3d", "max4d");

    public static final long KENO_CUTOFF_MS = 90_000L;
    public static final long CUTOFF_MS = 30 * 60_000L;

    /** The reference draws are the first slot of each game on or after this day. */
    public static final LocalDate REFERENCE_DAY = LocalDate.of(2024, 1, 1);

    private final ZoneId zone = ZoneId.systemDefault();
    private final Map<String, Game> games = new LinkedHashMap<>();

    private static final class Game {
        final Set<DayOfWeek> days;
        final int[] minutes;
        final int delta;
        LocalDate refDay;

        Game(Set<DayOfWeek> days, int[] minutes, int delta) {
            this.days = days;
            this.minutes = minutes;
            this.delta = delta;
        }

        int slotsOn(LocalDate d) {
            return days.contains(d.getDayOfWeek()) ? minutes.length : 0;
        }

        int perWeek() {
            return days.size() * minutes.length;
        }
    }

    public DrawSchedule() {
        int[] keno = new int[96];
        for (int k = 0; k < 96; k++) keno[k] = 6 * 60 + 10 * k;
        int[] evening = {18 * 60};
        add("keno", EnumSet.allOf(DayOfWeek.class), keno, 1);
        add("power", EnumSet.of(DayOfWeek.TUESDAY, DayOfWeek.THURSDAY, DayOfWeek.SATURDAY), evening, 1);
        add("mega", EnumSet.of(DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY, DayOfWeek.SUNDAY), evening, 1);
        add("max3d", EnumSet.of(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY), evening, 1);
        add("max4d", EnumSet.of(DayOfWeek.TUESDAY, DayOfWeek.THURSDAY, DayOfWeek.SATURDAY), evening, 1);
    }

    private void add(String name, Set<DayOfWeek> days, int[] minutes, int delta) {
        Game g = new Game(days, minutes, delta);
        LocalDate d = REFERENCE_DAY;
        while (g.slotsOn(d) == 0) d = d.plusDays(1);
        g.refDay = d;
        games.put(name, g);
    }

    /** The calendar a game plays on: max3dplus and max3dplusom share max3d's; null for an unknown game. */
    public static String calendarOf(String game) {
        if (game == null) return null;
        if (game.startsWith("max3d")) return "max3d";
        return GAMES.contains(game) ? game : null;
    }

    private Game game(String game) {
        Game g = games.get(calendarOf(game));
        if (g == null) throw new IllegalArgumentException("unknown game " + game);
        return g;
    }

    private long at(LocalDate day, int minute) {
        return LocalDateTime.of(day, LocalTime.MIDNIGHT).plusMinutes(minute).atZone(zone).toInstant().toEpochMilli();
    }

    /** start_<game>: epoch ms of the reference draw. */
    public long referenceTime(String game) {
        Game g = game(game);
        return at(g.refDay, g.minutes[0]);
    }

    /** <game>_delta: the id of the reference draw. */
    public int referenceId(String game) {
        return game(game).delta;
    }

    /** Epoch ms of draw id. */
    public long drawTime(String game, int id) {
        Game g = game(game);
        long n = (long) id - g.delta;
        long weeks = Math.floorDiv(n, (long) g.perWeek());
        long rem = n - weeks * g.perWeek();
        LocalDate d = g.refDay.plusWeeks(weeks);
        while (rem >= g.slotsOn(d)) {
            rem -= g.slotsOn(d);
            d = d.plusDays(1);
        }
        return at(d, g.minutes[(int) rem]);
    }

    /** Id of the first draw at or after the time t (epoch ms). */
    public int firstDrawFrom(String game, long t) {
        Game g = game(game);
        LocalDateTime dt = LocalDateTime.ofInstant(Instant.ofEpochMilli(t), zone);
        LocalDate day = dt.toLocalDate();
        long days = ChronoUnit.DAYS.between(g.refDay, day);
        long weeks = Math.floorDiv(days, 7L);
        long count = weeks * g.perWeek();
        for (LocalDate d = g.refDay.plusWeeks(weeks); d.isBefore(day); d = d.plusDays(1)) count += g.slotsOn(d);
        if (g.slotsOn(day) > 0) {
            for (int m : g.minutes) if (at(day, m) < t) count++;
        }
        return (int) (g.delta + count);
    }

    public long cutoff(String game) {
        return "keno".equals(calendarOf(game)) ? KENO_CUTOFF_MS : CUTOFF_MS;
    }

    /** The first draw whose sale is still open at time now. */
    public int nextOnSale(String game, long now) {
        return firstDrawFrom(game, now + cutoff(game) + 1);
    }

    public boolean onSale(String game, int id, long now) {
        return id >= nextOnSale(game, now);
    }

    /** The last draw held at or before now, i.e. the newest one whose results can exist. */
    public int lastHeld(String game, long now) {
        return firstDrawFrom(game, now + 1) - 1;
    }
}
