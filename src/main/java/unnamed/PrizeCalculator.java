/*
 * Works out the winnings of one saved lottery ticket across every draw it covers. It returns an
 * HTML-formatted message and a total amount, or null when nothing is won or a step throws.
 * calculateForGame picks a per-game method from the ticket's game name. Each game method loops
 * over the ticket's draw numbers, loads the matching draw record through a RealmQuery on the
 * shared database handle, splits its numbers string on "-" into the numbers field, and scores
 * every ticket item by the ticket's bet type. Helpers such as isInMainNumbers, isSpecialNumber and
 * the keno scorers read that numbers field, so they only give meaningful answers after a game loop
 * has filled it for the current draw.
 */
package unnamed;

import io.realm.RealmQuery;

import java.util.ArrayList;

/**
 * The only state that changes during scoring is numbers, which the game methods overwrite for each
 * draw. One instance can score its ticket repeatedly, but the scorers read whichever draw was
 * loaded last.
 */
public class PrizeCalculator {
    /**
     * The saved ticket being scored; its game name, bet type, draw list and items drive every
     * calculation.
     */
    public CartItem ticket;
    /**
     * Winning numbers of the draw currently being scored, as strings split from the stored
     * "-"-separated text. The helpers index into it directly, so a draw needs at least 20 entries
     * for keno and max3d, 6 for isInMainNumbers, 7 for isSpecialNumber and 8 for max4d; a shorter
     * array throws.
     */
    public String[] numbers;
    /**
     * Database handle that draw records are queried from; most game methods pass it twice to
     * TextBuilderUtils.buildQuery.
     */
    public CartDatabase realm;

    /**
     * Result of one scoring step: a message fragment and an amount. Game methods build one per
     * winning item and merge them into one per ticket. As a non-static inner class, it can only be
     * created through a PrizeCalculator instance.
     */
    public class PrizeResult {
        public PrizeResult(String message, long amount) {
            this.message = message;
            this.amount = amount;
        }

        /**
         * HTML text; the fragments built in this class end in "<br>", so they can be concatenated
         * line by line.
         */
        public String message;
        /**
         * Prize amount in the units the scoring method chose. Keno and max4d multiply their table
         * values by 1000, and max3d divides by 10 and multiplies by the item count. Power and mega
         * amounts are not scaled by the item count.
         */
        public long amount;
    }

    /**
     * Dispatches on the ticket's game name. An unlisted name gives null, and so does any exception
     * from a game method, including a null game name in the switch, short number arrays or
     * unparsable numbers. A null result therefore does not tell a losing ticket from a failed
     * calculation.
     */
    public PrizeResult calculateForGame() {
        try {
            switch (ticket.getGame()) {
                case "keno":
                    return calculateKeno();
                case "power":
                    return calculatePower();
                case "mega":
                    return calculateMega();
                case "max3d":
                    return calculateMax3d();
                case "max3dplus":
                    return calculateMax3dPlus();
                case "max4d":
                    return calculateMax4d();
                default:
                    // The match is case-sensitive, so a name in different letter case also lands
                    // here.
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keno scoring: for each draw of the ticket, it loads the keno record, then scores each item
     * with the scorer chosen by the bet type. Unlike the other game methods, it builds its
     * RealmQuery directly and has its own catch. A failure on any draw discards the amounts
     * already summed for earlier draws and returns null.
     */
    public final PrizeResult calculateKeno() {
        StringBuilder result = new StringBuilder();

        try {
            // Running total of all items over all draws; null is returned when it stays at zero.
            long s = 0;

            for (int d : ticket.getDraws()) {
                // Called before each query on the shared handle; anything it throws is caught
                // below and turns the whole result into null.
                realm.checkIfValid();
                RealmQuery query = new RealmQuery<>(realm, DrawResult.class);
                query.equalTo("game", "keno");
                query.equalTo("draw", d);
                // Only the first record with this game and draw number is used. A draw with no
                // stored result yet is skipped without affecting the others.
                DrawResult drawResult = (DrawResult) query.findFirst();

                if (drawResult == null)
                    continue;

                // Replaces the shared numbers field for this draw; every scorer called below reads
                // it.
                numbers = drawResult.getNumbers().split("-");

                // Makes the "Kỳ #" header appear once per draw, and only if that draw produced at
                // least one winning item.
                boolean printedDraw = false;
                for (ConfigItem item : ticket.getItems()) {
                    PrizeResult pr = null;

                    // A bet type not listed leaves pr null, so the item adds nothing.
                    switch (ticket.getBetType()) {
                        case "thuong":
                            pr = calculateMatchCount(item);

                            break;

                        case "le":
                            pr = calculateOdd(item);

                            break;

                        case "chan":
                            pr = calculateEven(item);

                            break;

                        case "lon":
                            pr = calculateBig(item);

                            break;

                        case "be":
                            pr = calculateSmall(item);

                            break;

                        // For "morong", the item's own description picks the scorer instead of the
                        // ticket-wide bet type.
                        case "morong":
                            pr = calculateBetType(item);

                            break;
                    }

                    // Scorers return null for a zero prize, so only winning items reach the total
                    // and the message.
                    if (pr != null) {
                        s += pr.amount;

                        if (!printedDraw) {
                            printedDraw = true;

                            // The first winning item of a draw is prefixed with the draw number
                            // header; later items of the same draw follow it directly.
                            result.append("Kỳ #").append(d).append(": <br>").append(pr.message);
                        } else
                            result.append(pr.message);
                    }
                }
            }

            // For example, two draws winning 16000 and 42000 give one result of 58000, whose
            // message holds both draw sections in draw order.
            if (s > 0) {
                return new PrizeResult(result.toString(), s);
            } else
                return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Counts drawn numbers below 41 and pays only when at least 13 are. The item count is
     * multiplied by 5.6 and cast to long before scaling by 1000: count 3 gives 16.8, then 16, then
     * 16000. A non-numeric entry makes Integer.valueOf throw, which reaches the keno catch.
     */
    public final PrizeResult calculateSmall(ConfigItem item) {
        int count = 0;

        for (String s : numbers)
            if (Integer.valueOf(s) < 41)
                count++;

        long prize = 0;

        if (count >= 13)
            prize = (long) (item.getCount() * 5.6);

        // A zero prize returns null so that the keno loop skips the item. This happens with fewer
        // than 13 small numbers or with an item count of zero.
        if (prize > 0) {
            StringBuilder builder = TextBuilderUtils.newBuilder(" - ");
            // TextBuilderUtils writes the details line, with the " số nhỏ" label after the count
            // of small numbers.
            TextBuilderUtils.appendScDetails(item, builder, " - ", count, " số nhỏ");
            return new PrizeResult(builder.append("<br>").toString(), prize * 1000);
        } else
            return null;
    }

    /**
     * Pays on the number of even draw numbers. Fifteen or more use factor 21, 13 or 14 use factor
     * 4, and fewer pay nothing. With item count 2 and 15 evens, the prize is 42, scaled to 42000.
     */
    public final PrizeResult calculateEven(ConfigItem item) {
        int count = 0;

        for (String s : numbers)
            if (Integer.valueOf(s) % 2 == 0)
                count++;

        long prize = 0;

        // The higher threshold is tested first; with the order reversed, 15 evens would fall into
        // the factor 4 branch.
        if (count >= 15)
            prize = item.getCount() * 21;
        else if (count >= 13)
            prize = item.getCount() * 4;

        if (prize > 0) {
            StringBuilder builder = TextBuilderUtils.newBuilder(" - ");
            TextBuilderUtils.appendScDetails(item, builder, " - ", count, " số chẵn");
            return new PrizeResult(builder.append("<br>").toString(), prize * 1000);
        } else
            return null;
    }

    /**
     * Mirror of calculateEven for odd numbers, with the same thresholds and factors. An entry such
     * as "07" parses to 7 and counts as odd.
     */
    public final PrizeResult calculateOdd(ConfigItem item) {
        int count = 0;

        for (String s : numbers)
            if (Integer.valueOf(s) % 2 != 0)
                count++;

        long prize = 0;

        // With item count 1 and 13 odd numbers, the prize is 4, so the amount is 4000.
        if (count >= 15)
            prize = item.getCount() * 21;
        else if (count >= 13)
            prize = item.getCount() * 4;

        if (prize > 0) {
            StringBuilder builder = TextBuilderUtils.newBuilder(" - ");
            TextBuilderUtils.appendScDetails(item, builder, " - ", count, " số lẻ");
            return new PrizeResult(builder.append("<br>").toString(), prize * 1000);
        } else
            return null;
    }

    /**
     * Counterpart of calculateSmall for numbers of 41 and up. The two tests split every parsed
     * value between them, so on a 20-number draw at most one of the two bets can reach 13.
     */
    public final PrizeResult calculateBig(ConfigItem item) {
        int count = 0;

        for (String s : numbers)
            if (Integer.valueOf(s) >= 41)
                count++;

        long prize = 0;

        // Same 5.6 factor and truncation as the small bet, so item count 5 gives 28 and an amount
        // of 28000.
        if (count >= 13)
            prize = (long) (item.getCount() * 5.6);

        if (prize > 0) {
            StringBuilder builder = TextBuilderUtils.newBuilder(" - ");
            TextBuilderUtils.appendScDetails(item, builder, " - ", count, " số lớn");
            return new PrizeResult(builder.append("<br>").toString(), prize * 1000);
        } else
            return null;
    }

    /**
     * Used for the "morong" bet type. The item's description selects even, odd, big or small
     * scoring; any other description is treated as a list of picked numbers for
     * calculateMatchCount.
     */
    public final PrizeResult calculateBetType(ConfigItem item) {
        switch (item.getDescription()) {
            case "chan":
                return calculateEven(item);

            case "le":
                return calculateOdd(item);

            case "lon":
                return calculateBig(item);

            case "be":
                return calculateSmall(item);
        }

        // Reached for every description other than the four keywords, including one with no
        // numbers, which then scores as zero picks and pays nothing.
        return calculateMatchCount(item);
    }

    /**
     * Scores a normal keno pick. It counts the picked numbers (guessedCount) and how many of them
     * appear in the first 20 drawn numbers (matchedCount), then looks the pair up in the prize
     * table. Matched picks are collected as red HTML fragments for the message.
     */
    public final PrizeResult calculateMatchCount(ConfigItem item) {
        int matchedCount = 0, guessedCount = 0;
        StringBuilder matchBuilder = new StringBuilder();

        // Splitting on a single space yields empty tokens for repeated spaces; those are skipped
        // and not counted as picks. A number picked twice is counted twice, so "5 5" with 5 drawn
        // counts as two picks and two matches.
        for (String s : item.getDescription().split(" ")) {
            if (s.length() > 0) {
                guessedCount++;

                boolean found = false;

                // Only the first 20 entries are compared, so a shorter draw array throws and extra
                // entries are ignored. The comparison is by string, so "5" and "05" do not match.
                if (s.length() != 0)
                    for (int i = 0; i < 20; i++)
                        if (numbers[i].equals(s)) {
                            found = true;
                            break;
                        }

                if (found) {
                    matchBuilder
                            .append("<font color='red'>")
                            .append(s)
                            .append("</font>&#160&#160&#160");

                    matchedCount++;
                }
            }
        }

        // Table keyed by matched and picked counts; pairs not listed pay nothing. For 5 picks with
        // 4 matched and item count 3, the factor is 15, giving 45 and an amount of 45000. With 8,
        // 9 or 10 picks, matching none still pays the item count once, and with 8 or 9 picks so
        // does matching 4.
        long prize = 0;

        if (matchedCount == 1 && guessedCount == 1)
            prize = item.getCount() * 2;
        else if (matchedCount == 2 && guessedCount == 2)
            prize = item.getCount() * 9;
        else if (matchedCount == 2 && guessedCount == 3)
            prize = item.getCount() * 2;
        else if (matchedCount == 3 && guessedCount == 3)
            prize = item.getCount() * 20;
        else if (matchedCount == 2 && guessedCount == 4)
            prize = item.getCount();
        else if (matchedCount == 3 && guessedCount == 4)
            prize = item.getCount() * 5;
        else if (matchedCount == 4 && guessedCount == 4)
            prize = item.getCount() * 40;
        else if (matchedCount == 3 && guessedCount == 5)
            prize = item.getCount();
        else if (matchedCount == 4 && guessedCount == 5)
            prize = item.getCount() * 15;
        else if (matchedCount == 5 && guessedCount == 5)
            prize = item.getCount() * 440;
        else if (matchedCount == 3 && guessedCount == 6)
            prize = item.getCount();
        else if (matchedCount == 4 && guessedCount == 6)
            prize = item.getCount() * 4;
        else if (matchedCount == 5 && guessedCount == 6)
            prize = item.getCount() * 45;
        else if (matchedCount == 6 && guessedCount == 6)
            prize = item.getCount() * 1250;
        else if (matchedCount == 3 && guessedCount == 7)
            prize = item.getCount();
        else if (matchedCount == 4 && guessedCount == 7)
            prize = item.getCount() * 2;
        else if (matchedCount == 5 && guessedCount == 7)
            prize = item.getCount() * 10;
        else if (matchedCount == 6 && guessedCount == 7)
            prize = item.getCount() * 120;
        else if (matchedCount == 7 && guessedCount == 7)
            prize = item.getCount() * 4000;
        else if ((matchedCount == 0 || matchedCount == 4) && guessedCount == 8)
            prize = item.getCount();
        else if (matchedCount == 5 && guessedCount == 8)
            prize = item.getCount() * 5;
        else if (matchedCount == 6 && guessedCount == 8)
            prize = item.getCount() * 50;
        else if (matchedCount == 7 && guessedCount == 8)
            prize = item.getCount() * 500;
        else if (matchedCount == 8 && guessedCount == 8)
            prize = item.getCount() * 20000;
        else if ((matchedCount == 0 || matchedCount == 4) && guessedCount == 9)
            prize = item.getCount();
        else if (matchedCount == 5 && guessedCount == 9)
            prize = item.getCount() * 3;
        else if (matchedCount == 6 && guessedCount == 9)
            prize = item.getCount() * 15;
        else if (matchedCount == 7 && guessedCount == 9)
            prize = item.getCount() * 150;
        else if (matchedCount == 8 && guessedCount == 9)
            prize = item.getCount() * 1200;
        else if (matchedCount == 9 && guessedCount == 9)
            prize = item.getCount() * 80000;
        else if (matchedCount == 0 && guessedCount == 10)
            prize = item.getCount();
        else if (matchedCount == 5 && guessedCount == 10)
            prize = item.getCount() * 2;
        else if (matchedCount == 6 && guessedCount == 10)
            prize = item.getCount() * 8;
        else if (matchedCount == 7 && guessedCount == 10)
            prize = item.getCount() * 60;
        else if (matchedCount == 8 && guessedCount == 10)
            prize = item.getCount() * 740;
        else if (matchedCount == 9 && guessedCount == 10)
            prize = item.getCount() * 15000;
        else if (matchedCount == 10 && guessedCount == 10)
            prize = item.getCount() * 200000;

        // The message shows the number of picks after " - Bậc ", then the match count and the
        // highlighted matched numbers.
        if (prize > 0) {
            StringBuilder builder = TextBuilderUtils.newBuilder(" - ");
            TextBuilderUtils.appendScDetails(item, builder, " - Bậc ", guessedCount, " - Trùng ");
            return new PrizeResult(builder
                    .append(matchedCount)
                    .append(" số: ")
                    .append(matchBuilder)
                    .append("<br>")
                    .toString(), prize * 1000);
        } else
            return null;
    }

    /**
     * Scores "thuong" items against the stored max3d record for each draw; other bet types add
     * nothing. Each non-empty pick counts only in the first position group it hits, while separate
     * picks add up. There is no local catch, so exceptions escape unless the call comes through
     * calculateForGame.
     */
    public final PrizeResult calculateMax3d() {
        StringBuilder result = new StringBuilder();

        long s = 0;

        for (int d : ticket.getDraws()) {
            // TextBuilderUtils builds the query with the game filter, which is then narrowed by
            // draw number here; only the first match is read.
            RealmQuery query = TextBuilderUtils.buildQuery(realm, realm, DrawResult.class, "game", "max3d");
            query.equalTo("draw", d);
            DrawResult drawResult = (DrawResult) query.findFirst();

            if (drawResult == null)
                continue;

            // Overwrites the shared numbers field with this draw's entries before any item is
            // checked.
            numbers = drawResult.getNumbers().split("-");

            boolean printedDraw = false;
            for (ConfigItem item : ticket.getItems()) {
                PrizeResult pr = null;

                switch (ticket.getBetType()) {
                    case "thuong":
                        StringBuilder matchBuilder = new StringBuilder();
                        long prize = 0;
                        for (String s2 : item.getDescription().split(" ")) {
                            if (s2.length() > 0) {
                                // Position groups: entries 0-1 add 1000000, 2-5 add 350000, 6-11
                                // add 210000 and 12-19 add 100000, each with its own message line.
                                // A pick that misses the earlier groups reads up to entry 19, so
                                // the array needs 20 entries.
                                if (s2.equals(numbers[0]) || s2.equals(numbers[1])) {
                                    prize += 1000000;
                                    matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Nhất<br>");
                                } else if (s2.equals(numbers[2])
                                        || s2.equals(numbers[3]) || s2.equals(numbers[4]) || s2.equals(numbers[5])) {
                                    prize += 350000;
                                    matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Nhì<br>");
                                } else if (s2.equals(numbers[6])
                                        || s2.equals(numbers[7]) || s2.equals(numbers[8]) || s2.equals(numbers[9])
                                        || s2.equals(numbers[10]) || s2.equals(numbers[11])) {
                                    prize += 210000;
                                    matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Ba<br>");
                                } else if (s2.equals(numbers[12])
                                        || s2.equals(numbers[13]) || s2.equals(numbers[14]) || s2.equals(numbers[15])
                                        || s2.equals(numbers[16]) || s2.equals(numbers[17]) || s2.equals(numbers[18])
                                        || s2.equals(numbers[19])) {
                                    prize += 100000;
                                    matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Khuyến khích<br>");
                                }
                            }
                        }

                        // The summed table value is divided by 10 before the item count is
                        // applied. A pick in entries 2-5 with item count 2 gives 350000 / 10 * 2 =
                        // 70000; integer division drops any remainder, though all four values
                        // divide evenly.
                        if (prize > 0)
                            pr = new PrizeResult(matchBuilder.toString(), (prize / 10) * item.getCount());

                        break;
                }

                // Same draw header logic as calculateKeno: the header precedes only the first
                // winning item of each draw.
                if (pr != null) {
                    s += pr.amount;

                    if (!printedDraw) {
                        printedDraw = true;

                        result.append("Kỳ #").append(d).append(": <br>").append(pr.message);
                    } else
                        result.append(pr.message);
                }
            }
        }

        if (s > 0)
            return new PrizeResult(result.toString(), s);
        else
            return null;
    }

    /**
     * Scores "thuong" items for the max3dplus game name, reading records stored under "max3d".
     * Unlike calculateMax3d, every tier that applies is added, so one pair of picks can collect
     * several tiers at once.
     */
    public final PrizeResult calculateMax3dPlus() {
        StringBuilder result = new StringBuilder();

        long s = 0;

        for (int d : ticket.getDraws()) {
            RealmQuery query = TextBuilderUtils.buildQuery(realm, realm, DrawResult.class, "game", "max3d");
            query.equalTo("draw", d);
            DrawResult drawResult = (DrawResult) query.findFirst();

            if (drawResult == null)
                continue;

            // The shared numbers field is replaced per draw; all the tier blocks below index into
            // it up to entry 19.
            numbers = drawResult.getNumbers().split("-");

            boolean printedDraw = false;
            for (ConfigItem item : ticket.getItems()) {
                PrizeResult pr = null;

                switch (ticket.getBetType()) {
                    case "thuong":
                        StringBuilder matchBuilder = new StringBuilder();

                        // prize2 is the running sum of all tiers; prize1 and prize3 to prize7 only
                        // hold each tier's value so that its line can be written.
                        long prize1 = 0,
                                prize2 = 0,
                                prize3 = 0,
                                prize4 = 0,
                                prize5 = 0,
                                prize6 = 0,
                                prize7 = 0;

                        // With fewer than two non-empty picks, a slot of seg2 stays null and a
                        // later equals call on it can throw, which calculateForGame turns into a
                        // null result.
                        String[] seg = item.getDescription().split(" ");
                        String[] seg2 = new String[2];
                        int index = 0;

                        // only the first two non-empty numbers of the ticket count
                        for (String s2 : seg) {
                            if (s2.length() > 0) {
                                seg2[index] = s2;

                                index++;
                                if (index == 2)
                                    break;
                            }
                        }

                        // This tier is found when the two picks sit at two different positions
                        // among entries 0-1, in either order; the labelled block lets the inner
                        // loop leave both loops at once. Because i and j must differ, two equal
                        // picks only match if the drawn entries also repeat.
                        found1:
                        {
                            int i = 0;
                            for (; i < 2; i++) {
                                if (seg2[0].equals(numbers[i])) {
                                    for (int j = 0; j < 2; j++) {
                                        if (i != j) {
                                            if (seg2[1].equals(numbers[j])) {
                                                prize1 = 1000000000;
                                                break found1;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Each tier is added to prize2 on its own, so the later blocks still run
                        // after this one hits.
                        if (prize1 > 0) {
                            prize2 += prize1;
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Nhất<br>");
                        }

                        // Same two-position test over entries 2-5.
                        found2:
                        {
                            int i = 2;
                            for (; i < 6; i++) {
                                if (seg2[0].equals(numbers[i])) {
                                    for (int j = 2; j < 6; j++) {
                                        if (i != j) {
                                            if (seg2[1].equals(numbers[j])) {
                                                prize3 = 40000000;
                                                break found2;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (prize3 > 0) {
                            prize2 += prize3;
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Nhì<br>");
                        }

                        // Same two-position test over entries 6-11.
                        found3:
                        {
                            int i = 6;
                            for (; i < 12; i++) {
                                if (seg2[0].equals(numbers[i])) {
                                    for (int j = 6; j < 12; j++) {
                                        if (i != j) {
                                            if (seg2[1].equals(numbers[j])) {
                                                prize4 = 10000000;
                                                break found3;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (prize4 > 0) {
                            prize2 += prize4;
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Ba<br>");
                        }

                        // Same two-position test over entries 12-19, so the array needs at least
                        // 20 entries here.
                        found4:
                        {
                            int i = 12;
                            for (; i < 20; i++) {
                                if (seg2[0].equals(numbers[i])) {
                                    for (int j = 12; j < 20; j++) {
                                        if (i != j) {
                                            if (seg2[1].equals(numbers[j])) {
                                                prize5 = 5000000;
                                                break found4;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (prize5 > 0) {
                            prize2 += prize5;
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Tư<br>");
                        }

                        // Tests any two different positions among entries 0-19. This tier is
                        // collected whenever one of the group tiers above is, and also when the
                        // picks fall into different groups.
                        found5:
                        {
                            int i = 0;
                            for (; i < 20; i++) {
                                if (seg2[0].equals(numbers[i])) {
                                    for (int j = 0; j < 20; j++) {
                                        if (i != j) {
                                            if (seg2[1].equals(numbers[j])) {
                                                prize6 = 1000000;
                                                break found5;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (prize6 > 0) {
                            prize2 += prize6;
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Năm<br>");
                        }

                        // Pays when either pick equals entry 0 or 1, even if the other pick is
                        // nowhere in the draw.
                        found6:
                        {
                            int i = 0;
                            for (; i < 2; i++) {
                                if (seg2[0].equals(numbers[i]) || seg2[1].equals(numbers[i])) {
                                    prize7 = 150000;
                                    break found6;
                                }
                            }
                        }

                        if (prize7 > 0) {
                            prize2 += prize7;
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Sáu<br>");
                        }

                        // Counts every position among entries 2-19 equal to either pick, so a
                        // value repeated in the draw counts once per occurrence. Each occurrence
                        // is worth 40000, and the 40000L literal keeps the product in long
                        // arithmetic.
                        int pCount = 0;

                        for (int i = 2; i < 20; i++) {
                            if (seg2[0].equals(numbers[i]) || seg2[1].equals(numbers[i]))
                                pCount++;
                        }

                        long prize8 = pCount * 40000L;

                        if (prize8 > 0) {
                            prize2 += prize8;
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Bảy<br>");
                        }

                        // Example: picks at entries 2 and 4 collect 40000000 from found2, 1000000
                        // from found5 and 2 × 40000 from pCount, a sum of 41080000. Divided by 10
                        // and times item count 1, that is 4108000.
                        if (prize2 > 0)
                            pr = new PrizeResult(matchBuilder.toString(), (prize2 / 10) * item.getCount());

                        break;
                }

                if (pr != null) {
                    s += pr.amount;

                    if (!printedDraw) {
                        printedDraw = true;

                        result.append("Kỳ #").append(d).append(": <br>").append(pr.message);
                    } else
                        result.append(pr.message);
                }
            }
        }

        if (s > 0)
            return new PrizeResult(result.toString(), s);
        else
            return null;
    }

    /**
     * Scores max4d items by bet type. "thuong" checks listed picks; "tohop" and "bao" expand the
     * first four characters into their distinct orderings; "cuon1" and "cuon4" vary one end digit
     * over 0-9. Matches are whole-string comparisons, so picks and drawn entries need the same
     * digit count, apart from the suffix checks against entries 6 and 7.
     */
    public final PrizeResult calculateMax4d() {
        StringBuilder result = new StringBuilder();

        long s = 0;

        for (int d : ticket.getDraws()) {
            RealmQuery query = TextBuilderUtils.buildQuery(realm, realm, DrawResult.class, "game", "max4d");
            query.equalTo("draw", d);
            DrawResult drawResult = (DrawResult) query.findFirst();

            if (drawResult == null)
                continue;

            numbers = drawResult.getNumbers().split("-");

            boolean printedDraw = false;
            for (ConfigItem item : ticket.getItems()) {
                PrizeResult pr = null;

                switch (ticket.getBetType()) {
                    case "thuong":
                        StringBuilder matchBuilder = new StringBuilder();
                        long prize;
                        // One flag per tier: entry 0, entries 1-2, entries 3-5, the characters of
                        // entry 6 after its first, and the characters of entry 7 after its first
                        // two. Each pick sets only the first tier it reaches.
                        boolean[] found3 = new boolean[5];

                        for (String s2 : item.getDescription().split(" ")) {
                            if (s2.length() > 0) {
                                // A one-character pick that reaches the last check makes
                                // substring(2) throw; the exception ends the whole calculation.
                                if (s2.equals(numbers[0]))
                                    found3[0] = true;
                                else if (s2.equals(numbers[1]) || s2.equals(numbers[2]))
                                    found3[1] = true;
                                else if (s2.equals(numbers[3]) || s2.equals(numbers[4]) || s2.equals(numbers[5]))
                                    found3[2] = true;
                                else if (s2.substring(1).equals(numbers[6].substring(1)))
                                    found3[3] = true;
                                else if (s2.substring(2).equals(numbers[7].substring(2)))
                                    found3[4] = true;
                            }
                        }

                        // Only the best flagged tier pays, however many picks hit, so flags for
                        // entry 0 and entries 3-5 together pay only the 1500 tier. With item count
                        // 3 and a pick matching entry 4, the amount is 300 × 3 × 1000 = 900000.
                        prize = 0;

                        if (found3[0]) {
                            prize = 1500 * item.getCount();
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Nhất<br>");
                        } else if (found3[1]) {
                            prize = 650 * item.getCount();
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Nhì<br>");
                        } else if (found3[2]) {
                            prize = 300 * item.getCount();
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Ba<br>");
                        } else if (found3[3]) {
                            prize = 100 * item.getCount();
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Khuyến khích 1<br>");
                        } else if (found3[4]) {
                            prize = 10 * item.getCount();
                            matchBuilder.append(" - ").append(item.getTitle()).append(" - Giải Khuyến khích 2<br>");
                        }

                        if (prize > 0)
                            pr = new PrizeResult(matchBuilder.toString(), prize * 1000);

                        break;

                    case "tohop":
                        // Spaces are removed, and only the first four characters feed
                        // generatePermutations, which throws if fewer remain. The number of
                        // distinct orderings picks the payout column: 24 for four different
                        // digits, 12 for one pair, 6 for two pairs, 4 for three alike, and 1 for
                        // four alike, which no case below pays.
                        String permutation = item.getDescription().replaceAll(" ", "");
                        ArrayList<String> permutations = new ArrayList<>();
                        generatePermutations(permutation, "", new boolean[]{false, false, false, false}, permutations);

                        StringBuilder matchBuilder2 = new StringBuilder();
                        // The title is written before any match is known; the builder is only used
                        // when the total is above zero.
                        matchBuilder2.append(" - ").append(item.getTitle());

                        long prize2 = 0;

                        // Each ordering can hit at most one tier, but several orderings can hit
                        // different entries, and all of those add. Example: digits 1123 give 12
                        // orderings; if one equals entry 1, 60 is added, and item count 2 makes
                        // 120, scaled to 120000.
                        for (String perm : permutations) {
                            if (perm.equals(numbers[0])) {
                                switch (permutations.size()) {
                                    case 4:
                                        prize2 += 750;
                                        matchBuilder2.append(" - Giải Nhất Tổ hợp 4");
                                        break;

                                    case 6:
                                        prize2 += 500;
                                        matchBuilder2.append(" - Giải Nhất Tổ hợp 6");
                                        break;

                                    case 12:
                                        prize2 += 250;
                                        matchBuilder2.append(" - Giải Nhất Tổ hợp 12");
                                        break;

                                    case 24:
                                        prize2 += 120;
                                        matchBuilder2.append(" - Giải Nhất Tổ hợp 24");
                                        break;

                                }
                            } else if (perm.equals(numbers[1]) || perm.equals(numbers[2])) {
                                switch (permutations.size()) {
                                    case 4:
                                        prize2 += 180;
                                        matchBuilder2.append(" - Giải Nhì Tổ hợp 4");
                                        break;

                                    case 6:
                                        prize2 += 120;
                                        matchBuilder2.append(" - Giải Nhì Tổ hợp 6");
                                        break;

                                    case 12:
                                        prize2 += 60;
                                        matchBuilder2.append(" - Giải Nhì Tổ hợp 12");
                                        break;

                                    case 24:
                                        prize2 += 30;
                                        matchBuilder2.append(" - Giải Nhì Tổ hợp 24");
                                        break;

                                }
                            } else if (perm.equals(numbers[3]) || perm.equals(numbers[4]) || perm.equals(numbers[5])) {
                                switch (permutations.size()) {
                                    case 4:
                                        prize2 += 90;
                                        matchBuilder2.append(" - Giải Ba Tổ hợp 4");
                                        break;

                                    case 6:
                                        prize2 += 60;
                                        matchBuilder2.append(" - Giải Ba Tổ hợp 6");
                                        break;

                                    case 12:
                                        prize2 += 30;
                                        matchBuilder2.append(" - Giải Ba Tổ hợp 12");
                                        break;

                                    case 24:
                                        prize2 += 15;
                                        matchBuilder2.append(" - Giải Ba Tổ hợp 24");
                                        break;

                                }
                            }
                        }

                        matchBuilder2.append("<br>");

                        // Entries 6 and 7 are not consulted for this bet type, so only entries 0-5
                        // can make the total positive.
                        long total2 = item.getCount() * prize2;

                        if (total2 > 0)
                            pr = new PrizeResult(matchBuilder2.toString(), total2 * 1000);

                        break;

                    case "bao":
                        // Same expansion as "tohop", but each hit pays a flat tier value
                        // regardless of the ordering count, which only appears in the label. The
                        // suffix tiers for entries 6 and 7 also apply here.
                        String permutation2 = item.getDescription().replaceAll(" ", "");
                        ArrayList<String> permutations2 = new ArrayList<>();
                        generatePermutations(permutation2, "", new boolean[]{false, false, false, false}, permutations2);

                        StringBuilder matchBuilder3 = new StringBuilder();
                        matchBuilder3.append(" - ").append(item.getTitle());

                        long prize3 = 0;

                        // Four identical digits yield a single ordering, and this bet can still
                        // win on it. For digits 1234, with one ordering equal to entry 0 and
                        // another equal to entry 3, prize3 is 1500 + 300 = 1800.
                        for (String perm : permutations2) {
                            if (perm.equals(numbers[0])) {
                                prize3 += 1500;
                                matchBuilder3.append(" - Giải Nhất Bao ").append(permutations2.size());
                            } else if (perm.equals(numbers[1]) || perm.equals(numbers[2])) {
                                prize3 += 650;
                                matchBuilder3.append(" - Giải Nhì Bao ").append(permutations2.size());
                            } else if (perm.equals(numbers[3]) || perm.equals(numbers[4]) || perm.equals(numbers[5])) {
                                prize3 += 300;
                                matchBuilder3.append(" - Giải Ba Bao ").append(permutations2.size());
                            } else if (perm.substring(1).equals(numbers[6].substring(1))) {
                                prize3 += 100;
                                matchBuilder3.append(" - Giải Khuyến khích 1 Bao ").append(permutations2.size());
                            } else if (perm.substring(2).equals(numbers[7].substring(2))) {
                                prize3 += 10;
                                matchBuilder3.append(" - Giải Khuyến khích 2 Bao ").append(permutations2.size());
                            }
                        }

                        matchBuilder3.append("<br>");

                        long total3 = item.getCount() * prize3;

                        if (total3 > 0)
                            pr = new PrizeResult(matchBuilder3.toString(), total3 * 1000);

                        break;

                    case "cuon1":
                        // Keeps everything after the first character of the space-stripped
                        // description and prefixes each digit 0-9, so "1234" becomes "0234" to
                        // "9234"; the label therefore shows Bao 10.
                        String permutation3 = item.getDescription().replaceAll(" ", "");
                        ArrayList<String> permutations3 = new ArrayList<>();

                        for (int i1 = 0; i1 < 10; i1++)
                            permutations3.add(String.valueOf(i1) + permutation3.substring(1));

                        StringBuilder matchBuilder4 = TextBuilderUtils.newBuilder(" - ");
                        matchBuilder4.append(item.getTitle());

                        long prize4 = 0;

                        // The ten candidates differ, and each can hit at most one tier, but
                        // different candidates can hit different entries and add up.
                        for (String perm : permutations3) {
                            if (perm.equals(numbers[0])) {
                                prize4 += 1500;
                                matchBuilder4.append(" - Giải Nhất Bao ").append(permutations3.size());
                            } else if (perm.equals(numbers[1]) || perm.equals(numbers[2])) {
                                prize4 += 650;
                                matchBuilder4.append(" - Giải Nhì Bao ").append(permutations3.size());
                            } else if (perm.equals(numbers[3]) || perm.equals(numbers[4]) || perm.equals(numbers[5])) {
                                prize4 += 300;
                                matchBuilder4.append(" - Giải Ba Bao ").append(permutations3.size());
                            } else if (perm.substring(1).equals(numbers[6].substring(1))) {
                                prize4 += 100;
                                matchBuilder4.append(" - Giải Khuyến khích 1 Bao ").append(permutations3.size());
                            } else if (perm.substring(2).equals(numbers[7].substring(2))) {
                                prize4 += 10;
                                matchBuilder4.append(" - Giải Khuyến khích 2 Bao ").append(permutations3.size());
                            }
                        }

                        matchBuilder4.append("<br>");

                        // Example: one candidate on entry 0 and another matching the suffix of
                        // entry 6, with item count 2, give (1500 + 100) × 2 × 1000 = 3200000.
                        long total4 = item.getCount() * prize4;

                        if (total4 > 0)
                            pr = new PrizeResult(matchBuilder4.toString(), total4 * 1000);

                        break;

                    case "cuon4":
                        // Keeps the first three characters and appends each digit 0-9, so "1234"
                        // becomes "1230" to "1239"; a description with fewer than three characters
                        // makes substring throw.
                        String permutation4 = item.getDescription().replaceAll(" ", "");
                        ArrayList<String> permutations4 = new ArrayList<>();

                        for (int i1 = 0; i1 < 10; i1++)
                            permutations4.add(permutation4.substring(0, 3) + i1);

                        StringBuilder matchBuilder5 = TextBuilderUtils.newBuilder(" - ");
                        matchBuilder5.append(item.getTitle());

                        long prize5 = 0;

                        for (String perm : permutations4) {
                            if (perm.equals(numbers[0])) {
                                prize5 += 1500;
                                matchBuilder5.append(" - Giải Nhất Bao ").append(permutations4.size());
                            } else if (perm.equals(numbers[1]) || perm.equals(numbers[2])) {
                                prize5 += 650;
                                matchBuilder5.append(" - Giải Nhì Bao ").append(permutations4.size());
                            } else if (perm.equals(numbers[3]) || perm.equals(numbers[4]) || perm.equals(numbers[5])) {
                                prize5 += 300;
                                matchBuilder5.append(" - Giải Ba Bao ").append(permutations4.size());
                            } else if (perm.substring(1).equals(numbers[6].substring(1))) {
                                prize5 += 100;
                                matchBuilder5.append(" - Giải Khuyến khích 1 Bao ").append(permutations4.size());
                            } else if (perm.substring(2).equals(numbers[7].substring(2))) {
                                prize5 += 10;
                                matchBuilder5.append(" - Giải Khuyến khích 2 Bao ").append(permutations4.size());
                            }
                        }

                        matchBuilder5.append("<br>");

                        // Same scaling as cuon1: summed tier values times item count, then times
                        // 1000.
                        long total5 = item.getCount() * prize5;

                        if (total5 > 0)
                            pr = new PrizeResult(matchBuilder5.toString(), total5 * 1000);

                        break;
                }

                // Same accumulation as the other game loops; every max4d branch above already
                // expresses its amount in the ×1000 units.
                if (pr != null) {
                    s += pr.amount;

                    if (!printedDraw) {
                        printedDraw = true;

                        result.append("Kỳ #").append(d).append(": <br>").append(pr.message);
                    } else
                        result.append(pr.message);
                }
            }
        }

        if (s > 0)
            return new PrizeResult(result.toString(), s);
        else
            return null;
    }

    /**
     * Scores mega items by counting picks among the first six drawn entries. "thuong" and "bao5"
     * have their own tables, and the larger "bao" sizes go to calculateMegaBao. Amounts are the
     * table or jackpot-derived values as they stand, with no item count factor.
     */
    public final PrizeResult calculateMega() {
        StringBuilder result = new StringBuilder();

        long s = 0;

        for (int d : ticket.getDraws()) {
            RealmQuery query = TextBuilderUtils.buildQuery(realm, realm, DrawResult.class, "game", "mega");
            query.equalTo("draw", d);
            DrawResult drawResult = (DrawResult) query.findFirst();

            if (drawResult == null) continue;

            // The shared numbers field must hold at least six entries for isInMainNumbers below.
            numbers = drawResult.getNumbers().split("-");

            boolean printedDraw = false;
            for (ConfigItem item : ticket.getItems()) {
                PrizeResult pr = null;

                switch (ticket.getBetType()) {
                    case "thuong": {
                        StringBuilder matchBuilder = new StringBuilder();
                        StringBuilder highlighted = new StringBuilder();
                        int m = 0;

                        // Every token is tested, including duplicates and empty ones.
                        // isInMainNumbers rejects empty tokens, but a repeated matching pick
                        // counts twice, which can push m past the listed cases so that nothing is
                        // paid.
                        for (String s2 : item.getDescription().split(" ")) {
                            if (isInMainNumbers(s2)) {
                                m++;
                                appendHighlighted(highlighted, s2);
                            }
                        }

                        long prize = 0;

                        // m below 3 pays nothing. For 6, the draw's jackpot1 value is taken, so a
                        // record holding zero there gives no result.
                        switch (m) {
                            case 3:
                                prize = 30000;
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Ba<br>");
                                break;

                            case 4:
                                prize = 300000;
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhì<br>");
                                break;

                            case 5:
                                prize = 10000000;
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhất<br>");
                                break;

                            case 6:
                                prize = drawResult.getJackpot1();
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Jackpot<br>");
                                break;
                        }

                        if (prize > 0)
                            pr = new PrizeResult(matchBuilder.toString(), prize);

                        break;
                    }

                    case "bao5": {
                        StringBuilder matchBuilder = new StringBuilder();
                        StringBuilder highlighted = new StringBuilder();
                        int m = 0;

                        for (String s2 : item.getDescription().split(" ")) {
                            if (isInMainNumbers(s2)) {
                                m++;
                                appendHighlighted(highlighted, s2);
                            }
                        }

                        long prize = 0;

                        // For a five-number bao, 2 to 4 matches pay fixed values. For 5, the
                        // amount comes from TextBuilderUtils.addDrawTotal, which gets 390000000 as
                        // its base along with the builder, so its text precedes the details.
                        switch (m) {
                            case 2:
                                prize = 120000;
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Ba<br>");
                                break;

                            case 3:
                                prize = 2010000;
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhì<br>");
                                break;

                            case 4:
                                prize = 31400000;
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhất<br>");
                                break;

                            case 5:
                                prize = TextBuilderUtils.addDrawTotal(drawResult, 390000000L, matchBuilder, " - ");
                                TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                                matchBuilder.append(highlighted).append(" - Jackpot<br>");
                                break;
                        }

                        if (prize > 0)
                            pr = new PrizeResult(matchBuilder.toString(), prize);

                        break;
                    }

                    // Each size passes its own third, second and first prize values and its
                    // jackpot base, in that order.
                    case "bao7":
                        pr = calculateMegaBao(item, drawResult, 120000L, 1020000L, 21500000L, 60000000L);
                        break;

                    case "bao8":
                        pr = calculateMegaBao(item, drawResult, 300000L, 2280000L, 34800000L, 124500000L);
                        break;

                    case "bao9":
                        pr = calculateMegaBao(item, drawResult, 600000L, 4200000L, 50200000L, 194100000L);
                        break;

                    case "bao10":
                        pr = calculateMegaBao(item, drawResult, 1050000L, 6900000L, 68000000L, 269400000L);
                        break;

                    case "bao11":
                        pr = calculateMegaBao(item, drawResult, 1680000L, 10500000L, 88500000L, 351000000L);
                        break;

                    case "bao12":
                        pr = calculateMegaBao(item, drawResult, 2520000L, 15120000L, 112000000L, 439500000L);
                        break;

                    case "bao13":
                        pr = calculateMegaBao(item, drawResult, 3600000L, 20880000L, 138800000L, 535500000L);
                        break;

                    case "bao14":
                        pr = calculateMegaBao(item, drawResult, 4950000L, 27900000L, 169200000L, 639600000L);
                        break;

                    case "bao15":
                        pr = calculateMegaBao(item, drawResult, 6600000L, 36300000L, 203500000L, 752400000L);
                        break;

                    case "bao18":
                        pr = calculateMegaBao(item, drawResult, 13650000L, 70980000L, 332800000L, 1149000000L);
                        break;
                }

                // Items of different bao sizes cannot mix here, because the bet type is read from
                // the ticket, not the item.
                if (pr != null) {
                    s += pr.amount;

                    if (!printedDraw) {
                        printedDraw = true;

                        result.append("Kỳ #").append(d).append(": <br>").append(pr.message);
                    } else
                        result.append(pr.message);
                }
            }
        }

        if (s > 0)
            return new PrizeResult(result.toString(), s);
        else
            return null;
    }

    // Mega "bao" tickets from 7 numbers upward: 3, 4, 5 or 6 main numbers matched
    private PrizeResult calculateMegaBao(ConfigItem item, DrawResult drawResult, long third, long second, long first, long jackpotBase) {
        // With the "bao8" values, 4 matches give 2280000 and 5 give 34800000. The jackpotBase
        // argument is used only at 6 matches, through TextBuilderUtils.addDrawTotal.
        StringBuilder matchBuilder = new StringBuilder();
        StringBuilder highlighted = new StringBuilder();
        int m = 0;

        for (String s2 : item.getDescription().split(" ")) {
            if (isInMainNumbers(s2)) {
                m++;
                appendHighlighted(highlighted, s2);
            }
        }

        long prize = 0;

        // Fewer than 3 counted matches return null, and so do more than 6, which is only possible
        // with repeated picks.
        switch (m) {
            case 3:
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Ba<br>");
                prize = third;
                break;

            case 4:
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhì<br>");
                prize = second;
                break;

            case 5:
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhất<br>");
                prize = first;
                break;

            case 6:
                // In the jackpot case, addDrawTotal receives the builder first, so whatever it
                // writes comes before the details and the highlighted numbers.
                prize = TextBuilderUtils.addDrawTotal(drawResult, jackpotBase, matchBuilder, " - ");
                TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                matchBuilder.append(highlighted).append(" - Jackpot<br>");
                break;
        }

        if (prize > 0)
            return new PrizeResult(matchBuilder.toString(), prize);
        else
            return null;
    }

    /**
     * Power "bao14" scoring with fixed amounts written inline. For 5 or 6 matches, finding any
     * pick equal to entry 6 switches to jackpot-based amounts and appends that pick to the
     * highlighted list.
     */
    public final PrizeResult calculatePowerBao14(ConfigItem item, DrawResult drawResult) {
        StringBuilder matchBuilder = new StringBuilder();
        String[] seg = item.getDescription().split(" ");
        StringBuilder highlighted = new StringBuilder();
        // k becomes 1 once a pick equals entry 6; cases 5 and 6 both use it, but only one of them
        // runs per call.
        int k = 0;
        int m = 0;
        long prize = 0;

        for (String s2 : seg) {
            if (isInMainNumbers(s2)) {
                m++;
                appendHighlighted(highlighted, s2);
            }
        }

        switch (m) {
            case 3:
                prize = 8250000;
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Ba<br>");
                break;

            case 4:
                prize = 46500000;
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhì<br>");
                break;

            case 5:
                // Stops at the first pick equal to entry 6, so only one special pick is
                // highlighted.
                for (String s3 : seg) {
                    if (isSpecialNumber(s3)) {
                        appendHighlighted(highlighted, s3);
                        k = 1;
                        break;
                    }
                }

                if (k != 0) {
                    // Example: with jackpot2 at 5000000000, the amount is 452000000 + 5000000000 =
                    // 5452000000, held in a long.
                    prize = 452000000L + drawResult.getJackpot2();
                    matchBuilder.append(" - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 2<br>");
                } else {
                    prize = 492000000L;
                    TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                    matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhất<br>");
                }

                break;

            case 6:
                for (String s3 : seg) {
                    if (isSpecialNumber(s3)) {
                        appendHighlighted(highlighted, s3);
                        k = 1;
                        break;
                    }
                }

                // With the special number, both jackpots are added to 1940000000; without it, the
                // amount comes from addDrawTotal with 2180000000 as its base.
                if (k != 0) {
                    long jackpot2 = drawResult.getJackpot2();
                    prize = drawResult.getJackpot1() + jackpot2 + 1940000000L;
                    matchBuilder.append(" - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 1 + Jackpot 2<br>");
                } else {
                    prize = TextBuilderUtils.addDrawTotal(drawResult, 2180000000L, matchBuilder, " - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 1<br>");
                }

                break;
        }

        // A match count outside 3-6 leaves prize at zero and returns null.
        if (prize > 0)
            return new PrizeResult(matchBuilder.toString(), prize);
        else
            return null;
    }

    /**
     * Same structure as calculatePowerBao14, with larger fixed amounts.
     */
    public final PrizeResult calculatePowerBao15(ConfigItem item, DrawResult drawResult) {
        StringBuilder matchBuilder = new StringBuilder();
        String[] seg = item.getDescription().split(" ");
        StringBuilder highlighted = new StringBuilder();
        int k = 0;
        int m = 0;
        long prize = 0;

        for (String s2 : seg) {
            if (isInMainNumbers(s2)) {
                m++;
                appendHighlighted(highlighted, s2);
            }
        }

        switch (m) {
            case 3:
                prize = 11000000;
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Ba<br>");
                break;

            case 4:
                prize = 60500000;
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhì<br>");
                break;

            case 5:
                for (String s3 : seg) {
                    if (isSpecialNumber(s3)) {
                        appendHighlighted(highlighted, s3);
                        k = 1;
                        break;
                    }
                }

                // With the special number, the amount is 532500000 plus the draw's jackpot2;
                // without it, the fixed 572500000 is paid.
                if (k != 0) {
                    prize = 532500000L + drawResult.getJackpot2();
                    matchBuilder.append(" - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 2<br>");
                } else {
                    prize = 572500000L;
                    TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                    matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhất<br>");
                }

                break;

            case 6:
                for (String s3 : seg) {
                    if (isSpecialNumber(s3)) {
                        appendHighlighted(highlighted, s3);
                        k = 1;
                        break;
                    }
                }

                // Both jackpots plus 2270000000 with the special number; otherwise addDrawTotal
                // with base 2510000000.
                if (k != 0) {
                    long jackpot2 = drawResult.getJackpot2();
                    prize = drawResult.getJackpot1() + jackpot2 + 2270000000L;
                    matchBuilder.append(" - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 1 + Jackpot 2<br>");
                } else {
                    prize = TextBuilderUtils.addDrawTotal(drawResult, 2510000000L, matchBuilder, " - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 1<br>");
                }

                break;
        }

        if (prize > 0)
            return new PrizeResult(matchBuilder.toString(), prize);
        else
            return null;
    }

    /**
     * Same structure as calculatePowerBao14 and calculatePowerBao15, with the amounts for "bao18".
     */
    public final PrizeResult calculatePowerBao18(ConfigItem item, DrawResult drawResult) {
        StringBuilder matchBuilder = new StringBuilder();
        String[] seg = item.getDescription().split(" ");
        StringBuilder highlighted = new StringBuilder();
        int k = 0;
        int m = 0;
        long prize = 0;

        for (String s2 : seg) {
            if (isInMainNumbers(s2)) {
                m++;
                appendHighlighted(highlighted, s2);
            }
        }

        switch (m) {
            case 3:
                prize = 22750000;
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Ba<br>");
                break;

            case 4:
                prize = 118300000;
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhì<br>");
                break;

            case 5:
                for (String s3 : seg) {
                    if (isSpecialNumber(s3)) {
                        appendHighlighted(highlighted, s3);
                        k = 1;
                        break;
                    }
                }

                // With the special number, the amount is jackpot2 plus 818000000; without it, the
                // fixed 858000000 is paid.
                if (k != 0) {
                    prize = 818000000L + drawResult.getJackpot2();
                    matchBuilder.append(" - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 2<br>");
                } else {
                    prize = 858000000L;
                    TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                    matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhất<br>");
                }

                break;

            case 6:
                for (String s3 : seg) {
                    if (isSpecialNumber(s3)) {
                        appendHighlighted(highlighted, s3);
                        k = 1;
                        break;
                    }
                }

                // Both jackpots plus 3350000000, or addDrawTotal with base 3590000000 without the
                // special number.
                if (k != 0) {
                    long jackpot2 = drawResult.getJackpot2();
                    prize = drawResult.getJackpot1() + jackpot2 + 3350000000L;
                    matchBuilder.append(" - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 1 + Jackpot 2<br>");
                } else {
                    prize = TextBuilderUtils.addDrawTotal(drawResult, 3590000000L, matchBuilder, " - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 1<br>");
                }

                break;
        }

        if (prize > 0)
            return new PrizeResult(matchBuilder.toString(), prize);
        else
            return null;
    }

    /**
     * Scores power items per draw. "thuong", "bao5" and "bao7" are computed inline, sizes 8 to 13
     * go through calculatePowerBao with six amounts each, and sizes 14, 15 and 18 have their own
     * methods. Entry 6 serves as the special number that decides between jackpot 2 and the plain
     * first prize.
     */
    public final PrizeResult calculatePower() {
        StringBuilder result = new StringBuilder();

        long s = 0;

        for (int d : ticket.getDraws()) {
            RealmQuery query = TextBuilderUtils.buildQuery(realm, realm, DrawResult.class, "game", "power");
            query.equalTo("draw", d);
            DrawResult drawResult = (DrawResult) query.findFirst();

            if (drawResult == null)
                continue;

            // Power records need at least seven entries once the special number is checked.
            numbers = drawResult.getNumbers().split("-");

            boolean printedDraw = false;
            for (ConfigItem item : ticket.getItems()) {
                PrizeResult pr = null;

                switch (ticket.getBetType()) {
                    case "thuong": {
                        StringBuilder matchBuilder = new StringBuilder();
                        String[] seg = item.getDescription().split(" ");
                        StringBuilder highlighted = new StringBuilder();
                        int m = 0;
                        long prize = 0;

                        for (String s2 : seg) {
                            if (isInMainNumbers(s2)) {
                                m++;
                                appendHighlighted(highlighted, s2);
                            }
                        }

                        // Normal ticket: 3 and 4 matches pay fixed values, 5 depends on the
                        // special number, and 6 takes jackpot1 without checking it.
                        switch (m) {
                            case 3:
                                prize = 50000;
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Ba<br>");
                                break;

                            case 4:
                                prize = 500000;
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhì<br>");
                                break;

                            case 5:
                                // k is declared inside this case, so the special search starts
                                // from zero for every item.
                                int k = 0;

                                for (String s3 : seg) {
                                    if (isSpecialNumber(s3)) {
                                        appendHighlighted(highlighted, s3);
                                        k = 1;
                                        break;
                                    }
                                }

                                if (k != 0) {
                                    // Jackpot 2 is paid as the draw's stored value alone, so a
                                    // stored zero gives no result for this item.
                                    prize = drawResult.getJackpot2();
                                    TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                    matchBuilder.append(" số: ").append(highlighted).append(" - Jackpot 2<br>");
                                } else {
                                    prize = 40000000;
                                    TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                    matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhất<br>");
                                }

                                break;

                            case 6:
                                prize = drawResult.getJackpot1();
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Jackpot 1<br>");
                                break;
                        }

                        if (prize > 0)
                            pr = new PrizeResult(matchBuilder.toString(), prize);

                        break;
                    }

                    case "bao5": {
                        StringBuilder matchBuilder = new StringBuilder();
                        String[] seg = item.getDescription().split(" ");
                        StringBuilder highlighted = new StringBuilder();
                        int m = 0;
                        long prize = 0;

                        for (String s2 : seg) {
                            if (isInMainNumbers(s2)) {
                                m++;
                                appendHighlighted(highlighted, s2);
                            }
                        }

                        // Five-number bao: the special number changes the payout at 4 matches,
                        // where jackpot2 is doubled and 24000000 added, so a jackpot2 of
                        // 3000000000 gives 6024000000. Five matches go to addDrawTotal with base
                        // 1920000000.
                        switch (m) {
                            case 2:
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Ba<br>");
                                prize = 200000;
                                break;

                            case 3:
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhì<br>");
                                prize = 3850000;
                                break;

                            case 4:
                                int k = 0;

                                for (String s3 : seg) {
                                    if (isSpecialNumber(s3)) {
                                        appendHighlighted(highlighted, s3);
                                        k = 1;
                                        break;
                                    }
                                }

                                if (k != 0) {
                                    prize = drawResult.getJackpot2() * 2L + 24000000L;
                                    matchBuilder.append(" - ");
                                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                                    matchBuilder.append(highlighted).append(" - Jackpot 2<br>");
                                } else {
                                    TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                    matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhất<br>");
                                    prize = 104000000;
                                }

                                break;

                            case 5:
                                prize = TextBuilderUtils.addDrawTotal(drawResult, 1920000000L, matchBuilder, " - ");
                                TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                                matchBuilder.append(highlighted).append(" - Jackpot 1<br>");
                                break;
                        }

                        if (prize > 0)
                            pr = new PrizeResult(matchBuilder.toString(), prize);

                        break;
                    }

                    case "bao7": {
                        StringBuilder matchBuilder = new StringBuilder();
                        String[] seg = item.getDescription().split(" ");
                        StringBuilder highlighted = new StringBuilder();
                        int m = 0;
                        long prize = 0;

                        for (String s2 : seg) {
                            if (isInMainNumbers(s2)) {
                                m++;
                                appendHighlighted(highlighted, s2);
                            }
                        }

                        // Seven-number bao: 5 matches with the special number pay jackpot2 plus
                        // 42500000. At 6 matches, jackpot2 itself is passed as the addDrawTotal
                        // base when the special number is present, and 240000000 when it is not.
                        switch (m) {
                            case 3:
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Ba<br>");
                                prize = 200000;
                                break;

                            case 4:
                                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhì<br>");
                                prize = 1700000;
                                break;

                            case 5:
                                int k = 0;

                                for (String s3 : seg) {
                                    if (isSpecialNumber(s3)) {
                                        appendHighlighted(highlighted, s3);
                                        k = 1;
                                        break;
                                    }
                                }

                                if (k != 0) {
                                    prize = drawResult.getJackpot2() + 42500000L;
                                    matchBuilder.append(" - ");
                                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                                    matchBuilder.append(highlighted).append(" - Jackpot 2<br>");
                                } else {
                                    TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                                    matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhất<br>");
                                    prize = 82500000;
                                }

                                break;

                            case 6:
                                int k2 = 0;

                                for (String s3 : seg) {
                                    if (isSpecialNumber(s3)) {
                                        appendHighlighted(highlighted, s3);
                                        k2 = 1;
                                        break;
                                    }
                                }

                                if (k2 != 0) {
                                    prize = TextBuilderUtils.addDrawTotal(drawResult, drawResult.getJackpot2(), matchBuilder, " - ");
                                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                                    matchBuilder.append(highlighted).append(" - Jackpot 1 + Jackpot 2<br>");
                                } else {
                                    prize = TextBuilderUtils.addDrawTotal(drawResult, 240000000L, matchBuilder, " - ");
                                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                                    matchBuilder.append(highlighted).append(" - Jackpot 1<br>");
                                }

                                break;
                        }

                        if (prize > 0)
                            pr = new PrizeResult(matchBuilder.toString(), prize);

                        break;
                    }

                    // Arguments in order: the amounts for 3 and 4 matches, the value added to
                    // jackpot2 at 5 with the special number, the plain amount at 5, the value
                    // added to both jackpots at 6 with it, and the addDrawTotal base at 6 without
                    // it.
                    case "bao8":
                        pr = calculatePowerBao(item, drawResult, 500000L, 3800000L, 88000000L, 128000000L, 247500000L, 487500000L);
                        break;

                    case "bao9":
                        pr = calculatePowerBao(item, drawResult, 1000000L, 7000000L, 137000000L, 177000000L, 503500000L, 743500000L);
                        break;

                    case "bao10":
                        pr = calculatePowerBao(item, drawResult, 1750000L, 11500000L, 190000000L, 230000000L, 769000000L, 1000000000L);
                        break;

                    case "bao11":
                        pr = calculatePowerBao(item, drawResult, 2800000L, 17500000L, 247500000L, 287500000L, 1040000000L, 1280000000L);
                        break;

                    case "bao12":
                        pr = calculatePowerBao(item, drawResult, 4200000L, 25200000L, 310000000L, 350000000L, 1330000000L, 1570000000L);
                        break;

                    case "bao13":
                        pr = calculatePowerBao(item, drawResult, 6000000L, 34800000L, 378000000L, 418000000L, 1630000000L, 1870000000L);
                        break;

                    case "bao14":
                        pr = calculatePowerBao14(item, drawResult);

                        break;

                    case "bao15":
                        pr = calculatePowerBao15(item, drawResult);

                        break;

                    case "bao18":
                        pr = calculatePowerBao18(item, drawResult);

                        break;
                }

                // A winning item's amount is added for every draw it wins, so a ticket covering
                // several draws sums them all.
                if (pr != null) {
                    s += pr.amount;

                    if (!printedDraw) {
                        printedDraw = true;

                        result.append("Kỳ #").append(d).append(": <br>").append(pr.message);
                    } else
                        result.append(pr.message);
                }
            }
        }

        if (s > 0)
            return new PrizeResult(result.toString(), s);
        else
            return null;
    }

    // Power "bao" tickets from 8 to 13 numbers; the special number decides between the jackpot 2 and plain prizes
    private PrizeResult calculatePowerBao(ConfigItem item, DrawResult drawResult, long third, long second,
                                          long jackpot2Base, long first, long bothJackpotsBase, long jackpot1Base) {
        // With the "bao9" values, 4 matches give 7000000, and 5 matches give 177000000 without the
        // special number or jackpot2 plus 137000000 with it.
        StringBuilder matchBuilder = new StringBuilder();
        String[] seg = item.getDescription().split(" ");
        StringBuilder highlighted = new StringBuilder();
        int m = 0;
        long prize = 0;

        for (String s2 : seg) {
            if (isInMainNumbers(s2)) {
                m++;
                appendHighlighted(highlighted, s2);
            }
        }

        // The cases follow the parameter order: third, second, then the two 5-match values, then
        // the two 6-match values.
        switch (m) {
            case 3:
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Ba<br>");
                prize = third;
                break;

            case 4:
                TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhì<br>");
                prize = second;
                break;

            case 5:
                int k = 0;

                for (String s3 : seg) {
                    if (isSpecialNumber(s3)) {
                        appendHighlighted(highlighted, s3);
                        k = 1;
                        break;
                    }
                }

                if (k != 0) {
                    prize = drawResult.getJackpot2() + jackpot2Base;
                    matchBuilder.append(" - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 2<br>");
                } else {
                    TextBuilderUtils.appendScWithInt(matchBuilder, " - ", item, " - Trùng ", m);
                    matchBuilder.append(" số: ").append(highlighted).append(" - Giải Nhất<br>");
                    prize = first;
                }

                break;

            case 6:
                int k2 = 0;

                for (String s3 : seg) {
                    if (isSpecialNumber(s3)) {
                        appendHighlighted(highlighted, s3);
                        k2 = 1;
                        break;
                    }
                }

                // The special pick is searched again here because case 5 did not run; only one of
                // the two searches runs per call.
                if (k2 != 0) {
                    long jackpot2 = drawResult.getJackpot2();
                    prize = drawResult.getJackpot1() + jackpot2 + bothJackpotsBase;
                    matchBuilder.append(" - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 1 + Jackpot 2<br>");
                } else {
                    prize = TextBuilderUtils.addDrawTotal(drawResult, jackpot1Base, matchBuilder, " - ");
                    TextBuilderUtils.appendScDetails(item, matchBuilder, " - Trùng ", m, " số: ");
                    matchBuilder.append(highlighted).append(" - Jackpot 1<br>");
                }

                break;
        }

        if (prize > 0)
            return new PrizeResult(matchBuilder.toString(), prize);
        else
            return null;
    }

    /**
     * Only stores the ticket and the database handle. numbers stays null until a game method loads
     * a draw, so calling a scorer or isInMainNumbers first throws a NullPointerException.
     */
    public PrizeCalculator(CartItem ticket, CartDatabase realm) {
        this.ticket = ticket;
        this.realm = realm;
    }

    /**
     * This produces the same markup calculateMatchCount uses for matched picks, with three &#160
     * entities as spacing after each number.
     */
    public final void appendHighlighted(StringBuilder a, String s) {
        // Appends in place to the caller's builder, so successive calls list the matched picks in
        // ticket order, separated only by the trailing spacing.
        a
                .append("<font color='red'>")
                .append(s)
                .append("</font>&#160&#160&#160");
    }

    // collects every distinct ordering of the four digits
    public final void generatePermutations(String elements, String current, boolean[] used, ArrayList<String> result) {
        // Backtracking over the first four characters of elements: used marks the characters
        // already in the prefix, and result.contains drops orderings that repeat because of equal
        // digits. For "1123", the 24 raw orderings collapse to 12 entries. An elements string
        // shorter than four characters throws on the array index.
        for (int i = 0; i < 4; i++) {
            if (!used[i]) {
                String newCurrent = TextBuilderUtils.newBuilder(current)
                        .append(elements.toCharArray()[i])
                        .toString();

                // Marked before recursing so that deeper calls skip this character.
                used[i] = true;

                // Reaching four characters ends the branch; the distinct check keeps the list size
                // equal to the number of different orderings, which the max4d payout tables use.
                if (newCurrent.length() == 4) {
                    if (!result.contains(newCurrent))
                        result.add(newCurrent);
                } else
                    generatePermutations(elements, newCurrent, used, result);

                // Cleared after the branch so that sibling iterations can place this character at
                // a later position.
                used[i] = false;
            }
        }
    }

    /**
     * True when s equals one of entries 0-5 of the current draw. Null and empty tokens return
     * false before any indexing, so blank tokens from repeated spaces never count as matches.
     */
    public final boolean isInMainNumbers(String s) {
        if (s == null || s.length() == 0) return false;

        for (int i = 0; i < 6; i++)
            if (numbers[i].equals(s))
                return true;

        return false;
    }

    /**
     * Compares against entry 6 only, so the numbers array needs at least seven entries.
     */
    public final boolean isSpecialNumber(String s) {
        if (s == null || s.length() == 0) return false;

        return numbers[6].equals(s);
    }
}
