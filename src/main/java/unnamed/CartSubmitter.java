/*
 * Checks the profile and then the balance in submit, and only when both pass builds one ticket
 * object with toJson and ticketSets and posts it through OrderTask off the UI thread. The fields
 * context, item and callback are shared by every step: item feeds both the balance check and the
 * request body, and callback hears the outcome in onPostExecute. The new balance from the server
 * is stored in UserSession before the callback runs.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.alvalio.myvl.functions.tien.AddActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Mua ngay": orders one ticket at once, without the cart, with the same order request the cart
 * sends for each of its tickets. The profile and the balance are checked first, as the cart does.
 */
public class CartSubmitter {
    /**
     * Shows both dialogs and starts the top-up screen; when it is an Activity, it also hosts the
     * error shown after a rejected request.
     */
    public Context context;
    public CartItem item;
    public CartCallback callback;

    /**
     * Called on the UI thread; onSuccess needs both the request code and the ticket's own result
     * to be 2000.
     */
    public interface CartCallback {
        void onSuccess();

        void onFailure();
    }

    public CartSubmitter(Context context, CartItem item, CartCallback callback) {
        this.context = context;
        this.item = item;
        this.callback = callback;
    }

    /** The ticket's price in VND with the fee, as the cart counts it. */
    private long totalMoney() {
        // getPrice counts thousands of VND; e.g. price 10 with factor 0.1 gives 10000 * 1.1 =
        // 11000, and the cast drops any fraction.
        double price = item.getPrice() * 1000;
        double factor;
        if (item.getGame().equals("keno")) {
            factor = UserSession.getKenoFactor();
        } else {
            factor = UserSession.getDefaultFactor();
        }
        return (long) ((factor + 1.0) * price);
    }

    /**
     * Returns true when the order was sent; the callback then gets the outcome on the UI thread.
     * Returns false, after a dialog, when the profile lacks the name or ID number or the balance
     * does not cover the ticket.
     */
    public boolean submit() {
        // An empty full name or ID number stops the order before the balance is even checked.
        if (UserSession.getFullName().length() == 0 || UserSession.getIdCardNumber().length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Cập nhật thông tin cá nhân");
            builder.setMessage("Bạn cần cập nhật thông tin Họ tên và số Chứng minh nhân dân (Căn cước công dân) để " +
                    "đảm bảo quyền lợi khi trúng thưởng.");
            builder.setPositiveButton("Đồng ý", new SettingsClickListener(this));
            builder.show();
            return false;
        }
        // Compared against the fee-included total, the same figure later sent as total_money.
        if (UserSession.getBalance() < totalMoney()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Nạp tiền");
            builder.setMessage("Số tiền trong tài khoản của bạn không đủ để mua vé. Vui lòng nạp thêm tiền để tiếp tục mua!");
            builder.setPositiveButton("Nạp tiền", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent(context, AddActivity.class));
                }
            });
            // A null listener makes Hủy just close the dialog.
            builder.setNegativeButton("Hủy", null);
            builder.show();
            return false;
        }
        // A JSONException or a non-numeric number token from toJson lands in the catch, so false
        // is returned with no dialog and no callback.
        try {
            JSONArray tickets = new JSONArray();
            tickets.put(toJson());
            // The array holds exactly one ticket; OrderTask reads only arrays[0].
            new OrderTask().execute(tickets);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The ticket as MuaActivity.submitOrder sends it. */
    private JSONObject toJson() throws Exception {
        JSONObject ticket = new JSONObject();
        ticket.put("game", item.getGame());
        ticket.put("type", item.getType());
        JSONArray terms = new JSONArray();
        for (int draw : item.getOrderTerms()) {
            terms.put(draw);
        }
        ticket.put("order_term", terms);
        ticket.put("total_money", totalMoney());
        ticket.put("ticket", ticketSets(item));
        return ticket;
    }

    /** The ticket's number sets as the order request carries them, one object per set. */
    public static JSONArray ticketSets(CartItem item) throws JSONException {
        JSONArray sets = new JSONArray();
        for (ConfigItem setItem : item.getTickets()) {
            JSONObject set = new JSONObject();
            // Split on single spaces, so repeated spaces leave empty tokens that the cases below
            // skip.
            String[] bets = setItem.getDescription().split(" ");
            switch (item.getGame()) {
                case "mega":
                case "power":
                    JSONArray numbers = new JSONArray();
                    for (String value : bets) {
                        if (value.length() > 0) {
                            // Empty tokens from repeated spaces are skipped. A non-numeric
                            // token throws to the caller, so no request is sent.
                            numbers.put(Integer.valueOf(value));
                        }
                    }
                    set.put(setItem.getTitle(), numbers);
                    break;
                // These games send the description string as it is, spaces included.
                case "max4d":
                case "max3d":
                    set.put(setItem.getTitle(), setItem.getDescription());
                    break;
                // Tokens stay strings here, unlike the integer arrays of Mega, Power and Keno.
                case "max3dplus":
                    JSONArray plus = new JSONArray();
                    for (String value : bets) {
                        if (value.length() > 0) {
                            plus.put(value);
                        }
                    }
                    set.put(setItem.getTitle(), plus);
                    break;
                case "keno":
                    // Keno sends integers unless the type is "morong", where only sets E and F are
                    // numeric and the others keep their text.
                    if (!item.getType().equals("morong")
                            || setItem.getTitle().equals("E")
                            || setItem.getTitle().equals("F")) {
                        JSONArray arr = new JSONArray();
                        for (String value : bets) {
                            if (value.length() > 0) {
                                arr.put(Integer.valueOf(value));
                            }
                        }
                        set.put(setItem.getTitle(), arr);
                    } else {
                        set.put(setItem.getTitle(), setItem.getDescription());
                    }
                    break;
            }
            // The set's money has no fee: count 2 gives 2000. A game outside the switch sends a
            // set holding only money.
            set.put("money", setItem.getCount() * 1000);
            sets.put(set);
        }
        return sets;
    }

    public class OrderTask extends AsyncTask<JSONArray, Void, Integer> {
        /**
         * Stays -1 unless the response code is 2000; then it is the first entry of results, the
         * status of the single ticket sent.
         */
        public int result = -1;

        @Override
        public Integer doInBackground(JSONArray... arrays) {
            try {
                JSONObject params = new JSONObject();
                params.put("tickets", arrays[0]);
                JSONObject response = AppUtils.postWithToken("https://lottery.example/api/v1/order", params);
                // A missing code or results field throws into the catch, so the task reports -1.
                int code = response.getInt("code");
                if (code == 2000) {
                    // The balance is updated here, on the worker thread, before onPostExecute
                    // runs.
                    UserSession.setBalance(response.getLong("money"));
                    result = response.getJSONArray("results").getInt(0);
                }
                return code;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public void onPostExecute(Integer code) {
            if (code == 2000 && result == 2000) {
                callback.onSuccess();
                return;
            }
            // A request accepted (2000) whose ticket result is not 2000 gets no error dialog, only
            // onFailure.
            if (code != 2000 && context instanceof Activity) {
                AppUtils.showError((Activity) context, code);
            }
            // Code 1001 still shows its error but does not call onFailure.
            if (code != 1001) {
                callback.onFailure();
            }
        }
    }
}
