package unnamed;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model of one draw's result. key is game + draw, so saving a draw again replaces it;
 * numbers are the drawn numbers joined with "-", e.g. "05-12-33".
 */
public class DrawResult extends RealmObject {
    @PrimaryKey
    public String key;
    public int draw;
    public String game;
    public String date;
    public String numbers;
    public long jackpot;
    public long jackpot2;

    public int getDraw() { return draw; }
    public int getDrawNumber() { return draw; }

    public String getNumbers() { return numbers; }
    public String getResult() { return numbers; }
    public String getResults() { return numbers; }

    public String getDrawDate() { return date; }

    public long getJackpot1() { return jackpot; }
    public long getAmount() { return jackpot; }
    public long getJackpot2() { return jackpot2; }
}
