/*
 * Runs the Power 6/55 ticket screen: six rows labelled A to F hold picked numbers as strings, a
 * play mode ("bao") label sets how many numbers each row takes and the price per draw, and a set
 * of selected upcoming draws multiplies that price. Every notifyDataSetChanged on the row adapter
 * fires an observer that recomputes the fee and total through updateTotals. getBaoCode reads the
 * mode straight from the bao label's text, and getPrice and resetRows both depend on it. onResume
 * writes the next draw into the start label, which submitTicket later parses before saving the
 * ticket to the local cart or submitting it at once.
 */
package com.alvalio.myvl.game.power;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.functions.help.HelpActivity;
import com.alvalio.myvl.giohang.MuaActivity;
import com.alvalio.myvl.widgets.WrapContentViewPager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.PowerBaoConfirmListener;
import unnamed.UserSession;
import unnamed.DrawCalendar;
import unnamed.OptionAdapter;
import unnamed.CartDatabase;
import unnamed.TicketActivity;
import unnamed.CartItem;
import io.realm.RealmList;
import unnamed.ConfigItem;
import unnamed.CartSubmitter;
import unnamed.AppUtils;
import unnamed.MultiChooseDialog;
import unnamed.MegaPowerRow;
import unnamed.PowerKySelectListener;
import unnamed.PowerPagerAdapter;
import unnamed.PowerAdapter;
import unnamed.PowerCallback;

/**
 * All button and layout clicks from onCreate go to onClick, which dispatches on the view id.
 */
public class PowerActivity extends TicketActivity implements View.OnClickListener {
    public Button buyNowButton;
    public TextView feeView;
    public TextView baoNumberView;
    public LinearLayout pickLayout;
    public LinearLayout autoPickLayout;
    public LinearLayout kyLayout;
    public LinearLayout baoLayout;
    public Button nextButton;
    public Button saveButton;
    public TextView kyNameView;
    public TextView numberStartView;
    public TextView totalMoneyView;
    public RecyclerView numberRecycler;
    public WrapContentViewPager orderPager;
    // adapter
    public PowerAdapter pickAdapter;
    /**
     * Exactly six rows are created in onCreate, and resetRows relies on that count. The same list
     * is handed to the pager adapter, so both views edit the same row objects.
     */
    public ArrayList<MegaPowerRow> rows;
    public PowerPagerAdapter orderAdapter;

    /**
     * Filled in onCreate with one "Kỳ #id - dd/MM/yyyy" label per upcoming draw, six in all.
     */
    public final List<String> kyLabels = new ArrayList<>();
    /**
     * Positions in kyLabels, which submitTicket also adds to the start draw number. It starts as
     * [0], so the first upcoming draw is selected by default.
     */
    public List<Integer> selectedKyIndices = new ArrayList<>();

    /**
     * A row counts only when its last slot is non-empty, so a partly filled row adds nothing. Each
     * counted row adds draws × price. For example, basic mode (price 10) with 2 draws and 3 full
     * rows gives 60, shown as 60,000. With a fee rate of 0.1, the fee line shows 6,000 and the
     * total shows 66,000. With a rate of zero or less, the fee line is blanked.
     */
    public static void updateTotals(PowerActivity activity) {
        int k = activity.selectedKyIndices.size();
        int pricePerDraw = activity.getPrice();
        int totalTickets = 0;
        for (int i = 0; i < activity.rows.size(); i++) {
            int count = activity.rows.get(i).tags.length - 1;
            if (activity.rows.get(i).tags[count] != null && activity.rows.get(i).tags[count].length() > 0) {
                totalTickets += k * pricePerDraw;
            }
        }
        double money = totalTickets * 1_000.0;

        activity.feeView.setText(UserSession.getFeeRate() > 0 ? "Phí giữ hộ vé: "
              + AppUtils.formatMoney((long) (UserSession.getFeeRate() * money))
              : "");
        activity.totalMoneyView.setText(AppUtils.formatMoney(
              (long) (money * (1.0 + UserSession.getFeeRate()))));
    }

    /**
     * Builds one cart item from all filled rows and the selected draws. With buyNow false it is
     * stored in the local cart; with buyNow true it is sent straight away. Any exception,
     * including a start label that does not parse, ends the call with a stack trace and a toast.
     */
    public final void submitTicket(boolean buyNow) {
        try {
            CartItem cartItem = new CartItem();
            int k = selectedKyIndices.size();
            // With no draw selected, nothing is built or stored.
            if (k == 0) {
                Toast.makeText(this, "Bạn chưa chọn kỳ quay nào!", Toast.LENGTH_LONG).show();
                return;
            }
            RealmList<Integer> kyList = new RealmList<>();
            // The start label has the form "#123 - 05/06" set in onResume. The first
            // space-separated token loses its "#" and parses to 123. A selected index of 2 then
            // gives draw 125.
            int startKy = Integer.valueOf(numberStartView.getText().toString().split(" ")[0]
                  .replace("#", ""));
            for (int i = 0; i < k; i++) {
                int ky = selectedKyIndices.get(i) + startKy;
                kyList.add(ky);
                Date date = DrawCalendar.getPowerDrawDate(kyList.get(i));
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                Calendar cal = Calendar.getInstance();
                // Only the day of the month is compared with today. On a match, any time from
                // 17:30 through 18:30 inclusive aborts the whole submission, even if other
                // selected draws fall outside that window.
                if (c.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)) {
                    if ((cal.get(Calendar.HOUR_OF_DAY) == 17 && cal.get(Calendar.MINUTE) >= 30) || (
                          cal.get(Calendar.HOUR_OF_DAY) == 18 && cal.get(Calendar.MINUTE) <= 30)) {
                        Toast.makeText(this,
                              "My Lucky mở lại bán vé Power 6/55 từ 18h30. Bạn vui lòng quay lại sau. Xin cảm ơn!",
                              Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
            cartItem.kys = kyList;
            cartItem.time = System.currentTimeMillis();
            cartItem.type = getBaoCode();
            cartItem.game = "power";
            cartItem.order = true;

            int pricePerDraw = getPrice();
            int totalTickets = 0;
            // Uses the same full-row rule as updateTotals, so the stored money matches the
            // displayed total before its ×1000 scaling. For example, bao7 (price 70) with 2 draws
            // and 1 full row stores 140.
            for (int i = 0; i < rows.size(); i++) {
                MegaPowerRow row = rows.get(i);
                int count = row.tags.length - 1;
                if (rows.get(i).tags[count] != null && row.tags[count].length() > 0) {
                    totalTickets += kyList.size() * pricePerDraw;
                    // The count of 10 given here is replaced by the current price in the loop just
                    // below.
                    cartItem.tickets.add(new ConfigItem(row.title, 10, row.tags));
                }
            }
            if (cartItem.tickets.size() == 0) {
                Toast.makeText(this, "Bạn chưa chọn dải số nào!", Toast.LENGTH_LONG).show();
                return;
            }
            for (ConfigItem c : cartItem.tickets) c.setCount(pricePerDraw);
            cartItem.money = totalTickets;

            if (!buyNow) {
                // The transaction is begun, written, committed and closed in that order. The form
                // is cleared only after the item is stored.
                CartDatabase database = CartDatabase.getInstance();
                database.beginTransaction();
                database.insertCart(cartItem);
                database.commit();
                database.close();
                resetRows();
                pickAdapter.notifyDataSetChanged();

                Toast.makeText(this, "Đã thêm vào giỏ hàng.", Toast.LENGTH_LONG).show();
                return;
            }

            // The callback shows only a success or failure dialog and does not touch the rows.
            CartSubmitter submitter = new CartSubmitter(this, cartItem, new CartSubmitter.CartCallback() {
                @Override
                public void onSuccess() {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(PowerActivity.this);
                    dialog.setTitle(R.string.menu_ticket);
                    dialog.setMessage(R.string.buy_success);
                    dialog.setPositiveButton(R.string.agree, null);
                    dialog.show();
                }

                @Override
                public void onFailure() {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(PowerActivity.this);
                    dialog.setTitle(R.string.menu_ticket);
                    dialog.setMessage(R.string.buy_failed);
                    dialog.setPositiveButton(R.string.agree, null);
                    dialog.show();
                }
            });
            // The picks are cleared only when submit() returns true. On false they stay, so the
            // user can try again.
            if (submitter.submit()) {
                resetRows();
                pickAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Có lỗi xảy ra! Vui lòng thử lại", Toast.LENGTH_LONG).show();
        }
    }

    public final void resetRows() {
        // Defaults to 6 for basic mode ("thuong") and for any code not listed. Otherwise it uses
        // the number in the code.
        int count = 6;
        switch (getBaoCode()) {
            case "thuong":
                break;
            case "bao5":
                count = 5;
                break;
            case "bao7":
                count = 7;
                break;
            case "bao8":
                count = 8;
                break;
            case "bao9":
                count = 9;
                break;
            case "bao10":
                count = 10;
                break;
            case "bao11":
                count = 11;
                break;
            case "bao12":
                count = 12;
                break;
            case "bao13":
                count = 13;
                break;
            case "bao14":
                count = 14;
                break;
            case "bao15":
                count = 15;
                break;
            case "bao18":
                count = 18;
                break;
        }

        // Every row gets a fresh array of nulls, which drops all picks. This is needed when the
        // mode changes, because the row width changes with it. The adapter notify then refreshes
        // the totals through the observer.
        for (int i = 0; i < 6; i++) {
            MegaPowerRow row = rows.get(i);
            row.tags = new String[count];
            row.notifyOwner();
        }
        pickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBuyNow:
                submitTicket(true);
                break;
            case R.id.btnAutoPick:
                SecureRandom rand = new SecureRandom();
                for (int i = 0; i < rows.size(); i++) {
                    MegaPowerRow row = rows.get(i);
                    // A row is skipped if its first slot holds a number. A row whose first slot is
                    // empty is overwritten in full, including any later slots already picked.
                    if (row.tags[0] != null && row.tags[0].length() > 0) continue;
                    int j = 0;
                    while (j < row.tags.length) {

                        // Draw until the number is not already in the row
                        int n;
                        while (true) {
                            // Draws from 1 to 55 and pads single digits, so 7 becomes "07". The
                            // candidate is written to slot j and then checked against slots 0 to
                            // j-1 only. A match redraws, so each filled row holds distinct
                            // numbers. This ends because rows hold at most 18 slots.
                            n = rand.nextInt(55) + 1;
                            String s = String.valueOf(n);
                            if (s.length() == 1) s = "0" + s;
                            row.tags[j] = s;
                            boolean flag = true;
                            for (int k1 = 0; k1 < j; k1++) {
                                if (s.equals(row.tags[k1])) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) break;
                        }

                        j++;
                    }
                }
                pickAdapter.notifyDataSetChanged();
                break;
            case R.id.btnSelectKy:
                // The dialog receives the live selectedKyIndices list together with the labels.
                MultiChooseDialog kyDialog = new MultiChooseDialog(this, selectedKyIndices, kyLabels,
                      new PowerKySelectListener(this));
                kyDialog.setTitle("Chọn kỳ quay".toUpperCase());
                kyDialog.show();
                break;
            case R.id.btnSelectBao:
                final Dialog dialog = new Dialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.dialog_options);
                ((TextView) dialog.findViewById(R.id.tvTitleDialog)).setText("Chọn cách chơi");
                RecyclerView recyclerView = dialog.findViewById(R.id.rc);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setNestedScrollingEnabled(false);
                ArrayList<String> optionLabels = new ArrayList<>();
                // These labels are the texts getBaoCode switches on. "Cơ bản" has no case there,
                // so it maps to "thuong". Renaming a label here changes the mode lookup.
                optionLabels.add("Cơ bản");
                optionLabels.add("Bao 5");
                optionLabels.add("Bao 7");
                optionLabels.add("Bao 8");
                optionLabels.add("Bao 9");
                optionLabels.add("Bao 10");
                optionLabels.add("Bao 11");
                optionLabels.add("Bao 12");
                optionLabels.add("Bao 13");
                optionLabels.add("Bao 14");
                optionLabels.add("Bao 15");
                optionLabels.add("Bao 18");

                // The current bao label is passed in alongside the options.
                final OptionAdapter adapter = new OptionAdapter(optionLabels,
                      baoNumberView.getText().toString());
                recyclerView.setAdapter(adapter);
                Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
                btnConfirm.setOnClickListener(new PowerBaoConfirmListener(this, adapter, dialog));

                dialog.show();
                break;
            case R.id.btnSaveAndPickOther:
                // updateCartCount runs even when submitTicket returned early with a toast.
                submitTicket(false);
                updateCartCount();
                break;
            case R.id.btnNext:
                Intent intent = new Intent(this, MuaActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        setContentView(R.layout.activity_power);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Power 6/55");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rows = new ArrayList<>();
        rows.clear();
        for (int i = 0; i < 6; i++) {
            MegaPowerRow row = new MegaPowerRow();
            // Rows are titled 'A' plus i, giving A to F. Each starts with six empty slots for
            // basic mode.
            row.title = String.valueOf((char) (('A' + i)));
            row.tags = new String[6];
            rows.add(row);
        }

        numberRecycler = findViewById(R.id.rcSelectPower);
        // Tapping a row shows the pick panel and moves the pager to the same index, since both
        // adapters share the rows list.
        pickAdapter = new PowerAdapter(rows, new PowerCallback() {
            @Override
            public void onClick(MegaPowerRow row, int position) {
                pickLayout.setVisibility(View.VISIBLE);
                orderPager.setCurrentItem(position, true);
            }
        });
        // onChanged runs on each notifyDataSetChanged, which makes resetRows, auto pick and every
        // other refresh recompute the fee and total.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateTotals(PowerActivity.this);
            }
        };
        pickAdapter.registerAdapterDataObserver(observer);
        numberRecycler.setAdapter(pickAdapter);
        numberRecycler.setNestedScrollingEnabled(false);
        numberRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        kyLayout = findViewById(R.id.btnSelectKy);
        baoLayout = findViewById(R.id.btnSelectBao);
        autoPickLayout = findViewById(R.id.btnAutoPick);
        saveButton = findViewById(R.id.btnSaveAndPickOther);
        nextButton = findViewById(R.id.btnNext);

        kyLayout.setOnClickListener(this);
        baoLayout.setOnClickListener(this);
        autoPickLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        feeView = findViewById(R.id.tvFee);
        buyNowButton = findViewById(R.id.btnBuyNow);
        buyNowButton.setOnClickListener(this);
        kyNameView = findViewById(R.id.tvNameKy);
        numberStartView = findViewById(R.id.tvNumberStart);
        baoNumberView = findViewById(R.id.tvNumberBao);
        totalMoneyView = findViewById(R.id.tvTotalMoney);
        TextView inWallet = findViewById(R.id.tvTotalMoneyInWallet);
        pickLayout = findViewById(R.id.pickLayout);

        orderPager = findViewById(R.id.viewPageOrder);
        orderPager.setClipToPadding(false);
        orderPager.setPadding(AppUtils.dpToPxInt(16, this), 0, AppUtils.dpToPxInt(16, this), 0);
        orderPager.setPageMargin(AppUtils.dpToPxInt(8, this));
        orderAdapter = new PowerPagerAdapter(getSupportFragmentManager());
        orderAdapter.rows = rows;
        orderPager.setAdapter(orderAdapter);

        // Next kỳ quay
        kyLabels.clear();
        RealmList<Integer> draws = DrawCalendar.getPowerDrawIds(6);
        for (int i = 0; i < draws.size(); i++) {
            // The label's date is formatted with the default locale while the number uses
            // Locale.US.
            String label = String.format(Locale.US, "Kỳ #%d - %s", draws.get(i),
                  new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(
                        DrawCalendar.getPowerDrawDate(draws.get(i))));
            kyLabels.add(label);
        }
        // Selects the first upcoming draw, which submitTicket resolves to the start draw plus 0.
        selectedKyIndices.add(0);
        updateKyName();
    }

    /**
     * Per-draw price before the ×1000 display scaling. Basic mode and any unknown code give 10.
     * For bao7 through bao18, the value equals 10 times C(N,6); for example, bao8 gives 10 × 28 =
     * 280.
     */
    public final int getPrice() {
        int price = 10;
        switch (getBaoCode()) {
            case "bao5":
                price = 500;
                break;
            case "bao7":
                price = 70;
                break;
            case "bao8":
                price = 280;
                break;
            case "bao9":
                price = 840;
                break;
            case "bao10":
                price = 2100;
                break;
            case "bao11":
                price = 4620;
                break;
            case "bao12":
                price = 9240;
                break;
            case "bao13":
                price = 17160;
                break;
            case "bao14":
                price = 30030;
                break;
            case "bao15":
                price = 50050;
                break;
            case "bao18":
                price = 185640;
                break;
        }
        return price;
    }

    /**
     * Maps the displayed bao label to its short code. Any text without a case, including "Cơ bản",
     * gives "thuong".
     */
    public final String getBaoCode() {
        String baoShortName = "thuong";
        switch (baoNumberView.getText().toString()) {
            case "Bao 5":
                baoShortName = "bao5";
                break;
            case "Bao 7":
                baoShortName = "bao7";
                break;
            case "Bao 8":
                baoShortName = "bao8";
                break;
            case "Bao 9":
                baoShortName = "bao9";
                break;
            case "Bao 10":
                baoShortName = "bao10";
                break;
            case "Bao 11":
                baoShortName = "bao11";
                break;
            case "Bao 12":
                baoShortName = "bao12";
                break;
            case "Bao 13":
                baoShortName = "bao13";
                break;
            case "Bao 14":
                baoShortName = "bao14";
                break;
            case "Bao 15":
                baoShortName = "bao15";
                break;
            case "Bao 18":
                baoShortName = "bao18";
                break;
        }
        return baoShortName;
    }

    public final void updateKyName() {
        // Shows the draw label only when exactly one draw is selected. Zero or several selected
        // draws show "...".
        kyNameView.setText(
              (selectedKyIndices.size() == 1) ? kyLabels.get(selectedKyIndices.get(0)) : "...");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        Intent i;
        switch (menuItem.getItemId()) {
            case R.id.action_cart:
                i = new Intent(this, MuaActivity.class);
                startActivity(i);
                return true;
            case R.id.action_help:
                i = new Intent(this, HelpActivity.class);
                // The help screen is given the key "content" with the value "power".
                i.putExtra("content", "power");
                startActivity(i);
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the start label follows the next upcoming draw. Its "#id -
        // dd/MM" format is what submitTicket parses.
        RealmList<Integer> draws = DrawCalendar.getPowerDrawIds(1);
        int next = draws.get(0);
        numberStartView.setText(String.format("#%d - %s", next,
              new SimpleDateFormat("dd/MM").format(DrawCalendar.getPowerDrawDate(next))));
    }
}
