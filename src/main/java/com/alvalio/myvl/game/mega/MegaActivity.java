/*
 * Lets a user fill up to six number rows (A to F) for the Mega 6/45 game, choose one or more
 * upcoming draws and a play type (basic or a "Bao N" option), and then either save the selection
 * to a local cart or submit it at once. The shared `rows` list backs both the vertical
 * PowerAdapter list and the MegaPagerAdapter pager. Every full data change on the list adapter
 * reruns updateTotals, so auto pick, resets and edits keep the price text current. The play type
 * is read back from the tvNumberBao text through getBaoCode, which sets price, row size and cart
 * type. buyTicket parses the first draw number from the tvNumberStart text that onResume writes.
 */
package com.alvalio.myvl.game.mega;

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

import unnamed.AppUtils;
import unnamed.MegaBaoConfirmListener;
import unnamed.CartDatabase;
import unnamed.CartItem;
import unnamed.CartSubmitter;
import unnamed.ConfigItem;
import unnamed.DrawCalendar;
import unnamed.MultiChooseDialog;
import unnamed.OptionAdapter;
import io.realm.RealmList;
import unnamed.MegaKySelectListener;
import unnamed.MegaPagerAdapter;
import unnamed.PowerAdapter;
import unnamed.PowerCallback;
import unnamed.MegaPowerRow;
import unnamed.TextBuilderUtils;
import unnamed.TicketActivity;
import unnamed.UserSession;

public class MegaActivity extends TicketActivity implements View.OnClickListener {

    public LinearLayout btnSelectBao;
    public LinearLayout btnSelectKy;

    public LinearLayout btnAutoPick, pickLayout;
    public Button btnSaveAndPickOther, btnNext;
    public Button btnBuyNow;
    public TextView tvNumberStart, tvNumberBao, tvNameKy, tvTotalMoney, tvFee;
    public WrapContentViewPager viewPagerOrder;

    public PowerAdapter pickAdapter;
    public RecyclerView numberRecycler;
    /**
     * Six rows, one per letter A to F. A row counts as filled only when its last slot is
     * non-empty. Both adapters hold this same list, so changes made here are seen by both.
     */
    public ArrayList<MegaPowerRow> rows;
    public MegaPagerAdapter adapterOrder;

    /**
     * Display labels for the next draws. The index of a label is its offset from the first listed
     * draw.
     */
    public final List<String> nameKy = new ArrayList<>();
    /**
     * Selected offsets into nameKy. buyTicket adds each one to the start draw number, so offset 2
     * means two draws after the first. An empty list blocks buying, and its size multiplies the
     * price.
     */
    public List<Integer> nChoiceKy = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        Toolbar toolbar= findViewById(R.id.toolbar);
        toolbar.setTitle("Mega 6/45");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each row starts with six empty slots, the size used by basic play. resetRowsForBao later
        // resizes the slots for Bao plays.
        rows = new ArrayList<>();
        rows.clear();
        for (int c = 0; c < 6; c++) {
            MegaPowerRow row = new MegaPowerRow();
            row.title = String.valueOf((char) ('A' + c));
            row.tags = new String[6];
            rows.add(row);
        }
        numberRecycler = findViewById(R.id.rcSelectPower);
        final PowerCallback listener = new PageSelectListener(this);
        pickAdapter = new PowerAdapter(rows,listener);
        pickAdapter.maxNumber = 45;
        // Only onChanged is overridden, so only notifyDataSetChanged calls recompute the totals.
        // Item-range notifications do not.
        pickAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateTotals(MegaActivity.this);
            }
        });

        numberRecycler.setAdapter(pickAdapter);
        numberRecycler.setNestedScrollingEnabled(false);
        numberRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        btnSelectKy = findViewById(R.id.btnSelectKy);
        btnSelectBao = findViewById(R.id.btnSelectBao);
        LinearLayout btnSelectStart = findViewById(R.id.btnSelectStart);

        btnAutoPick = findViewById(R.id.btnAutoPick);
        btnSaveAndPickOther = findViewById(R.id.btnSaveAndPickOther);
        btnNext = findViewById(R.id.btnNext);
        btnSelectKy.setOnClickListener(this);
        btnSelectBao.setOnClickListener(this);
        btnAutoPick.setOnClickListener(this);
        btnSaveAndPickOther.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvFee = findViewById(R.id.tvFee);

        btnBuyNow = findViewById(R.id.btnBuyNow);
        btnBuyNow.setOnClickListener(this);
        tvNameKy = findViewById(R.id.tvNameKy);
        tvNumberStart = findViewById(R.id.tvNumberStart);
        tvNumberBao = findViewById(R.id.tvNumberBao);

        tvTotalMoney = findViewById(R.id.tvTotalMoney);

        TextView tvTotalMoneyInWallet = findViewById(R.id.tvTotalMoneyInWallet);

        pickLayout = findViewById(R.id.pickLayout);
        viewPagerOrder = findViewById(R.id.viewPageOrder);

        // The side padding and the disabled clipping let the neighbouring pages show at the pager
        // edges.
        viewPagerOrder.setClipToPadding(false);
        viewPagerOrder.setPadding(AppUtils.dpToPxInt(16, this), 0, AppUtils.dpToPxInt(16, this), 0);
        viewPagerOrder.setPageMargin(AppUtils.dpToPxInt(8, this));

        adapterOrder = new MegaPagerAdapter(this.getSupportFragmentManager());

        // The draw dialog lists the next six draws.
        int nCount = 6;
        adapterOrder.rows = rows;
        viewPagerOrder.setAdapter(adapterOrder);

        nameKy.clear();
        RealmList<Integer> nDraws = DrawCalendar.getMegaDrawIds(nCount);
        for (int i = 0; i < nDraws.size(); i++) {
            int nDraw = nDraws.get(i);
            Date nDate = DrawCalendar.getMegaDrawDate(nDraw);
            SimpleDateFormat printFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            // Each label reads "Kỳ #<draw id> - dd/MM/yyyy". Locale.US keeps the draw id in
            // Western digits.
            String textPrint = String.format(Locale.US, "Kỳ #%d - %s", nDraws.get(i),
                    printFormat.format(nDate));
            nameKy.add(textPrint);
        }
        // The first draw (offset 0) is selected by default, and updateKyName then shows its label.
        nChoiceKy.add(0);
        updateKyName();
    }

    /**
     * Worked example with 2 filled rows, Bao 7 (price 70) and 3 draws: nLines = 2 × 3 × 70 = 420,
     * so r = 420,000. At a fee rate of 0.05 the fee is 21,000 and the total is 441,000. With a
     * rate of 0 or below, the fee line is blank and the total equals r.
     */
    public static void updateTotals(MegaActivity activity) {
        int nLines = 0;
        double r;
        String sFee = "";
        int nKy = activity.nChoiceKy.size();
        int nBao = activity.getBaoPrice();
        for (int c = 0; c < activity.rows.size(); c++) {
            MegaPowerRow row = activity.rows.get(c);
            String[] tags = row.tags;
            // Rows whose last slot is still empty are skipped, even when some of their slots are
            // filled.
            if (tags[tags.length - 1] != null && tags[tags.length - 1].length() > 0) {
                nLines += nKy * nBao;
            }
        }
        // Prices are kept in units of 1,000, so they are scaled to currency here.
        r = nLines * 1000.0;
        if (UserSession.getFeeRate() > 0) {
            sFee = TextBuilderUtils.newBuilder("Phí giữ hộ vé: ").append(AppUtils.formatVndLong((long) (UserSession.getFeeRate() * r))).toString();
        }
        activity.tvFee.setText(sFee);
        // The total shown includes the fee, as (rate + 1) times the base amount.
        activity.tvTotalMoney.setText(AppUtils.formatVndLong((long) ((UserSession.getFeeRate() + 1) * r)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSelectKy :
            {
                // Passes the live nChoiceKy list and the nameKy labels to the multi-choice dialog.
                MultiChooseDialog kyDialog = new MultiChooseDialog(this, nChoiceKy, nameKy, new MegaKySelectListener(this));
                kyDialog.setTitle("Chọn kỳ quay".toUpperCase());
                kyDialog.show();
            }
            break;
            case R.id.btnSelectBao :
            {
                final Dialog dialog = new Dialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.dialog_options);

                TextView tvTitle = dialog.findViewById(R.id.tvTitleDialog);
                tvTitle.setText("Chọn cách chơi");
                RecyclerView rc = dialog.findViewById(R.id.rc);
                rc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rc.setNestedScrollingEnabled(false);

                // These labels are the exact strings that getBaoCode matches. currentValue, taken
                // from tvNumberBao, marks the current choice.
                ArrayList<String> itemForChoice = new ArrayList<>();
                itemForChoice.add("Cơ bản");
                itemForChoice.add("Bao 5");
                itemForChoice.add("Bao 7");
                itemForChoice.add("Bao 8");
                itemForChoice.add("Bao 9");
                itemForChoice.add("Bao 10");
                itemForChoice.add("Bao 11");
                itemForChoice.add("Bao 12");
                itemForChoice.add("Bao 13");
                itemForChoice.add("Bao 14");
                itemForChoice.add("Bao 15");
                itemForChoice.add("Bao 18");

                String currentValue = tvNumberBao.getText().toString();
                final OptionAdapter adapter = new OptionAdapter(itemForChoice, currentValue);
                rc.setAdapter(adapter);

                Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
                btnConfirm.setOnClickListener(new MegaBaoConfirmListener(this, adapter,dialog));
                dialog.show();
            }
            break;
            // A row is skipped when its first slot is filled. Otherwise every slot is overwritten.
            // Each slot keeps drawing from 1 to 45 until the value differs from the earlier slots
            // of the same row. Rows have at most 18 slots, well under 45, so the loop ends.
            case R.id.btnAutoPick : {
                SecureRandom random = new SecureRandom();
                for (int c=0;c<rows.size();c++){
                    MegaPowerRow row = rows.get(c);
                    if (row.tags[0] != null && row.tags[0].length()>0) continue;
                    for (int r = 0; r < row.tags.length; r++) {
                        String word;
                        boolean b = true;
                        do {
                            word = String.valueOf(random.nextInt(45) + 1);
                            // Single digits are zero-padded ("7" becomes "07"), so the duplicate
                            // check compares strings in one consistent form.
                            if (word.length() == 1) word = TextBuilderUtils.concatTwo("0", word);
                            row.tags[r] = word;
                            b = true;
                            for (int i = 0; i < r; i++) {
                                if (word.equals(row.tags[i])) {
                                    b = false;
                                    break;
                                }
                            }
                        } while (!b);
                    }
                }
                // This also fires the observer, which refreshes the totals.
                pickAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.btnSaveAndPickOther:
                // Saves to the cart, then refreshes the cart count.
                buyTicket(false);
                updateCartCount();
                break;
            case R.id.btnNext:{
                Intent cart = new Intent(this, MuaActivity.class);
                startActivity(cart);
            }
                break;
            case R.id.btnBuyNow:{
                buyTicket(true);
            }
                break;
        }
    }

    /**
     * Builds a CartItem from the selected draws, the play type and the filled rows. When buyNow is
     * false it stores the item in CartDatabase. When buyNow is true it submits the item through
     * CartSubmitter. Each early return shows a toast and leaves the rows untouched.
     */
    public final void buyTicket(boolean buyNow) {
        try {
            CartItem cartItem = new CartItem();

            int nStart = 0;
            int nKy = nChoiceKy.size();
            if (nKy == 0) {
                Toast.makeText(this, "Bạn chưa chọn kỳ quay nào!", Toast.LENGTH_LONG).show();
                return;
            }
            RealmList<Integer> nKys = new RealmList<>();
            // The text has the form "#1234 - 05/06". Splitting on spaces gives "#1234", and
            // removing "#" leaves 1234. Text in any other form makes the parse throw, which ends
            // in the error toast.
            String[] kyParts = tvNumberStart.getText().toString().split(" ");
            nStart = Integer.valueOf(kyParts[0].replace("#", ""));

            for (int i = 0; i < nKy; i++) {
                // Example: start 1234 with offsets [0, 2] gives draws 1234 and 1236.
                nKys.add(nStart + nChoiceKy.get(i));
                Date buyDate = DrawCalendar.getMegaDrawDate(nKys.get(i));
                Calendar buyDay = Calendar.getInstance();
                buyDay.setTime(buyDate);
                Calendar calendarNow = Calendar.getInstance();

                // Buying is refused when any selected draw falls on today's day of the month and
                // the time is between 17:30 and 18:30 inclusive. Only the day of the month is
                // compared, not the month or the year.
                if (buyDay.get(Calendar.DAY_OF_MONTH) == calendarNow.get(Calendar.DAY_OF_MONTH)
                        && ((calendarNow.get(Calendar.HOUR_OF_DAY) == 17 && calendarNow.get(Calendar.MINUTE) >= 30)
                        || (calendarNow.get(Calendar.HOUR_OF_DAY) == 18 && calendarNow.get(Calendar.MINUTE) <= 30))) {
                    Toast.makeText(this, "My Lucky mở lại bán vé Mega 6/45 từ 18h30. Bạn vui lòng quay lại sau. Xin cảm ơn!", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            cartItem.kys = nKys;
            cartItem.time = System.currentTimeMillis();
            cartItem.type = getBaoCode();
            cartItem.game = "mega";
            cartItem.order = true;
            int nBao = getBaoPrice();
            int totalStake = 0;
            // This uses the same filled-row test and the same price-times-draws sum as
            // updateTotals. The stored money therefore equals the on-screen amount before the fee,
            // in units of 1,000.
            for (int c = 0; c < rows.size(); c++) {
                MegaPowerRow row = rows.get(c);
                String[] tags = row.tags;
                if (tags[tags.length - 1] != null && tags[tags.length - 1].length() > 0) {
                    totalStake += nKys.size() * nBao;
                    // The count passed here is replaced with nBao by the setCount loop below.
                    ConfigItem item = new ConfigItem(row.title, 10, row.tags);
                    cartItem.tickets.add(item);
                }
            }
            // Checked only after every draw passes the time check, so the draw errors appear
            // first.
            if (cartItem.tickets.size() == 0) {
                Toast.makeText(this, "Bạn chưa chọn dải số nào!", Toast.LENGTH_LONG).show();
                return;
            }
            for (ConfigItem item : cartItem.tickets) {
                item.setCount(nBao);
            }
            cartItem.money = totalStake;

            // The cart path writes inside a transaction and closes the database. It then clears
            // the rows for the next pick.
            if (!buyNow) {
                CartDatabase database = CartDatabase.getInstance();
                database.beginTransaction();
                database.addCart(cartItem);
                database.commit();
                database.close();
                resetRowsForBao();
                pickAdapter.notifyDataSetChanged();
                Toast.makeText(this, "Đã thêm vào giỏ hàng.", Toast.LENGTH_LONG).show();
            } else {
                // The callbacks only show a success or failure dialog. They do not touch the rows.
                CartSubmitter submitter = new CartSubmitter(this, cartItem, new CartSubmitter.CartCallback() {
                    @Override
                    public void onSuccess() {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MegaActivity.this);
                        dialogBuilder.setTitle(R.string.menu_ticket);
                        dialogBuilder.setMessage(R.string.buy_success);
                        dialogBuilder.setPositiveButton(R.string.agree, null);
                        dialogBuilder.show();
                    }

                    @Override
                    public void onFailure() {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MegaActivity.this);
                        dialogBuilder.setTitle(R.string.menu_ticket);
                        dialogBuilder.setMessage(R.string.buy_failed);
                        dialogBuilder.setPositiveButton(R.string.agree, null);
                        dialogBuilder.show();
                    }
                });
                // The rows are cleared only when submit returns true.
                boolean isSubmitted = submitter.submit();
                if (isSubmitted) {
                    resetRowsForBao();
                    pickAdapter.notifyDataSetChanged();
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including the draw parse or the database calls, is logged and the user
            // is told the ticket was not taken.
            e.printStackTrace();
            Toast.makeText(this, "Có lỗi xảy ra! Vui lòng thử lại", Toast.LENGTH_LONG).show();
        }
    }

    // Clears every row and sizes it to the number of picks of the selected play
    public final void resetRowsForBao() {
        String bao = getBaoCode();
        int maxNumber;
        switch (bao)
        {
            case "thuong":
                maxNumber = 6;
                break;
            case "bao5":
                maxNumber = 5;
                break;
            case "bao7":
                maxNumber = 7;
                break;
            case "bao8":
                maxNumber = 8;
                break;
            case "bao9":
                maxNumber = 9;
                break;
            case "bao10":
                maxNumber = 10;
                break;
            case "bao11":
                maxNumber = 11;
                break;
            case "bao12":
                maxNumber = 12;
                break;
            case "bao13":
                maxNumber = 13;
                break;
            case "bao14":
                maxNumber = 14;
                break;
            case "bao15":
                maxNumber = 15;
                break;
            case "bao18":
                maxNumber = 18;
                break;
            default:
                maxNumber = 6;
        }
        // Loops over the six rows built in onCreate. Each new array discards the old picks.
        // notifyOwner is called on every row, and the final notify refreshes the list and the
        // totals.
        for (int c=0;c<6;c++){
            MegaPowerRow row = rows.get(c);
            row.tags = new String[maxNumber];
            row.notifyOwner();
        }
        pickAdapter.notifyDataSetChanged();
    }


    // Cost of one row for one draw, in units of 1,000
    public final int getBaoPrice() {
        String bao = getBaoCode();
        int nPrice;
        switch (bao)
        {
            case "thuong":
                nPrice = 10;
                break;
            case "bao5":
                nPrice = 400;
                break;
            case "bao7":
                nPrice = 70;
                break;
            case "bao8":
                nPrice = 280;
                break;
            case "bao9":
                nPrice = 840;
                break;
            case "bao10":
                nPrice = 2100;
                break;
            case "bao11":
                nPrice = 4620;
                break;
            case "bao12":
                nPrice = 9240;
                break;
            case "bao13":
                nPrice = 17160;
                break;
            case "bao14":
                nPrice = 30030;
                break;
            case "bao15":
                nPrice = 50050;
                break;
            case "bao18":
                nPrice = 185640;
                break;
            default:
                nPrice = 10;
        }
        return nPrice;
    }

    /**
     * Maps the Bao dialog labels to cart codes. Any other text, including an empty label or "Cơ
     * bản", becomes "thuong", which is basic play.
     */
    public final String getBaoCode() {
        String sBao = tvNumberBao.getText().toString();
        switch (sBao) {
            case "Bao 5":
                return "bao5";
            case "Bao 7":
                return "bao7";
            case "Bao 8":
                return "bao8";
            case "Bao 9":
                return "bao9";
            case "Bao 10":
                return "bao10";
            case "Bao 11":
                return "bao11";
            case "Bao 12":
                return "bao12";
            case "Bao 13":
                return "bao13";
            case "Bao 14":
                return "bao14";
            case "Bao 15":
                return "bao15";
            case "Bao 18":
                return "bao18";
        }
        return "thuong";
    }

    /**
     * A label is shown only when exactly one draw is selected. No selection or several selections
     * show "...".
     */
    public final void updateKyName() {
        if (nChoiceKy.size() == 1) {
            tvNameKy.setText(nameKy.get(nChoiceKy.get(0)));
        } else tvNameKy.setText("...");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent in;
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_cart:
                in = new Intent(this, MuaActivity.class);
                startActivity(in);
                return true;
            case R.id.action_help:
                in = new Intent(this, HelpActivity.class);
                // The "content" extra is set to "mega" for HelpActivity.
                in.putExtra("content","mega");
                startActivity(in);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Recomputed on every resume. The "#id - dd/MM" form it writes is what buyTicket parses for
     * the start draw.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Takes the first id from DrawCalendar.getMegaDrawIds(1), the same call onCreate makes
        // with 6 to list the selectable draws.
        int nextKy = (Integer) DrawCalendar.getMegaDrawIds(1).get(0);
        Date thisDate = DrawCalendar.getMegaDrawDate(nextKy);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM");
        String text = String.format("#%d - %s", nextKy, format.format(thisDate));
        tvNumberStart.setText(text);
    }

    /**
     * Called when a row is tapped in the number list. It reveals the pager section and scrolls
     * smoothly to the page at the tapped position. It holds a direct reference to the activity.
     */
    public static class PageSelectListener implements PowerCallback {
        public final MegaActivity activity;

        public PageSelectListener(MegaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(MegaPowerRow row, int position) {
            activity.pickLayout.setVisibility(View.VISIBLE);
            activity.viewPagerOrder.setCurrentItem(position, true);
        }
    }
}
