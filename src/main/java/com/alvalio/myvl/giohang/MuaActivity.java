/*
 * Shows the shopping cart: Realm cart items flagged for ordering, newest first, each paired by
 * position with a flag in a selection list that the adapter, the select-all checkbox, the delete
 * action and the order task all read or change. A Realm change listener keeps the total price text
 * in step with the results. The Next button runs a chain of checks before a confirmation dialog.
 * submitOrder turns the cart into JSON, stops at the first ticket whose draw is no longer valid,
 * and otherwise hands the array to PlaceOrderTask. PlaceOrderTask posts the order and then deletes
 * the rows the server accepted.
 */
package com.alvalio.myvl.giohang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.game.MainGameActivity;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.UserSession;
import unnamed.DrawCalendar;
import unnamed.CartAdapter;
import unnamed.ConfirmPurchaseListener;
import unnamed.CartDatabase;
import unnamed.OkListener;
import unnamed.ProfileUpdateListener;
import unnamed.TopUpListener;
import unnamed.CartItem;
import unnamed.CartSubmitter;
import unnamed.AppUtils;

public class MuaActivity extends BaseActivity implements View.OnClickListener {

    public CartDatabase cartRealm;
    public RecyclerView cartRecyclerView;
    public CartAdapter cartAdapter;
    /**
     * A live Realm result, so its size and positions change as soon as a write transaction
     * deleting rows is committed.
     */
    public RealmResults<CartItem> cartItems;
    /**
     * One flag per row of cartItems at the same index; every removal from cartItems must be
     * matched by a removal at the same index here, or flags attach to the wrong rows.
     */
    public ArrayList<Boolean> selections;
    public CheckBox selectAllCheckBox;
    public Button pickOtherButton;
    public Button nextButton;
    public TextView totalMoneyView;
    public LinearLayout loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mua);

        // create toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.menu_cart);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // realm
        cartRealm = CartDatabase.getInstance();

        // layout
        cartRecyclerView = findViewById(R.id.rcCart);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // get data: cart items marked "order", newest first
        cartRealm.checkIfValid();
        RealmQuery<CartItem> query = new RealmQuery<>(cartRealm, CartItem.class);
        // Only items whose order field is true are shown, sorted by the time field so the most
        // recent comes first.
        query.equalTo("order", Boolean.TRUE);
        query.sort("time", Sort.DESCENDING);
        cartItems = query.findAll();

        // check
        selections = new ArrayList<>();
        // Every row starts unselected; the list is sized once, from the result count at creation.
        for (int i = 0; i < cartItems.size(); i++) {
            selections.add(false);
        }
        // The adapter receives the same selections list, so changes made here appear after
        // notifyDataSetChanged.
        cartAdapter = new CartAdapter(cartRealm, cartItems, selections);
        cartRecyclerView.setAdapter(cartAdapter);

        // button
        pickOtherButton = findViewById(R.id.btnPickOther);
        nextButton = findViewById(R.id.btnNext);
        pickOtherButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // total money
        totalMoneyView = findViewById(R.id.tvTotalMoney);
        totalMoneyView.setText(AppUtils.formatVndLong(totalMoney()));
        // Realm calls this after a committed change to the result set, for example after
        // deletions, so the total is recomputed without explicit calls.
        OrderedRealmCollectionChangeListener totalListener = new OrderedRealmCollectionChangeListener() {
            @Override
            public void onChange(Object results, OrderedCollectionChangeSet changeSet) {
                totalMoneyView.setText(AppUtils.formatVndLong(totalMoney()));
            }
        };
        cartItems.addChangeListener(totalListener);

        // loading view
        loadingView = findViewById(R.id.llLoading);
        // Hidden until submitOrder starts a request, and hidden again in onPostExecute.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Sums a per-item cost: price times 1000, raised by the item's factor. For example, price 10
     * with factor 0.1 gives 10000 × 1.1 = 11000. Each item is cast to long, which truncates,
     * before it is added. submitOrder repeats this formula per ticket, so both must change
     * together.
     */
    public final long totalMoney() {
        long totalPrice = 0;
        for (CartItem item : cartItems) {
            double price = item.getPrice() * 1000;
            double factor;
            // Only the exact string "keno" uses the keno factor; every other game uses the default
            // factor.
            if (item.getGame().equals("keno")) {
                factor = UserSession.getKenoFactor();
            } else {
                factor = UserSession.getDefaultFactor();
            }
            totalPrice += (long) ((factor + 1.0) * price);
        }
        return totalPrice;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPickOther:
                Intent gameIntent = new Intent(this, MainGameActivity.class);
                startActivity(gameIntent);
                break;
            case R.id.btnNext:
                // The checks run in order: empty cart, then a missing full name or ID card number,
                // then a balance below totalMoney(), then the purchase confirmation. The first
                // failing check shows its dialog and no later one runs.
                if (cartItems.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Đặt vé");
                    builder.setMessage("Bạn chưa chọn vé để mua, vui lòng chọn vé trước.");
                    builder.setPositiveButton("Đồng ý", new OkListener(this));
                    builder.show();
                } else if (UserSession.getFullName().length() == 0 || UserSession.getIdCardNumber().length() == 0) {
                    // request fill information of user
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Cập nhật thông tin cá nhân");
                    builder.setMessage("Bạn cần cập nhật thông tin Họ tên và số Chứng minh nhân dân (Căn cước công dân) để " +
                            "đảm bảo quyền lợi khi trúng thưởng.");
                    builder.setPositiveButton("Đồng ý", new ProfileUpdateListener(this));
                    builder.show();
                } else if (UserSession.getBalance() < totalMoney()) {
                    // not enough money
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Nạp tiền");
                    builder.setMessage("Số tiền trong tài khoản của bạn không đủ để mua vé. Vui lòng " +
                            "nạp thêm tiền hoặc hủy bớt vé để tiếp tục mua!");
                    builder.setPositiveButton("Nạp tiền", new TopUpListener(this));
                    // A null listener means Cancel only dismisses the dialog.
                    builder.setNegativeButton("Hủy", null);
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Đặt mua vé");
                    builder.setMessage("Bạn muốn thực hiện mua vé?");
                    // What happens after confirming is left to ConfirmPurchaseListener, which
                    // receives this activity.
                    builder.setPositiveButton("Đồng ý", new ConfirmPurchaseListener(this));
                    builder.setNegativeButton("Hủy", null);
                    builder.show();
                }

                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_cart, menu);

        MenuItem menuItem = menu.findItem(R.id.action_check);
        // The menu item's action view is cast directly, so main_cart must supply a CheckBox as
        // that item's action view.
        selectAllCheckBox = (CheckBox) menuItem.getActionView();
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets every flag to the checkbox's current state and then redraws the list.
                // Selecting all and then unchecking clears any individual choices too.
                if (selectAllCheckBox.isChecked()) {
                    for (int i = 0; i < selections.size(); i++) {
                        selections.set(i, true);
                    }
                } else {
                    for (int i = 0; i < selections.size(); i++) {
                        selections.set(i, false);
                    }
                }
                cartAdapter.notifyDataSetChanged();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_delete:
                // Each pass deletes the first selected row and restarts the scan, because deleting
                // shifts later positions in both the live results and the selections list. For
                // example, flags [true, false, true] become [false, true] after the first pass,
                // the second pass deletes the new index 1, and the third pass finds nothing and
                // ends the loop.
                boolean check = true;
                // All deletions share one transaction, so the total listener fires once after the
                // commit.
                cartRealm.beginTransaction();
                while (check) {
                    check = false;
                    for (int i = 0; i < cartItems.size(); i++) {
                        if (selections.get(i)) {
                            cartItems.get(i).delete();
                            selections.remove(i);
                            check = true;
                            break;
                        }
                    }
                }
                cartRealm.commitTransaction();
                cartAdapter.notifyDataSetChanged();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Realm instance obtained in onCreate.
        cartRealm.close();
    }

    /**
     * ticketId is the 1-based position of the item in cartItems, as counted by submitOrder, not a
     * stored identifier.
     */
    public final void warnExpiredTickets(final int ticketId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Quá thời hạn đặt vé");
        builder.setMessage("Vé #" + ticketId + " có kỳ mua đã quá hạn. " +
                "Bạn có muốn tự động chuyển tất cả vé quá hạn sang kỳ mua gần nhất?");
        builder.setPositiveButton("Tự động chuyển", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // fix CartItem
                cartRealm.beginTransaction();
                // Moves every order term of every cart item forward, not only the ticket named in
                // the message, inside a single transaction.
                for (CartItem item : cartItems) {
                    for (int i = 0; i < item.getOrderTerms().size(); i++) {
                        int draw = item.getOrderTerms().get(i);
                        // Steps the draw number up by one until DrawCalendar accepts it; for
                        // example, 100 and 101 invalid with 102 valid stores 102.
                        while (!DrawCalendar.isValidDraw(draw, item.getGame())) {
                            draw++;
                        }
                        item.getOrderTerms().set(i, draw);
                    }
                }
                cartRealm.commitTransaction();

                // continue order
                submitOrder(MuaActivity.this);
            }
        });
        // Choosing to pick again closes the dialog and leaves the cart unchanged.
        builder.setNegativeButton("Chọn lại vé", null);
        builder.show();
    }

    /**
     * Builds one JSON object per cart item in cartItems order. PlaceOrderTask relies on this order
     * when it matches each server status to a row index.
     */
    public static void submitOrder(MuaActivity activity) {
        // convert CartItem to JSON
        try {
            JSONArray tickets = new JSONArray();
            int i = 0;
            boolean valid;
            for (CartItem item : activity.cartItems) {
                // Incremented before any checks, so the count is 1-based when passed to
                // warnExpiredTickets.
                i++;
                JSONObject ticket = new JSONObject();
                ticket.put("game", item.getGame());
                ticket.put("type", item.getType());
                JSONArray terms = new JSONArray();
                for (int j = 0; j < item.getOrderTerms().size(); j++) {
                    int draw = item.getOrderTerms().get(j);
                    valid = DrawCalendar.isValidDraw(draw, item.getGame());
                    // At the first invalid draw, a warning is shown and the method returns without
                    // posting anything. The tickets built so far are discarded.
                    if (!valid) {
                        // warning and exit
                        activity.warnExpiredTickets(i);
                        return;
                    }
                    terms.put(draw);
                }
                ticket.put("order_term", terms);

                // price
                double price = item.getPrice() * 1000;
                double factor;
                if (item.getGame().equals("keno")) {
                    factor = UserSession.getKenoFactor();
                } else {
                    factor = UserSession.getDefaultFactor();
                }

                // Same per-item arithmetic as totalMoney(), so the submitted totals add up to the
                // figure shown on screen.
                ticket.put("total_money", (long) ((factor + 1.0) * price));
                ticket.put("ticket", CartSubmitter.ticketSets(item));
                tickets.put(ticket);
            }

            // Set only after every ticket was built, so a failed build never leaves the loading
            // view showing.
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.new PlaceOrderTask().execute(tickets);
        } catch (Exception e) {
            // Any JSON failure is only printed; no request is made and the screen stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it can reach the activity's Realm, results and adapter. results is
     * written in doInBackground on a worker thread and read in onPostExecute on the main thread.
     */
    public class PlaceOrderTask extends AsyncTask<JSONArray, Void, Integer> {
        public JSONArray results;

        @Override
        public Integer doInBackground(JSONArray... arrays) {
            try {
                JSONObject params = new JSONObject();
                params.put("tickets", arrays[0]);
                JSONObject response = AppUtils.postWithToken("https://lottery.example/api/v1/order", params);

                int code = response.getInt("code");
                // Only this code updates the stored balance and reads the per-ticket results; any
                // other code is returned unchanged for the UI thread to report.
                if (code == 2000) {
                    // update new user balance
                    UserSession.setBalance(response.getLong("money"));
                    results = response.getJSONArray("results");
                }
                return response.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any failure, whether network or a missing response field, is reported as -1 and
            // passed to AppUtils.showError.
            return -1;
        }

        @Override
        public void onPostExecute(Integer code) {
            if (code == 2000) {
                try {
                    cartRealm.beginTransaction();
                    for (int i = results.length() - 1; i >= 0; i--) {
                        if (results.getInt(i) == 2000) {
                            // delete
                            // The server returns one status per submitted ticket, in the same
                            // order as cartItems. Walking from the last index down means deleting
                            // row i never shifts the rows still to be checked.
                            cartItems.deleteFromRealm(i);
                            // Removed at the same index as the deleted row, so the remaining flags
                            // stay aligned with cartItems.
                            selections.remove(i);
                        } else {
                            // failed - do not delete
                            results.getInt(i);
                        }
                    }
                    cartRealm.commitTransaction();
                    // The message depends only on whether rows remain: an empty cart means every
                    // ticket was accepted, and any leftover row means a partial or full failure.
                    cartAdapter.notifyDataSetChanged();

                    // show result to user
                    if (cartItems.size() == 0) {
                        // mua thành công tất cả
                        Toast.makeText(MuaActivity.this, "Đặt mua vé thành công!", Toast.LENGTH_LONG).show();
                    } else {
                        // mua thất bại hoặc 1 phần
                        Toast.makeText(MuaActivity.this, "Có lỗi xảy ra khi mua vé!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // show error
                AppUtils.showError(MuaActivity.this, code);
            }
            // Runs on both the success and error paths, so the loading view never stays visible
            // after a response.
            loadingView.setVisibility(View.GONE);
        }
    }
}
