/*
 * Checks the chosen draws, prices each valid ticket by counting the combinations of its play type,
 * and builds one cart item that is saved locally or submitted for purchase. buyTickets drives the
 * flow, and the expand and build methods return the combinations whose count multiplies the
 * per-draw price. Money is kept in thousands, because prices are parsed and divided by 1000. The
 * user is told the outcome by toasts and, after a purchase, by dialogs.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.alvalio.myvl.R;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TicketGenerator {

    /**
     * Returns false when no draw is chosen, when a draw falls in the closed window, or after any
     * exception. When buying, it returns what submit() returns. Otherwise it returns true.
     */
    public boolean buyTickets(final boolean isBuying,final Activity activity,int causes,List<NumberTicket> numberTickets,List<String> prices,RealmList<Integer> drawDate) {


        int totalAmount = 0;
        try{
            // An empty draw list stops with a toast before any pricing.
            if(drawDate.size() == 0) {
                Toast.makeText(activity, "Bạn chưa chọn kỳ quay nào!", Toast.LENGTH_LONG).show();
                return false;
            }
            for(int d = 0;d< drawDate.size();d++) {
                // Khong cho mua tu 17h30 den 18h30 trong ngay quay thuong
                Date date = DrawCalendar.toDate(drawDate.get(d));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                Calendar current = Calendar.getInstance();
                // The closed window applies only to a draw whose day of month equals today's and
                // runs from 17:30 to 18:30 inclusive, judged by the current clock; e.g. at 18:10
                // hour 18 with minute 10 ≤ 30 matches and returns false, while 18:31 passes.
                if(calendar.get(Calendar.DAY_OF_MONTH) == current.get(Calendar.DAY_OF_MONTH)
                        && (current.get(Calendar.HOUR_OF_DAY) == 17 && current.get(Calendar.MINUTE) >= 30
                        ||  current.get(Calendar.HOUR_OF_DAY) == 18 && current.get(Calendar.MINUTE) <= 30)) {
                    Toast.makeText(activity, "My Lucky mở lại bán vé Max3D Plus từ 18h30. Bạn vui lòng quay lại sau. Xin cảm ơn!", Toast.LENGTH_LONG).show();
                    return false;
                }
            }

            int dates = drawDate.size();
            // Maps causes 1 to 5 to play type codes, and any other value, including 0, to
            // "thuong". Only 0 to 5 are priced below, so any other value adds 0 to the total but
            // still adds its tickets.
            String causesString = causes==1?"om1"
                    :causes==2?"om2"
                    :causes==3?"daoso"
                    :causes==4?"daoso1":causes==5?"daoso2":"thuong";

            CartItem cartItem = new CartItem();
            cartItem.kys=drawDate;
            cartItem.type= causesString;
            cartItem.game="max3dplus";
            cartItem.order=true;

            for(NumberTicket ticket:numberTickets) {
                // Tickets that report invalid are neither priced nor added to the cart.
                if(ticket.isInvalid()) continue;
                StringBuilder builder = new StringBuilder();
                for(int i=0;i<ticket.values.size();i++) {
                    // Wildcard slots are written as "*" and a space follows the third value; e.g.
                    // values 1,2,3,4,5,6 with firstIndex 1 give "1*3 456".
                    builder.append(i == ticket.firstIndex || ticket.secondIndex ==i?"*":ticket.values.get(i));
                    if(i==2) builder.append(" ");
                }
                String numberString = builder.toString();
                // ticket.type indexes prices, and integer division by 1000 turns a parsed 10000
                // into 10 and 1500 into 1.
                int price = AppUtils.parseDigits(prices.get(ticket.type)) / 1000;
                int total = 0;
                // Each ticket costs draws × price × combination count; e.g. 2 draws at price 10
                // with causes 1 (10 combinations) gives 200. causes 0 counts a single combination.
                if(causes==0) {
                    total += dates * price;
                } else if(causes==1) {
                    List<String> variations = expandSingleDigit(ticket);
                    total += dates * price * variations.size();
                } else if(causes==2) {
                    List<String> variations = expandTwoDigits(ticket);
                    total += dates * price * variations.size();
                } else if(causes==3) {
                    List<String> variations = buildGroupOfThreeCombos(ticket.values);
                    total += dates * price * variations.size();
                } else if(causes==4) {
                    List<String> variations = buildPermutationsOfSix(ticket.values);
                    total += dates * price * variations.size();
                } else if(causes==5) {
                    List<String> variations = buildPermutationsOfSixVariant(ticket.values);
                    total += dates * price * variations.size();
                }
                totalAmount += total;
                // The cart line stores the per-draw unit price and display string, not the
                // ticket's total.
                cartItem.tickets.add(new ConfigItem(ticket.label, price, numberString));
            }
            // With no valid tickets it warns but returns true, unlike the empty-draw case.
            if(cartItem.tickets.size() == 0){
                Toast.makeText(activity, "Bạn chưa chọn dải số nào!", Toast.LENGTH_LONG).show();
                return true;
            }
            cartItem.money = totalAmount;
            // Adding to the cart saves the item inside a transaction, closes the database and
            // falls through to return true. Buying returns submit()'s result, and its callbacks
            // show a success or failure dialog.
            if(!isBuying) {
                CartDatabase helper = CartDatabase.getInstance();
                helper.beginTransaction();
                helper.save(cartItem);
                helper.commitTransaction();
                helper.close();
                Toast.makeText(activity, "Đã thêm vào giỏ hàng.", Toast.LENGTH_LONG).show();
            } else {
                CartSubmitter submitter = new CartSubmitter(activity,cartItem,new CartSubmitter.CartCallback() {
                    @Override
                    public void onSuccess() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.menu_ticket);
                        builder.setMessage(R.string.buy_success);
                        builder.setPositiveButton(R.string.agree,null);
                        builder.show();
                    }

                    @Override
                    public void onFailure() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.menu_ticket);
                        builder.setMessage(R.string.buy_failed);
                        builder.setPositiveButton(R.string.agree,null);
                        builder.show();
                    }
                });
                return submitter.submit();
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Splits the six values into two groups of three and pairs every arrangement that permute
     * produces for the first group with every one for the second, joined by a space. The result
     * size, which is the product of the two arrangement counts, is the price multiplier for causes
     * 3.
     */
    public List<String> buildGroupOfThreeCombos(List<String> values) {
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        List<String> result = new ArrayList<>();

        list1.add(values.get(0));
        list1.add(values.get(1));
        list1.add(values.get(2));

        list2.add(values.get(3));
        list2.add(values.get(4));
        list2.add(values.get(5));

        List<String> arrangements1 = new ArrayList<>();
        TicketActivity.permute(list1, 0,arrangements1);

        for (int i = 0; i < arrangements1.size(); i++) {
            String s1 = arrangements1.get(i);

            List<String> arrangements2 = new ArrayList<>();
            TicketActivity.permute(list2, 0,arrangements2);

            for (int j = 0; j < arrangements2.size(); j++) {
                String s2 = arrangements2.get(j);
                result.add(s1+" "+s2);
            }
        }

        return result;
    }

    /**
     * Each of the six candidates starts with a different order of values 0, 1 and 2 passed through
     * appendAndGet with value 3, and ends with values 4 and 5.
     */
    public final List<String> buildPermutationsOfSix(List<String> values) {
        List<String> result = new ArrayList<>();

        StringBuilder builder = new StringBuilder();

        builder.append(values.get(0)).append(values.get(1));
        String s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(2), " ", values, 3))
                .append(values.get(4)).append(values.get(5)).toString();
        // The contains checks drop repeated strings, so the list size used as the price multiplier
        // counts distinct candidates only and can fall below six when values repeat.
        if(!result.contains(s)) result.add(s);


        builder = new StringBuilder();

        builder.append(values.get(0)).append(values.get(2));
        s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(1), " ", values, 3))
                .append(values.get(4)).append(values.get(5)).toString();
        if(!result.contains(s)) result.add(s);

        builder = new StringBuilder();

        builder.append(values.get(1)).append(values.get(0));
        s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(2), " ", values, 3))
                .append(values.get(4)).append(values.get(5)).toString();
        if(!result.contains(s)) result.add(s);

        builder = new StringBuilder();

        builder.append(values.get(1)).append(values.get(2));
        s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(0), " ", values, 3))
                .append(values.get(4)).append(values.get(5)).toString();
        if(!result.contains(s)) result.add(s);

        builder = new StringBuilder();

        builder.append(values.get(2)).append(values.get(0));
        s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(1), " ", values, 3))
                .append(values.get(4)).append(values.get(5)).toString();
        if(!result.contains(s)) result.add(s);

        builder = new StringBuilder();

        builder.append(values.get(2)).append(values.get(1));
        s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(0), " ", values, 3))
                .append(values.get(4)).append(values.get(5)).toString();
        if(!result.contains(s)) result.add(s);

        return result;
    }

    /**
     * Keeps values 0, 1 and 2 first and varies the tail. The index given to appendAndGet followed
     * by the two appended values covers (3,4,5), (4,3,5), (3,5,4), (4,5,3), (5,3,4) and (5,4,3),
     * with duplicate strings dropped.
     */
    public final List<String> buildPermutationsOfSixVariant(List<String> values) {
        List<String> result = new ArrayList<>();

        StringBuilder builder = new StringBuilder();

        builder.append(values.get(0)).append(values.get(1));
        String s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(2), " ", values, 3))
                .append(values.get(4)).append(values.get(5)).toString();
        if(!result.contains(s)) result.add(s);

        builder = new StringBuilder();

        builder.append(values.get(0)).append(values.get(1));
        s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(2), " ", values, 4))
                .append(values.get(3)).append(values.get(5)).toString();
        if(!result.contains(s)) result.add(s);

        builder = new StringBuilder();

        builder.append(values.get(0)).append(values.get(1));
        s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(2), " ", values, 3))
                .append(values.get(5)).append(values.get(4)).toString();
        if(!result.contains(s)) result.add(s);

        builder = new StringBuilder();

        builder.append(values.get(0)).append(values.get(1));
        s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(2), " ", values, 4))
                .append(values.get(5)).append(values.get(3)).toString();
        if(!result.contains(s)) result.add(s);

        builder = new StringBuilder();

        builder.append(values.get(0)).append(values.get(1));
        s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(2), " ", values, 5))
                .append(values.get(3)).append(values.get(4)).toString();
        if(!result.contains(s)) result.add(s);

        builder = new StringBuilder();

        builder.append(values.get(0)).append(values.get(1));
        s = builder.append((String) TextBuilderUtils.appendAndGet(builder, values.get(2), " ", values, 5))
                .append(values.get(4)).append(values.get(3)).toString();
        if(!result.contains(s)) result.add(s);
        return result;
    }

    /**
     * Puts each digit 0 to 9 into the firstIndex slot, giving ten strings. A negative firstIndex
     * gives an empty list, which prices causes 1 at zero. The space is added when the builder
     * reaches three characters, so single-character values give e.g. "023 456" for digit 0 with
     * firstIndex 0 and values 1 to 6.
     */
    public final List<String> expandSingleDigit(NumberTicket ticket) {
        List<String> result = new ArrayList<>();
        if(ticket.firstIndex < 0) return result;
        for(int number=0;number<10;number++) {
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<ticket.values.size();i++) {
                if(i == ticket.firstIndex) {
                    builder.append(number);
                } else {
                    builder.append(ticket.values.get(i));
                }
                if(builder.length() == 3) builder.append(" ");
            }
            result.add(builder.toString());
        }
        return result;
    }

    public final List<String> expandTwoDigits(NumberTicket ticket) {
        List<String> result = new ArrayList<>();
        // Needs both slots set, and then yields 100 strings, one per (number1, number2) pair; e.g.
        // firstIndex 0, secondIndex 5 and pair (4,7) over values 1 to 6 give "423 457". If both
        // indexes are equal the first branch wins, and the 100 strings repeat.
        if(ticket.firstIndex < 0 || ticket.secondIndex < 0) return result;
        for(int number1=0;number1<10;number1++) {
            for(int number2=0;number2<10;number2++) {
                StringBuilder builder = new StringBuilder();
                for(int i=0;i<ticket.values.size();i++) {
                    if(i == ticket.firstIndex) {
                        builder.append(number1);
                    } else
                    if(i == ticket.secondIndex) {
                        builder.append(number2);
                    } else {
                        builder.append(ticket.values.get(i));
                    }
                    if(builder.length() == 3) builder.append(" ");
                }
                result.add(builder.toString());
            }
        }
        return result;
    }
}
