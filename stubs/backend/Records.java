// Stand-in for the app's backend: the records the stub server keeps in memory (users, tickets, draws,
// payment requests, withdrawals, invitations, push messages). Public fields, so tests can read and seed them.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Records {
    private Records() {
    }

    public static class User {
        public String phone;
        /** Empty until a password is set: such a number counts as new for checkuser. */
        public String password = "";
        public final Set<String> tokens = new LinkedHashSet<>();
        public String firebaseToken = "";
        public String name = "";
        public String address = "";
        public String email = "";
        public String userId = "";
        public String bankAccount = "";
        public String bankBranch = "";
        public String bankId = "";
        public long money;
        public boolean kenoplus;
        public boolean collaborator;
        public boolean collaboratorEnable = true;
        public String collaboratorCode = "";
        /** The phone of the collaborator who invited this user, or "". */
        public String inviter = "";
        public int memberCount;
        public long collabMoney;

        public User(String phone) {
            this.phone = phone;
        }
    }

    public static class Ticket {
        public String id;
        public String phone;
        public String game;
        public String type;
        public final List<Integer> orderTerm = new ArrayList<>();
        /** The sets as the app sent them: maps of one key "A".."F" to the numbers, plus "money". */
        public final List<Object> sets = new ArrayList<>();
        public long totalMoney;
        public long orderTime;
        /** ordered, bought (printed) or cancelled (refunded). */
        public String status = "ordered";
        public boolean award;
        public long processedTime;
    }

    public static class Draw {
        public String game;
        public int id;
        public long time;
        public String date;
        public final List<String> numbers = new ArrayList<>();
        public long jackpot;
        public long jackpot2;
    }

    public static class Payment {
        public String id;
        public String phone;
        /** vnpay, vtpay or bank. */
        public String provider;
        public long amount;
        /** unpaid or paid. */
        public String status = "unpaid";
        public String url;
        public long time;
    }

    public static class Withdrawal {
        public String id;
        public String phone;
        public long money;
        public String status = "pending";
        public long time;
    }

    public static class Invite {
        public String invited;
        public String inviter;
        public long time;
        public boolean registered;
    }

    /** A push message the server would send through the push service, with the data keys MessageService reads. */
    public static class Push {
        public String phone;
        public String firebaseToken;
        public final Map<String, String> data = new LinkedHashMap<>();
        public long time;
    }

    public static class Otp {
        public String code;
        public long expires;
        public boolean used;
    }
}
