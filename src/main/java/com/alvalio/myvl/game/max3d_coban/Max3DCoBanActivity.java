/*
 * Builds MAX 3D basic bets: six tickets A to F, each with three digit slots, one price label each,
 * a play mode (0, 1 or 2) and one or more selected draws. onCreate fills the play-mode names, draw
 * labels and price labels, wires the widgets to listener classes, and only then calls createBets
 * and updateKyName, which need the views and adapter it sets up. selectedBets is handed to
 * numberAdapter, and every adapter change reaches adapterObserver, which runs refreshDisplay to
 * redraw the expanded number chips and recompute fee and total through calculateCost. The buy
 * button passes tickets, price labels and selected draws to addTicketsToCart.
 */
package com.alvalio.myvl.game.max3d_coban;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.alvalio.myvl.R;
import com.alvalio.myvl.functions.help.HelpActivity;
import com.alvalio.myvl.giohang.MuaActivity;
import com.alvalio.myvl.widgets.WrapContentViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.AutoPickClickListener;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.DrawCalendar;
import unnamed.Max3DCoBanKyClickListener;
import unnamed.Max3DCoBanPickListener;
import unnamed.MultiChooseDialog;
import unnamed.NextClickListener;
import unnamed.NumberGroupAdapter;
import unnamed.Max3DCoBanRowListener;
import io.realm.RealmList;
import unnamed.NumberTicket;
import unnamed.KenoPlayModeConfirmListener;
import androidx.core.content.ContextCompat;
import unnamed.SaveAndPickClickListener;
import unnamed.ScreenPagerAdapter;
import unnamed.TextBuilderUtils;
import unnamed.TicketActivity;
import unnamed.UserSession;
import unnamed.Max3DCoBanKySelectListener;
import unnamed.Max3DCoBanPlayModeListener;
import unnamed.Max3DCoBanAutoPickClickListener;

public class Max3DCoBanActivity extends TicketActivity {
    public Button buyButton;
    public TextView feeView;
    public FlexboxLayout generatedNumbersLayout;
    public TextView kyNameView;
    public LinearLayout autoPickLayout;
    public NumberGroupAdapter numberAdapter;
    public TextView numberView;
    public ScreenPagerAdapter orderPagerAdapter;
    public View pickLayout;
    public TextView totalMoneyView;
    public WrapContentViewPager viewPager;

    /**
     * Rebuilds the chip area from scratch on each call, so chips never pile up across refreshes;
     * in mode 0 no chips are drawn and only the money views change. Tickets for which isInvalid()
     * is true produce no chips.
     */
    public static void refreshDisplay(Max3DCoBanActivity activity) {
        activity.generatedNumbersLayout.removeAllViews();
        int mode = activity.playMode;
        if (mode != 0) {
            if (mode == 1) {
                // every distinct ordering of the three digits
                for (NumberTicket ticket : activity.selectedBets) {
                    if (!ticket.isInvalid()) {
                        List<String> digits = ticket.values;
                        ArrayList<String> combinations = new ArrayList<>();
                        // The identity ordering goes in first, and each later ordering is added
                        // only if not already present, so repeated digits give fewer chips; for
                        // values 1, 1, 2 the six candidates 112, 121, 112, 121, 211, 211 leave
                        // three chips: 112, 121, 211.
                        combinations.add(digits.get(0) + digits.get(1) + digits.get(2));
                        String combination = digits.get(0) + digits.get(2) + digits.get(1);
                        if (!combinations.contains(combination)) {
                            combinations.add(combination);
                        }
                        combination = digits.get(1) + digits.get(0) + digits.get(2);
                        if (!combinations.contains(combination)) {
                            combinations.add(combination);
                        }
                        combination = digits.get(1) + digits.get(2) + digits.get(0);
                        if (!combinations.contains(combination)) {
                            combinations.add(combination);
                        }
                        combination = digits.get(2) + digits.get(0) + digits.get(1);
                        if (!combinations.contains(combination)) {
                            combinations.add(combination);
                        }
                        combination = digits.get(2) + digits.get(1) + digits.get(0);
                        if (!combinations.contains(combination)) {
                            combinations.add(combination);
                        }
                        for (String str : combinations) {
                            activity.generatedNumbersLayout.addView(activity.createLabel(activity, str));
                        }
                    }
                }
            }
            if (activity.playMode == 2) {
                // the "*" position takes every digit from 0 to 9
                for (NumberTicket ticket : activity.selectedBets) {
                    if (!ticket.isInvalid()) {
                        List<String> digits = ticket.values;
                        ArrayList<String> combinations = new ArrayList<>();
                        // Each slot holding "*" is checked on its own and contributes ten strings,
                        // so a ticket with "*" in slot 0 and values 4, 5 yields 045 through 945.
                        if (digits.get(0).equals("*")) {
                            for (int digit = 0; digit < 10; digit++) {
                                combinations.add(String.valueOf(digit) + digits.get(1) + digits.get(2));
                            }
                        }
                        if (digits.get(1).equals("*")) {
                            for (int digit = 0; digit < 10; digit++) {
                                combinations.add(digits.get(0) + String.valueOf(digit) + digits.get(2));
                            }
                        }
                        if (digits.get(2).equals("*")) {
                            for (int digit = 0; digit < 10; digit++) {
                                combinations.add(digits.get(0) + digits.get(1) + String.valueOf(digit));
                            }
                        }
                        for (String str : combinations) {
                            activity.generatedNumbersLayout.addView(activity.createLabel(activity, str));
                        }
                    }
                }
            }
        }
        // The fee line is left empty when the session fee rate is zero or less, and the total is
        // cost times one plus the rate; with cost 20000 and rate 0.1 the fee is 2000 and the total
        // is 22000. Both products are truncated toward zero by the casts.
        int calculateCost = activity.calculateCost();
        String feeText = "";
        if (UserSession.getFeeRate() > 0.0d) {
            StringBuilder sb = TextBuilderUtils.newBuilder("Ph\u00ed gi\u1eef h\u1ed9 v\u00e9: ");
            double cost = calculateCost;
            double feeRate = UserSession.getFeeRate();
            feeText = sb.append(AppUtils.formatVndLong((long) (feeRate * cost))).toString();
        }
        activity.feeView.setText(feeText);
        double totalCost = calculateCost;
        double totalRate = UserSession.getFeeRate() + 1.0d;
        activity.totalMoneyView.setText(AppUtils.formatVnd((int) (totalRate * totalCost)));
    }

    /**
     * The dialog works on selectedKyIndexes and kyNames. Max3DCoBanKySelectListener receives the result.
     */
    public static void showKyDialog(Max3DCoBanActivity activity) {
        // The dialog receives the live selectedKyIndexes list rather than a copy made here.
        MultiChooseDialog dialog = new MultiChooseDialog(activity, activity.selectedKyIndexes, activity.kyNames, new Max3DCoBanKySelectListener(activity));
        dialog.setTitle("Ch\u1ecdn k\u1ef3 quay".toUpperCase());
        dialog.show();
    }

    /**
     * Six tickets created by createBets; the same list is given to numberAdapter, so edits made
     * through the adapter are what calculateCost, refreshDisplay and the buy button read.
     */
    public final List<NumberTicket> selectedBets = new ArrayList<>();
    /**
     * Positions into kyNames, not draw numbers; starts with position 0 so the nearest draw is
     * preselected.
     */
    public List<Integer> selectedKyIndexes = new ArrayList<>();
    public final List<String> playModeNames = new ArrayList<>();
    /**
     * 0 buys each ticket as entered, 1 buys every distinct ordering of its digits, 2 fills the "*"
     * slot with each digit 0 to 9; it also picks the product code sent to the cart and indexes
     * playModeNames.
     */
    public int playMode = 0;
    public final List<String> kyNames = new ArrayList<>();
    /**
     * A ticket's type field is used as an index into this list, so its order must stay fixed once
     * tickets exist.
     */
    public final List<String> priceLabels = new ArrayList<>();
    /**
     * Every change notification from numberAdapter recomputes chips, fee and total, keeping the
     * summary in step with ticket edits.
     */
    public RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
            Max3DCoBanActivity.refreshDisplay(Max3DCoBanActivity.this);
        }

        @Override
        public void onChanged() {
            Max3DCoBanActivity.refreshDisplay(Max3DCoBanActivity.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            Max3DCoBanActivity.refreshDisplay(Max3DCoBanActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_max3d_coban);
        this.feeView = findViewById(R.id.tvFee);
        this.buyButton = findViewById(R.id.btnBuyNow);
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Product code follows the play mode: 1 gives "daoso", 2 gives "om1", any other
                // value "thuong". Only when addTicketsToCart returns true is the play-mode
                // listener told to select entry 0.
                if (Max3DCoBanActivity.this.addTicketsToCart(true, "max3d", Max3DCoBanActivity.this.playMode == 1 ? "daoso" : Max3DCoBanActivity.this.playMode == 2 ? "om1" : "thuong", Max3DCoBanActivity.this.selectedBets, Max3DCoBanActivity.this.priceLabels, Max3DCoBanActivity.this.parseNumbers(Max3DCoBanActivity.this.kyNames, Max3DCoBanActivity.this.selectedKyIndexes))) {
                    new Max3DCoBanPlayModeListener(Max3DCoBanActivity.this).onSelected(0);
                }
            }
        });
        // The order of these three names must match the playMode values 0, 1 and 2, since
        // createBets looks them up by mode.
        this.playModeNames.clear();
        this.playModeNames.add("C\u01a1 b\u1ea3n");
        this.playModeNames.add("\u0110\u1ea3o s\u1ed1");
        this.playModeNames.add("\u00d4m 1 v\u1ecb tr\u00ed");
        this.kyNames.clear();
        // Up to six upcoming draws; each label pairs the draw number with its date as dd/MM/yyyy,
        // and Locale.US keeps the number in ASCII digits.
        RealmList drawNumbers = DrawCalendar.getUpcomingDraws(6);
        for (int i = 0; i < drawNumbers.size(); i++) {
            String format = String.format(Locale.US, "K\u1ef3 #%d - %s", drawNumbers.get(i), new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(DrawCalendar.getMax3DDrawDate(((Integer) drawNumbers.get(i)).intValue())));
            this.kyNames.add(format);
        }
        // Added after kyNames is filled so that index 0 refers to the nearest draw.
        this.selectedKyIndexes.add(0);
        this.priceLabels.clear();
        // These labels are stored as text and turned into amounts by AppUtils.parsePrice when cost
        // is calculated.
        this.priceLabels.add("10.000 VND");
        this.priceLabels.add("20.000 VND");
        this.priceLabels.add("50.000 VND");
        this.priceLabels.add("100.000 VND");
        this.priceLabels.add("500.000 VND");
        this.priceLabels.add("1.000.000 VND");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("MAX 3D c\u01a1 b\u1ea3n");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.numberView = findViewById(R.id.tvNumberBao);
        this.kyNameView = findViewById(R.id.tvNameKy);
        TextView numberStartView = findViewById(R.id.tvNumberStart);
        findViewById(R.id.btnSelectPlayMode).setOnClickListener(new Max3DCoBanPlayModeListener(this));
        findViewById(R.id.btnSelectKyMua).setOnClickListener(new Max3DCoBanKyClickListener(this));
        RadioGroup omOnePositionGroup = findViewById(R.id.group_om_1_vitri);
        TextView omOnePositionText = findViewById(R.id.textOm1Vitri);
        this.pickLayout = findViewById(R.id.pickLayoutTuChon);
        // The manual pick panel starts hidden.
        this.pickLayout.setVisibility(View.GONE);
        this.viewPager = findViewById(R.id.viewPageOrder);
        // Side padding with clipToPadding off and an 8dp page margin lets parts of the
        // neighbouring pages show at the edges.
        this.viewPager.setClipToPadding(false);
        this.viewPager.setPadding(AppUtils.dpToPxInt(16, this), 0, AppUtils.dpToPxInt(16, this), 0);
        this.viewPager.setPageMargin(AppUtils.dpToPxInt(8, this));
        this.orderPagerAdapter = new ScreenPagerAdapter(getSupportFragmentManager(), new Max3DCoBanPickListener(this));
        this.autoPickLayout = findViewById(R.id.btnAutoPick);
        this.autoPickLayout.setOnClickListener(new Max3DCoBanAutoPickClickListener(this));
        this.totalMoneyView = findViewById(R.id.tvTotalMoney);
        this.generatedNumbersLayout = findViewById(R.id.group_generated_numbers);
        findViewById(R.id.btnSaveAndPickOther).setOnClickListener(new SaveAndPickClickListener(this));
        findViewById(R.id.btnNext).setOnClickListener(new NextClickListener(this));
        this.numberAdapter = new NumberGroupAdapter();
        // selectedBets is still empty here; createBets below fills it and hands it to the adapter
        // again.
        this.numberAdapter.setGroups(this.selectedBets);
        this.numberAdapter.listener = new Max3DCoBanRowListener(this);
        RecyclerView recyclerView = findViewById(R.id.rcSelectKeno);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(this.numberAdapter);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.group_number_divider)));
        recyclerView.addItemDecoration(divider);
        // Registered before createBets so the initial ticket set already triggers a refresh
        // through the observer.
        this.numberAdapter.registerAdapterDataObserver(this.adapterObserver);
        createBets(this.playMode, 0);
        updateKyName();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the adapter from calling refreshDisplay on an activity that is being
        // destroyed.
        this.numberAdapter.unregisterAdapterDataObserver(this.adapterObserver);
        super.onDestroy();
    }

    /**
     * Sums each valid ticket's price for the current mode, then multiplies by the number of
     * selected draws; with two valid tickets at a label parsed as 10000 in mode 0 and two draws,
     * the result is 2 × 10000 × 2 = 40000. No draws selected gives 0.
     */
    public final int calculateCost() {
        int total = 0;
        for (int index = 0; index < this.selectedBets.size(); index++) {
            NumberTicket ticket = this.selectedBets.get(index);
            if (!ticket.isInvalid()) {
                // If parsePrice throws for this label, the catch below leaves the running total
                // unchanged, so that ticket adds nothing.
                String priceLabel = this.priceLabels.get(ticket.type);
                try {
                    int mode = this.playMode;
                    if (mode == 0) {
                        total += AppUtils.parsePrice(priceLabel);
                    } else if (mode == 1) {
                        // Every valid ticket is charged one price per distinct ordering of its
                        // digits, as many as the chips shown for it.
                        List<String> permutations = new ArrayList<>();
                        // permute fills the list starting from slot 0, and its size multiplies the
                        // ticket price.
                        permute(ticket.values, 0, permutations);
                        total = (AppUtils.parsePrice(priceLabel) * permutations.size()) + total;
                    } else {
                        // Mode 2 and any other non-zero mode charge ten prices, one per digit put
                        // in the "*" slot.
                        total = (AppUtils.parsePrice(priceLabel) * 10) + total;
                    }
                } catch (Exception unused) {
                }
            }
        }
        return this.selectedKyIndexes.size() * total;
    }

    /**
     * Replaces all tickets with six fresh ones labelled A to F, each starting at the index of the
     * first price label. For mode 2, position 0 puts "*" in the first slot, 1 in the middle slot,
     * and any other value in the last slot; modes 0 and 1 start with all slots empty.
     */
    public final void createBets(int mode, int position) {
        this.selectedBets.clear();
        if (mode == 2) {
            if (position == 0) {
                this.selectedBets.add(new NumberTicket("A", Arrays.asList("*", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("B", Arrays.asList("*", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("C", Arrays.asList("*", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("D", Arrays.asList("*", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("E", Arrays.asList("*", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("F", Arrays.asList("*", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
            } else if (position != 1) {
                this.selectedBets.add(new NumberTicket("A", Arrays.asList("", "", "*"), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("B", Arrays.asList("", "", "*"), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("C", Arrays.asList("", "", "*"), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("D", Arrays.asList("", "", "*"), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("E", Arrays.asList("", "", "*"), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("F", Arrays.asList("", "", "*"), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
            } else {
                this.selectedBets.add(new NumberTicket("A", Arrays.asList("", "*", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("B", Arrays.asList("", "*", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("C", Arrays.asList("", "*", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("D", Arrays.asList("", "*", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("E", Arrays.asList("", "*", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
                this.selectedBets.add(new NumberTicket("F", Arrays.asList("", "*", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
            }
        } else {
            this.selectedBets.add(new NumberTicket("A", Arrays.asList("", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
            this.selectedBets.add(new NumberTicket("B", Arrays.asList("", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
            this.selectedBets.add(new NumberTicket("C", Arrays.asList("", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
            this.selectedBets.add(new NumberTicket("D", Arrays.asList("", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
            this.selectedBets.add(new NumberTicket("E", Arrays.asList("", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
            this.selectedBets.add(new NumberTicket("F", Arrays.asList("", "", ""), AppUtils.priceLabelIndex(this.priceLabels.get(0))));
        }
        this.numberAdapter.setGroups(this.selectedBets);
        // mode indexes playModeNames, so only 0, 1 and 2 are valid here; any other value throws.
        this.numberView.setText(this.playModeNames.get(mode));
    }

    /**
     * Shows the draw label only when exactly one draw is selected; zero or several selections both
     * show "...".
     */
    public final void updateKyName() {
        String str;
        if (this.selectedKyIndexes.size() == 1) {
            str = this.kyNames.get(this.selectedKyIndexes.get(0).intValue());
        } else {
            str = "...";
        }
        this.kyNameView.setText(str);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_cart) {
            Intent intent = new Intent(this, MuaActivity.class);
            startActivity(intent);
            return true;
        } else if (itemId == R.id.action_help) {
            Intent intent = new Intent(this, HelpActivity.class);
            // The "content" extra tells the help screen which game to show.
            intent.putExtra("content", "max3d");
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }
}
