/*
 * Runs the Keno ticket screen: six bet rows (A to F, holding one to six numbers each), a choice of
 * play mode, a count of consecutive draws and up to twelve selectable start draws feed a running
 * price and then either the cart or a direct purchase. The rows list is shared by the row adapter,
 * the order pager and the pricing and purchase code, so a change made through any of them is seen
 * by the others. Every data change on the row adapter recomputes the total. A timer counts down to
 * shortly before the next draw and then restarts itself for the following one.
 */
package com.alvalio.myvl.game.keno;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.KenoBetRow;
import unnamed.KenoCallback;
import unnamed.UserSession;
import unnamed.OrderPagerAdapter;
import unnamed.LotteryTables;
import unnamed.DrawCalendar;
import unnamed.PreciseCountdownTimer;
import unnamed.OptionAdapter;
import unnamed.DateOptionAdapter;
import unnamed.DrawOption;
import unnamed.CartDatabase;
import unnamed.TicketActivity;
import unnamed.CartItem;
import io.realm.RealmList;
import unnamed.ConfigItem;
import unnamed.CartSubmitter;
import unnamed.AppUtils;
import unnamed.KenoPeriodConfirmListener;
import unnamed.KenoPlayModeConfirmListener;
import unnamed.StartClickListener;
import unnamed.TextBuilderUtils;
import unnamed.KenoAdapter;

/**
 * One onClick handler serves every button and layout registered in onCreate and dispatches on the
 * view id.
 */
public class KenoActivity extends TicketActivity implements View.OnClickListener {
    public RecyclerView kenoList;
    public KenoAdapter kenoAdapter;
    /**
     * Six rows in fixed order; resetRows and updateTotal address them by index, with indexes 0 to
     * 3 (A to D) treated differently when the mode is not the basic code.
     */
    public ArrayList<KenoBetRow> rows;
    public LinearLayout selectPlayModeLayout;
    public LinearLayout selectPeriodLayout;
    public LinearLayout selectStartLayout;
    public Button saveAndPickOtherButton;
    public Button nextButton;
    public Button buyNowButton;
    public LinearLayout autoPickLayout;
    public TextView periodCount;
    public TextView numberBao;
    public TextView startNumber;
    public TextView countDownText;
    public TextView totalMoney;
    public TextView feeText;
    public LinearLayout pickLayout;
    public WrapContentViewPager orderPager;
    public OrderPagerAdapter pagerAdapter;
    /**
     * Twelve start-draw choices whose enabled flags pick which draws get a ticket; names are only
     * filled in onResume and are parsed back into draw numbers by buyTickets.
     */
    public ArrayList<DrawOption> periods = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel it; replaced on each countdown restart.
     */
    public PreciseCountdownTimer countdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_keno);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Keno");
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //DANH SACH SỐ ĐĂNG KÝ
        rows = new ArrayList<>();
        rows.clear();

        // The length of options is how many numbers the row takes, so row A holds one number and
        // row F holds six; slots start out null.
        KenoBetRow keno1 = new KenoBetRow();
        keno1.title = "A";
        keno1.message = "10k";
        keno1.options = new String[1];

        KenoBetRow keno2 = new KenoBetRow();
        keno2.title = "B";
        keno2.message = "10k";
        keno2.options = new String[2];

        KenoBetRow keno3 = new KenoBetRow();
        keno3.title = "C";
        keno3.message = "10k";
        keno3.options = new String[3];

        KenoBetRow keno4 = new KenoBetRow();
        keno4.title = "D";
        keno4.message = "10k";
        keno4.options = new String[4];

        KenoBetRow keno5 = new KenoBetRow();
        keno5.title = "E";
        keno5.message = "10k";
        keno5.options = new String[5];

        KenoBetRow keno6 = new KenoBetRow();
        keno6.title = "F";
        keno6.message = "10k";
        keno6.options = new String[6];

        rows.add(keno1);
        rows.add(keno2);
        rows.add(keno3);
        rows.add(keno4);
        rows.add(keno5);
        rows.add(keno6);

        kenoList = findViewById(R.id.rcSelectKeno);
        countDownText = findViewById(R.id.tvCountDown);
        feeText = findViewById(R.id.tvFee);
        // Tapping a row opens the picker and scrolls the pager to that row's page, whose index
        // matches the row index because both adapters use the same list.
        kenoAdapter = new KenoAdapter(this, rows, new KenoCallback() {
            @Override
            public void onRowClick(KenoBetRow row, int position) {
                pickLayout.setVisibility(View.VISIBLE);
                orderPager.setCurrentItem(position, true);
            }
        });
        // Any notifyDataSetChanged on the row adapter, from auto-pick or resetRows, goes through
        // here and refreshes the displayed total.
        kenoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                //Update tổng tạm tính
                updateTotal(KenoActivity.this);
            }
        });

        kenoList.setAdapter(kenoAdapter);
        kenoList.setNestedScrollingEnabled(false);
        kenoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //KET THUC DANH SACH SỐ DANG KY

        selectPlayModeLayout = findViewById(R.id.btnSelectPlayMode);
        selectPeriodLayout = findViewById(R.id.btnSelectKyMua);
        selectStartLayout = findViewById(R.id.btnSelectStart);
        autoPickLayout = findViewById(R.id.btnAutoPick);
        saveAndPickOtherButton = findViewById(R.id.btnSaveAndPickOther);
        nextButton = findViewById(R.id.btnNext);
        buyNowButton = findViewById(R.id.btnBuyNow);

        selectPlayModeLayout.setOnClickListener(this);
        selectPeriodLayout.setOnClickListener(this);
        autoPickLayout.setOnClickListener(this);
        saveAndPickOtherButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        selectStartLayout.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);

        numberBao = findViewById(R.id.tvNumberBao);
        periodCount = findViewById(R.id.tvNameKy);
        startNumber = findViewById(R.id.tvNumberStart);
        totalMoney = findViewById(R.id.tvTotalMoney);
        TextView totalInWallet = findViewById(R.id.tvTotalMoneyInWallet);

        pickLayout = findViewById(R.id.pickLayoutTuChon);

        orderPager = findViewById(R.id.viewPageOrder);
        orderPager.setClipToPadding(false);
        orderPager.setPadding(AppUtils.dpToPxInt(16, this), 0, AppUtils.dpToPxInt(16, this), 0);

        orderPager.setPageMargin(AppUtils.dpToPxInt(8, this));

        pagerAdapter = new OrderPagerAdapter(this.getSupportFragmentManager());
        // The pager is given the same list object, not a copy, so numbers picked on a page land in
        // the rows the list and totals read.
        pagerAdapter.items = rows;
        orderPager.setAdapter(pagerAdapter);

        // Started before the periods list is rebuilt; it only reads draw data from DrawCalendar,
        // not from periods.
        startCountdown();

        //Tạo 12 kỳ
        periods = new ArrayList<>();
        // Only the first start draw is enabled by default, so a fresh screen prices and buys one
        // start draw.
        for (int i = 0; i < 12; i++) {
            DrawOption period = new DrawOption();
            periods.add(period);
        }
        //Set sẵn kỳ đầu lên
        periods.get(0).enabled = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Lấy kỳ đầu
        int firstPeriod = (Integer) DrawCalendar.periodsFrom(1).get(0);
        int selectCount = 0;
        String firstSelectName = "";
        for (int i = 0; i < 12; i++) {
            DrawOption period = periods.get(i);
            int periodValue = firstPeriod + i;
            // Produces text such as "#120 - 08:05"; buyTickets relies on the part before the first
            // space being "#" plus the draw number.
            period.name = String.format(
                    "#%d - %s",
                    periodValue,
                    new SimpleDateFormat("HH:mm").format(DrawCalendar.dateOfPeriod(periodValue))
            );

            if (periods.get(i).enabled) {
                selectCount++;
                firstSelectName = periods.get(i).name;
            }

        }
        //set start number
        if (selectCount == 1) {
            startNumber.setText(firstSelectName);
        } else {
            startNumber.setText("...");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAutoPick: {
                //Tu chon
                SecureRandom random = new SecureRandom();
                for (int i = 0; i < rows.size(); i++) {
                    //Nếu thuộc hàng đã random rồi thì không cần chọn lại
                    KenoBetRow row = rows.get(i);
                    // A row whose first slot already has text is left alone, so auto-pick fills
                    // only empty rows; after resetRows the slots are "" and count as empty.
                    if (row.options[0] != null && row.options[0].length() > 0) {
                        continue;
                    }

                    for (int optionCount = 0; optionCount < row.options.length; optionCount++) {
                        while (true) {
                            // Draws from 1 to 80 and zero-pads one-digit values, so 7 becomes "07"
                            // and every number is two characters.
                            String randNum = String.valueOf(random.nextInt(80) + 1);
                            if (randNum.length() == 1) {
                                randNum = "0" + randNum;
                            }
                            row.options[optionCount] = randNum;
                            boolean isUnique = true;
                            // Compares only against slots already filled in this row, retrying
                            // until the value is new; numbers may repeat across different rows.
                            for (int i1 = 0; i1 < optionCount; i1++) {
                                //trùng check lại
                                if (randNum.equals(row.options[i1])) {
                                    isUnique = false;
                                    break;
                                }
                            }
                            if (isUnique) {
                                break;
                            }
                        }
                    }
                }
                //Báo có sự thay đổi data để update list
                kenoAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.btnSaveAndPickOther: {
                // Saves to the cart with no purchase dialog, then refreshes the cart badge.
                this.buyTickets(false);
                this.updateCartCount();
                break;
            }
            case R.id.btnNext: {
                Intent nextIntent = new Intent(KenoActivity.this, MuaActivity.class);
                startActivity(nextIntent);
                break;
            }
            case R.id.btnBuyNow: {
                // Direct purchase only goes through when at most one start draw is enabled;
                // otherwise buyTickets falls back to the cart.
                this.buyTickets(true);
                break;
            }
            case R.id.btnSelectKyMua: {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(KenoActivity.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.dialog_options2, null);
                dialogBuilder.setView(layout);

                TextView titleDialog = layout.findViewById(R.id.tvTitleDialog);
                titleDialog.setText("Chọn số kỳ mua liên tiếp");

                RecyclerView mRcDialog = layout.findViewById(R.id.rc);
                mRcDialog.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mRcDialog.setNestedScrollingEnabled(false);

                ArrayList<String> dateOptions = new ArrayList<>();
                // Offers 1 to 30 consecutive draws; the current periodCount text is passed as the
                // preselected option.
                for (int x = 1; x < 31; x++) {
                    dateOptions.add(String.valueOf(x));
                }

                OptionAdapter dateAdapter = new OptionAdapter(dateOptions, periodCount.getText().toString());
                mRcDialog.setAdapter(dateAdapter);

                dialogBuilder.setPositiveButton("Xác nhận", new KenoPeriodConfirmListener(this, dateAdapter));
                dialogBuilder.show();
                break;
            }
            case R.id.btnSelectStart: {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(KenoActivity.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.dialog_options2, null);
                dialogBuilder.setView(layout);

                TextView titleDialog = layout.findViewById(R.id.tvTitleDialog);
                titleDialog.setText("Chọn kỳ bắt đầu mua");

                RecyclerView mRcDialog = layout.findViewById(R.id.rc);

                mRcDialog.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mRcDialog.setNestedScrollingEnabled(false);

                // The adapter receives the activity's own periods list, so it works on the same
                // DrawOption objects that pricing and buyTickets read.
                DateOptionAdapter dateAdapter = new DateOptionAdapter(periods);
                mRcDialog.setAdapter(dateAdapter);

                dialogBuilder.setPositiveButton("Xác nhận", new StartClickListener(this));
                AlertDialog alertDialog = dialogBuilder.create();
                // Touching outside does not dismiss this dialog, so the choice ends through its
                // buttons.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                break;
            }
            case R.id.btnSelectPlayMode: {
                // Without the "kenoplusenable" preference set, the tap does nothing and the play
                // mode cannot be changed here.
                if ((boolean) AppUtils.getPreference("kenoplusenable", false)) {
                    final Dialog dialog = new Dialog(this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_options);
                    TextView titleDialog = dialog.findViewById(R.id.tvTitleDialog);
                    titleDialog.setText(R.string.select_game_type);
                    RecyclerView mRcDialog = dialog.findViewById(R.id.rc);

                    mRcDialog.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    mRcDialog.setNestedScrollingEnabled(false);

                    ArrayList<String> options = new ArrayList<>();
                    options.add(LotteryTables.kenoLabels[0]);
                    options.add(LotteryTables.kenoLabels[1]);

                    OptionAdapter optionAdapter = new OptionAdapter(options, numberBao.getText().toString());
                    mRcDialog.setAdapter(optionAdapter);

                    //Sự kiện click của dialog
                    Button accept = dialog.findViewById(R.id.btnConfirm);
                    accept.setOnClickListener(new KenoPlayModeConfirmListener(this, optionAdapter, dialog));

                    dialog.show();
                }

                break;
            }
        }
    }

    /**
     * Static so the adapter observer can call it with the activity. periodCount must hold a plain
     * integer, or Integer.valueOf throws. In basic mode, and for rows E and F in any mode, a row
     * counts once its last number slot is filled. Rows A to D in other modes count once a label is
     * set.
     */
    public static void updateTotal(KenoActivity activity) {
        //lấy số kỳ mua
        int period = Integer.valueOf(activity.periodCount.getText().toString());

        //Update tổng tiền tạm tính
        int total = 0;
        //Cộng các dãy 10k lại
        for (int i = 0; i < activity.rows.size(); i++) {
            //Nếu số của option cuoi chưa chọn thì bỏ qua, trừ trường đăng ký đánh bao (a b c d)
            if (LotteryTables.codeFor("keno", activity.numberBao.getText().toString()).equals(LotteryTables.kenoCodes[0]) || i > 3) {
                //Nếu là dạng cơ bản
                if (activity.rows.get(i).options[activity.rows.get(i).options.length - 1] == null ||
                        activity.rows.get(i).options[activity.rows.get(i).options.length - 1].length() <= 0) {
                    continue;
                }

            } else {
                //Bỏ qua các hàng chưa chọn lẻ chẵn
                if (activity.rows.get(i).label == null || activity.rows.get(i).label.length() <= 0) {
                    continue;
                }

            }
            // The message holds thousands, so "10k" adds 10 for each consecutive draw; with 3
            // draws a filled row adds 30.
            total += (Integer.valueOf(activity.rows.get(i).message.replace("k", "")) * period);

        }

        //Cộng tiền dự thu
        //Lấy số kỳ đã chọn
        int ky = 0;
        // Each enabled start draw becomes its own ticket in buyTickets, so the price is multiplied
        // by their number.
        for (int i = 0; i < 12; i++) {
            if (activity.periods.get(i).enabled) {
                ky += 1;
            }
        }

        // Example: rows A and C filled at 10k, 3 draws and 2 start draws give (30 + 30) × 2 = 120,
        // shown as 120000 before any fee.
        total *= ky;

        // The fee line appears only for a positive rate; with rate 0.05 the example above shows a
        // fee of 6000.
        if (UserSession.feeRate() > 0) {
            activity.feeText.setText("Phí giữ hộ vé: " + AppUtils.formatVndLong((long)(total * 1000 * UserSession.feeRate())));
        } else {
            activity.feeText.setText("");
        }

        // The shown total includes the fee, so the example becomes 126000.
        activity.totalMoney.setText(AppUtils.formatVndLong((long)(total * 1000 * (1 + UserSession.feeRate()))));
    }

    /**
     * Builds one ticket per enabled start draw, covering periodCount consecutive draws from it.
     * All tickets are checked before anything is written, and any refusal returns before the cart
     * write and the row reset. A direct purchase submits its single ticket itself, while every
     * other case collects tickets for one cart transaction.
     */
    public final void buyTickets(boolean showCheckoutPopup) {
        try {
            int selectedCounts = 0;
            // When the dialog path is taken this loop stops counting at 2; later checks only
            // compare against 1, so the exact count is not needed.
            for (int i = 0; i < 12; i++) {
                if (periods.get(i).enabled) {
                    selectedCounts++;

                    // The notice is shown but the method goes on; because selectedCounts is then
                    // above 1, the tickets take the cart path below.
                    if (selectedCounts > 1 && showCheckoutPopup) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(KenoActivity.this);
                        builder.setTitle(R.string.menu_ticket);
                        builder.setMessage(R.string.buy_now_not_support);
                        builder.setPositiveButton(R.string.agree, null);
                        builder.show();
                        break;
                    }
                }
            }

            ArrayList<CartItem> cartTickets = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                if (!periods.get(i).enabled) {
                    continue;
                }

                // Read again for each ticket; a non-integer text throws and ends in the catch
                // below, with nothing written.
                int count = Integer.valueOf(periodCount.getText().toString());

                CartItem ticket = new CartItem();
                RealmList<Integer> numbers = new RealmList<>();

                // Recovers the draw number from a name such as "#120 - 08:05": splitting on spaces
                // gives "#120", and removing "#" leaves 120.
                int startNumber = Integer.valueOf(periods.get(i).name.split(" ")[0].replace("#", ""));

                // A count of 3 from draw 120 stores draws 120, 121 and 122 on the ticket.
                for (int x = 0; x < count; x++) {
                    int period = startNumber + x;
                    numbers.add(period);

                    //Nếu x = 0 thì check lại giờ trước 22h và sau 7h 40 g cho kỳ mua đầu tiên
                    if (x == 0) {
                        //Lấy giờ đặt vé
                        Date ngayMua = DrawCalendar.dateOfPeriod(period);

                        Calendar calendarMua = Calendar.getInstance();
                        calendarMua.setTime(ngayMua);

                        // Only the first draw of each ticket is checked: 07:39 and 22:00 are
                        // refused, while 07:40 and 21:59 pass.
                        if (calendarMua.get(Calendar.HOUR_OF_DAY) < 7 ||
                                (calendarMua.get(Calendar.HOUR_OF_DAY) == 7 && calendarMua.get(Calendar.MINUTE) < 40) ||
                                (calendarMua.get(Calendar.HOUR_OF_DAY) >= 22)) {
                            Toast toast = Toast.makeText(this, "My Lucky mở bán vé Keno từ 7h40. Bạn vui lòng chọn lại vé hoặc quay lại sau. Xin cảm ơn!", Toast.LENGTH_LONG);
                            toast.show();
                            // Returning here also drops tickets already built for earlier start
                            // draws, since the cart is only written after the loop.
                            return;
                        }
                    }
                }

                ticket.setNumbers(numbers);
                ticket.setTime(System.currentTimeMillis());
                // Maps the shown mode label to a stored code; it may be changed back to the basic
                // code further down.
                ticket.setType(LotteryTables.codeFor("keno", numberBao.getText().toString()));
                ticket.setGame("keno");
                ticket.setActive(true);

                //Tinh tong tien
                int total = 0;
                boolean hasElement = false /*Cái dạng lẻ chẵn có cái nào ko */;
                for (int i1 = 0; i1 < rows.size(); i1++) {
                    KenoBetRow row = rows.get(i1);
                    // Uses the same row rule as updateTotal, so a line is added exactly where the
                    // displayed total counted a row.
                    if (ticket.getType().equals(LotteryTables.kenoCodes[0]) || i1 > 3) {
                        //Nếu là dạng cơ bản
                        if (row.options[row.options.length - 1] != null &&
                                row.options[row.options.length - 1].length() > 0) {

                            String strMoney = row.message.replace("k", "");
                            total += (Integer.valueOf(strMoney) * count);

                            ticket.getLines().add(new ConfigItem(row.title, Integer.valueOf(strMoney), row.options));
                        }

                    } else {
                        //Lấy số tiền đầu vào của từng phần
                        String strMoney = row.message.replace("k", "");
                        // Rows A to D reset to "0k" in non-basic modes, so they are skipped until
                        // their amount is raised, even though resetRows gave them a label.
                        if (Integer.valueOf(strMoney) > 0) {
                            //Bỏ qua hàng nào ko chọn lẻ chẵn
                            if (row.label == null || row.label.length() <= 0) {
                                continue;
                            }

                            ticket.getLines().add(new ConfigItem(row.title, Integer.valueOf(strMoney), row.label));

                            //Cộng đến lần đơn vị đang chọn đầu vào
                            total += (Integer.valueOf(strMoney) * count);
                            hasElement = true;
                        }
                    }

                }

                // A ticket with no lines stops the whole purchase, including start draws not yet
                // processed.
                if (ticket.getLines().size() == 0) {
                    Toast toast = Toast.makeText(this, "Bạn chưa chọn dải số nào!", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                //Check lại nếu là chơi cơ bản nằm dạng đăng ký đánh bao
                if (!hasElement) {
                    // In a non-basic mode where only rows E and F were filled, the ticket is
                    // stored under the basic code.
                    ticket.setType(LotteryTables.kenoCodes[0]);
                }

                //Add tổng tiền
                ticket.setTotal(total);

                // Direct purchase applies only when at most one start draw is enabled, so at most
                // one ticket is submitted this way.
                if (showCheckoutPopup && selectedCounts <= 1) {
                    //Đưa vé đi mua luôn
                    CartSubmitter submitter = new CartSubmitter(this, ticket, new CartSubmitter.CartCallback() {
                        @Override
                        public void onSuccess() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(KenoActivity.this);
                            builder.setTitle(R.string.menu_ticket);
                            builder.setMessage(R.string.buy_success);
                            builder.setPositiveButton(R.string.agree, null);
                            builder.show();
                        }

                        @Override
                        public void onFailure() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(KenoActivity.this);
                            builder.setTitle(R.string.menu_ticket);
                            builder.setMessage(R.string.buy_failed);
                            builder.setPositiveButton(R.string.agree, null);
                            builder.show();
                        }
                    });

                    // When submit reports false, the method ends before the row reset, so the
                    // picked numbers stay on screen.
                    if (!submitter.submit()) {
                        return;
                    }
                } else {
                    cartTickets.add(ticket);
                }
            }

            // The cart is written only once every start period has passed its checks, so a refused
            // later start leaves the cart and the rows as they were. A direct purchase writes none.
            if (!cartTickets.isEmpty()) {
                CartDatabase mCartData = CartDatabase.getInstance();
                mCartData.beginTransaction();
                for (CartItem cartTicket : cartTickets) {
                    mCartData.addItem(cartTicket);
                }
                mCartData.commitTransaction();
                mCartData.close();
            }

            //Reset danh sách chọn số
            this.resetRows();
            // The reset clears the rows for the next pick, and this notify refreshes the total
            // through the adapter observer.
            kenoAdapter.notifyDataSetChanged();

            // Reached after a cart write, or after a direct purchase that was redirected because
            // several start draws were enabled.
            if (!showCheckoutPopup || selectedCounts > 1) {
                Toast toast = Toast.makeText(this, "Đã thêm vé vào giỏ hàng!", Toast.LENGTH_LONG);
                toast.show();
            }

        } catch (Exception e) {
            // Any exception, such as a bad number parse, ends the method here; steps after the
            // failing one do not run.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Home closes the screen, the cart item opens MuaActivity, and help opens HelpActivity
        // with content "keno"; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.action_cart:
                //Chuyển sang activity đặt vé
                intent = new Intent(this, MuaActivity.class);
                this.startActivity(intent);
                return true;
            case R.id.action_help:
                intent = new Intent(this, HelpActivity.class);
                intent.putExtra("content", "keno");
                this.startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the rows back into the shape the current mode expects and empties every number slot.
     * Auto-pick is shown only in basic mode. The loop assumes exactly the six rows built in
     * onCreate.
     */
    public final void resetRows() {
        if (!LotteryTables.codeFor("keno", numberBao.getText().toString()).equals(LotteryTables.kenoCodes[0])) {
            autoPickLayout.setVisibility(View.GONE);
        } else {
            autoPickLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < 6; i++) {
            KenoBetRow row = rows.get(i);
            row.message = "10k";
            // In non-basic modes rows A to D get "0k" and the labels chan, le, lon and be, while E
            // and F keep "10k" through the default branch. Basic mode leaves existing labels
            // unchanged.
            if (!LotteryTables.codeFor("keno", numberBao.getText().toString()).equals(LotteryTables.kenoCodes[0])) {
                row.message = "0k";
                switch (i) {
                    case 0:
                        row.label = "chan";
                        break;
                    case 1:
                        row.label = "le";
                        break;
                    case 2:
                        row.label = "lon";
                        break;
                    case 3:
                        row.label = "be";
                        break;
                    default:
                        row.message = "10k";
                        break;
                }
            }

            for (int optionIndex = 0; optionIndex < row.options.length; optionIndex++) {
                // Slots become "" rather than null; both auto-pick and the last-slot checks treat
                // that as empty.
                row.options[optionIndex] = "";
            }

            row.dispatch();
        }
        kenoAdapter.notifyDataSetChanged();
    }

    public final void startCountdown() {
        try {
            //Lấy ngày kỳ đầu
            int firstPeriod = (Integer) DrawCalendar.periodsFrom(1).get(0);
            Date datePeriod = DrawCalendar.dateOfPeriod(firstPeriod);
            // Milliseconds left until 90 seconds before the first upcoming draw; it is negative
            // once that point has passed.
            long theTime = datePeriod.getTime() - 90000 - Calendar.getInstance().getTimeInMillis();

            Timer mTimer;
            //Tiến hành đếm ngược theo thời gian
            mTimer = new Timer();
            // The first delay is the sub-second remainder, so later ticks fall on whole seconds.
            // Example: 510450 ms waits 450 ms, then counts down from 510000. A negative theTime
            // starts at once and finishes at the first tick, which moves on to the next period.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // One run only, so its thread ends with it.
                    mTimer.cancel();
                    long timeLong = theTime;
                    // truncate to whole seconds
                    final long millisUntilFinished = (timeLong / 1000) * 1000;
                    // Counts down in one-second steps from the truncated value and calls onFinish
                    // when it reaches zero.
                    countdown = new PreciseCountdownTimer(millisUntilFinished, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Splits the remaining seconds into clock fields for display; 3725 s
                            // shows as 01:02:05, and anything past a day wraps through % 86400.
                            long seconds = millisUntilFinished / 1000;
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.HOUR_OF_DAY, (int) (seconds % 86400 / 3600));
                            cal.set(Calendar.MINUTE, (int) (seconds % 3600 / 60));
                            cal.set(Calendar.SECOND, (int) (seconds % 60));

                            //Hiển thị thông báo thời gian off chờ tiếp
                            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
                            final String content = TextBuilderUtils.newBuilder("Thời gian đặt vé còn: ").append(format.format(cal.getTime())).toString();

                            try {
                                // Views may only be changed on the UI thread, so the text update
                                // is posted there, and errors from it are dropped.
                                KenoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            countDownText.setText(content);
                                        } catch (Exception e1) {

                                        }
                                    }
                                });
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onFinish() {
                            //Lấy lại kỳ mới
                            KenoActivity.refreshCountdown(KenoActivity.this);
                        }
                    };
                    countdown.start();
                }

            }, Math.max(theTime, 0) % 1000);
        } catch (Exception e) {
            //Lỗi lấy tgian cho lần đầu tiên đếm ngược
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the running countdown so it stops posting updates to this screen and does not
        // trigger another restart.
        if (countdown != null) countdown.cancel();
    }

    public static void refreshCountdown(KenoActivity keno) {
        // Starts a new countdown from the next upcoming draw only while the activity is alive.
        if (!keno.isDestroyed()) keno.startCountdown();
    }
}
