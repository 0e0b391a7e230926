/*
 * Keeps a ticket's state in public fields, and every accessor below reads or writes exactly one of
 * them, so the aliases of one field are interchangeable. delete calls Realm's deleteFromRealm,
 * which works only on a managed object inside a write transaction, such as the one
 * CartDatabase.removeConfigItem opens.
 */
package unnamed;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model "Ticket": one ticket in the cart (order true) or, unmanaged, one bought ticket read
 * from the server. kys are the draw numbers it plays, tickets its number lines, money its total
 * in thousands of VND, time when it was made unless set. The other accessor names are the
 * screens' names for the same fields.
 */
public class CartItem extends RealmObject implements TicketRealmProxyInterface {
    public String id;
    public String type;
    public String game;
    /**
     * Starts null, unlike tickets; CartSubmitter iterates it when ordering, so a ticket must have
     * its draws set first.
     */
    public RealmList<Integer> kys;
    /**
     * Epoch milliseconds from construction unless replaced; the cart query and CartItemComparator
     * both sort on it, newest first.
     */
    public long time = System.currentTimeMillis();
    /**
     * Starts empty, so stake sums need no null check; removeConfigItem deletes the item when its
     * last line goes.
     */
    public RealmList<ConfigItem> tickets = new RealmList<>();
    /**
     * CartDatabase's cart query selects only items where this is true.
     */
    public boolean order;
    public boolean award;
    public int status;
    /**
     * Thousands of VND: CartSubmitter multiplies by 1000 before adding the fee. removeConfigItem
     * cuts a line's share with integer division: money 30, counts 1 and 2, removing the 2 leaves
     * 30 - 30*2/3 = 10.
     */
    public int money;

    public String getId() { return id; }
    public String getImageId() { return id; }

    public String getType() { return type; }
    public String getPlayType() { return type; }
    public String getBetType() { return type; }
    public void setType(String value) { type = value; }
    public void setCategory(String value) { type = value; }

    public String getGame() { return game; }
    public String getGameType() { return game; }
    public String getGameCode() { return game; }
    public void setGame(String value) { game = value; }
    public void setGameType(String value) { game = value; }

    public RealmList<Integer> getKys() { return kys; }
    public RealmList<Integer> getOrderTerms() { return kys; }
    public RealmList<Integer> getDraws() { return kys; }
    public RealmList<Integer> getPeriods() { return kys; }
    public RealmList<Integer> getSelectedKys() { return kys; }
    public RealmList<Integer> getDrawNumbers() { return kys; }
    public void setKys(RealmList<Integer> value) { kys = value; }
    public void setDrawIds(RealmList<Integer> value) { kys = value; }
    /**
     * Writes the draw numbers kys, not the number lines in tickets.
     */
    public void setNumbers(RealmList<Integer> value) { kys = value; }
    public void setSelectedKys(RealmList<Integer> value) { kys = value; }

    public long getTime() { return time; }
    public void setTime(long value) { time = value; }

    public RealmList<ConfigItem> getTickets() { return tickets; }
    public RealmList<ConfigItem> getLines() { return tickets; }
    public RealmList<ConfigItem> getItems() { return tickets; }
    public void setTickets(RealmList<ConfigItem> value) { tickets = value; }

    public boolean getOrder() { return order; }
    public void setOrder(boolean value) { order = value; }
    public void setActive(boolean value) { order = value; }

    public boolean getAward() { return award; }

    public int getStatus() { return status; }

    public int getMoney() { return money; }
    public int getPrice() { return money; }
    public int getAmount() { return money; }
    public int getTotalMoney() { return money; }
    public void setMoney(int value) { money = value; }
    public void setTotalPrice(int value) { money = value; }
    public void setTotal(int value) { money = value; }
    public void setPrice(int value) { money = value; }

    public void delete() { deleteFromRealm(); }
}
