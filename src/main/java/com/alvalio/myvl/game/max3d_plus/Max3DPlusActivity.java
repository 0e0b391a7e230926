/*
 * Builds Max3D+ ticket picks: six rows (A to F) of six digit positions each, a play mode from six
 * choices, a bet amount per row and one or more upcoming draws. The fields pickRows, playMode and
 * selectedKyIndexes hold the state, and helper listeners built with this activity read and change
 * them. Changes reported by the row adapter run refreshDisplay, which prices every row and, in
 * every mode but 0, shows each number the row expands to. In the ôm modes, chosen positions are
 * filled with every digit from 0 to 9; in the other non-basic modes, digits are reordered. In
 * onCreate the adapter is built before resetRows runs, and a successful purchase returns the
 * screen to mode 0 with fresh rows.
 */
package com.alvalio.myvl.game.max3d_plus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.DrawCalendar;
import unnamed.Max3DPlusEditRowListener;
import unnamed.Max3DPlusPagerAdapter;
import unnamed.Max3DPlusKyClickListener;
import unnamed.Max3DPlusAutoPickClickListener;
import unnamed.Max3DPlusSelectListener;
import unnamed.MultiChooseDialog;
import unnamed.NextClickListener;
import unnamed.Max3DPlusRowAdapter;
import io.realm.RealmList;
import unnamed.NumberTicket;
import unnamed.Max3DPlusPickListener;
import unnamed.KenoPlayModeConfirmListener;
import unnamed.SaveAndPickClickListener;
import unnamed.TicketActivity;
import unnamed.TicketGenerator;
import unnamed.Max3DPlusPlayModeListener;
import unnamed.UserSession;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

public class Max3DPlusActivity extends TicketActivity {
    /**
     * Indexed by playMode (0 to 5); resetRows shows the entry for the current mode, so the order
     * here must match the mode numbers handled in refreshDisplay.
     */
    public final List<String> playModeNames = new ArrayList<>();
    /**
     * One label per upcoming draw; selectedKyIndexes stores positions in this list, not draw
     * numbers.
     */
    public final List<String> kyNames = new ArrayList<>();
    /**
     * Indexed by each row's type; refreshDisplay and computeTotal turn an entry into an integer
     * price with AppUtils.parseDigits, and resetRows labels new rows with entry 0.
     */
    public final List<String> betAmounts = new ArrayList<>();
    public Max3DPlusPagerAdapter pagerAdapter;
    /**
     * The one list shared by the adapter and every listener; resetRows refills it in place rather
     * than replacing it, so references held elsewhere stay current.
     */
    public final List<NumberTicket> pickRows = new ArrayList<>();
    public WrapContentViewPager viewPager;
    public TextView totalMoneyText;
    public TextView numberBaoText;
    public TextView kyNameText;
    public TextView genNumberText;
    public TextView feeText;
    public Button buyNowButton;
    public FlexboxLayout generatedNumbersLayout;
    public Max3DPlusRowAdapter adapter;
    /**
     * Starts as [0] in onCreate; its size multiplies every total, so with no draws selected the
     * total is zero.
     */
    public List<Integer> selectedKyIndexes = new ArrayList<>();
    public View pickLayout;
    public LinearLayout autoPickButton;
    /**
     * 0 basic, 1 one ôm position, 2 two ôm positions, 3 group-of-three combos from bettingHelper,
     * 4 reorder the first three digits, 5 reorder the last three; any other value adds nothing to
     * the price.
     */
    public int playMode = 0;
    /**
     * Maps the ids radio1 to radio6 to positions 0 to 5 for the one-position ôm groups; an id not
     * in the map, such as -1 after a clear, reads as -1.
     */
    public HashMap<Integer, Integer> radioValueMap = new HashMap<>();
    public LinearLayout layoutOm1;
    public RadioGroup groupOm1Vitri1;
    public RadioGroup groupOm1Vitri2;
    public TextView textOm1Vitri;
    public LinearLayout layoutOm2;
    /**
     * The two most recently checked buttons of the two-position ôm layout, newest first;
     * om2RadioListener shifts them on each new check.
     */
    public RadioButton firstOmRadio;
    public RadioButton secondOmRadio;
    public TicketGenerator bettingHelper;

    /**
     * Any change the adapter reports reprices the rows and redraws the expanded numbers; onDestroy
     * detaches it.
     */
    public RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshDisplay(Max3DPlusActivity.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // A change with a payload is treated the same as a plain range change.
            onItemRangeChanged(positionStart, itemCount);
            refreshDisplay(Max3DPlusActivity.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refreshDisplay(Max3DPlusActivity.this);
        }

    };
    // A row is complete when every position except the selected "ôm" positions is filled
    public NumberTicket.Validator rowValidator = numbers -> {
        // A negative ôm index means no position is skipped. Example: values
        // ["1","2","","4","5","6"] pass with firstIndex 2, but with firstIndex -1 the empty third
        // position makes the row incomplete.
        boolean hasEmpty = false;

        for (int i = 0; i < numbers.values.size(); i++) {
            if (numbers.firstIndex >= 0 && numbers.firstIndex == i) {
                continue;
            }
            if (numbers.secondIndex >= 0 && numbers.secondIndex == i) {
                continue;
            }
            if (TextUtils.isEmpty(numbers.values.get(i))) {
                hasEmpty = true;
                break;
            }
        }
        return !hasEmpty;
    };
    /**
     * The two radio groups act as one choice among six positions, split over two groups, so a
     * check in one group must clear the other.
     */
    public RadioGroup.OnCheckedChangeListener om1Vitri1Listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The other group's listener is detached during clearCheck, because
            // RadioGroup.clearCheck reports -1 to its listener, which would clear every row's ôm
            // position and this group too.
            groupOm1Vitri2.setOnCheckedChangeListener(null);
            groupOm1Vitri2.clearCheck();
            groupOm1Vitri2.setOnCheckedChangeListener(om1Vitri2Listener);

            // A checked id of -1 or any unmapped id gives -1, which leaves the rows with no ôm
            // position.
            int currentIndex = radioValueMap.get(checkedId) == null ? -1 : radioValueMap.get(checkedId);
            for (int i = 0; i < pickRows.size(); i++) {
                // Only one position is held in this mode, so the second ôm index is always reset
                // to -1 on each row.
                pickRows.get(i).selectFirst(currentIndex);
                pickRows.get(i).selectSecond(-1);
            }
            // Handing the same list back makes the adapter show the new ôm positions.
            adapter.setItems(pickRows);
        }
    };
    public RadioGroup.OnCheckedChangeListener om1Vitri2Listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            groupOm1Vitri1.setOnCheckedChangeListener(null);
            groupOm1Vitri1.clearCheck();
            groupOm1Vitri1.setOnCheckedChangeListener(om1Vitri1Listener);

            int currentIndex = radioValueMap.get(checkedId) == null ? -1 : radioValueMap.get(checkedId);
            for (int i = 0; i < pickRows.size(); i++) {
                pickRows.get(i).selectFirst(currentIndex);
                pickRows.get(i).selectSecond(-1);
            }
            adapter.setItems(pickRows);
        }
    };
    /**
     * Keeps exactly two buttons checked in the two-position layout. A RadioButton is not unchecked
     * by a tap, so this runs on new checks. The older of the pair is unchecked with its listener
     * detached, so that change does not re-enter here. Example: with first radio14 and second
     * radio11, checking radio12 unchecks radio11 and leaves first radio12 and second radio14.
     */
    public CompoundButton.OnCheckedChangeListener om2RadioListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            secondOmRadio.setOnCheckedChangeListener(null);
            secondOmRadio.setChecked(false);
            secondOmRadio.setOnCheckedChangeListener(om2RadioListener);
            secondOmRadio = firstOmRadio;
            firstOmRadio = (RadioButton) buttonView;

            // Each button's tag is a position index stored as a string; a missing or non-numeric
            // tag throws here.
            int firstResult = Integer.valueOf((String) firstOmRadio.getTag());
            int secondResult = Integer.valueOf((String) secondOmRadio.getTag());

            for (int i = 0; i < pickRows.size(); i++) {
                pickRows.get(i).selectFirst(firstResult);
                pickRows.get(i).selectSecond(secondResult);
            }
            adapter.setItems(pickRows);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be found before anything below uses them; resetRows and updateKyName at the
        // end read adapter, numberBaoText and kyNameText.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_max3d_plus);

        feeText = findViewById(R.id.tvFee);

        buyNowButton = findViewById(R.id.btnBuyNow);
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bettingHelper is read when the button is clicked, so its assignment a few lines
                // below is already done by then. The chosen draw labels go through parseNumbers
                // with selectedKyIndexes; a true result means the purchase went through.
                boolean result = bettingHelper.buyTickets(true, Max3DPlusActivity.this, playMode, pickRows, betAmounts, parseNumbers(kyNames, selectedKyIndexes));
                if(result) {
                    // After a purchase the screen returns to basic mode, and updateModeView
                    // rebuilds six empty rows.
                    playMode = 0;
                    updateModeView(Max3DPlusActivity.this);
                }
            }
        });
        bettingHelper = new TicketGenerator();

        // Both lists are cleared first so they hold exactly these entries.
        this.playModeNames.clear();
        this.playModeNames.add("Cơ bản");
        this.playModeNames.add("Ôm 1 vị trí");
        this.playModeNames.add("Ôm 2 vị trí");
        this.playModeNames.add("Đảo số");
        this.playModeNames.add("Đảo số thứ nhất");
        this.playModeNames.add("Đảo số thứ hai");
        this.kyNames.clear();
        // Six upcoming draws, each labelled with its number and date as dd/MM/yyyy; Locale.US
        // keeps the %d digits ASCII.
        RealmList nums = DrawCalendar.getNextDrawNumbers(6);
        for (int i = 0; i < nums.size(); i++) {
            String s = String.format(
                    Locale.US,
                    "Kỳ #%d - %s",
                    nums.get(i),
                    new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(DrawCalendar.getMax3DDrawDate(((Integer) nums.get(i)).intValue()))
            );
            this.kyNames.add(s);
        }
        // The first listed draw is selected by default, so a fresh total is for one draw.
        selectedKyIndexes.add(0);
        this.betAmounts.clear();
        // Five amounts, so a row's type must stay within 0 to 4 or the lookup in refreshDisplay
        // throws.
        this.betAmounts.add("10.000 VND");
        this.betAmounts.add("20.000 VND");
        this.betAmounts.add("50.000 VND");
        this.betAmounts.add("100.000 VND");
        this.betAmounts.add("200.000 VND");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("MAX3D+");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        numberBaoText = findViewById(R.id.tvNumberBao);
        kyNameText = findViewById(R.id.tvNameKy);
        TextView numberStartView = findViewById(R.id.tvNumberStart);
        genNumberText = findViewById(R.id.tv_gen_number);
        findViewById(R.id.btnSelectPlayMode).setOnClickListener(new Max3DPlusPlayModeListener(this));
        findViewById(R.id.btnSelectKyMua).setOnClickListener(new Max3DPlusKyClickListener(this));
        // Positions 0 to 5 match the six indexes of a row's values.
        this.radioValueMap.clear();
        this.radioValueMap.put(R.id.radio1, 0);
        this.radioValueMap.put(R.id.radio2, 1);
        this.radioValueMap.put(R.id.radio3, 2);
        this.radioValueMap.put(R.id.radio4, 3);
        this.radioValueMap.put(R.id.radio5, 4);
        this.radioValueMap.put(R.id.radio6, 5);
        this.layoutOm1 = findViewById(R.id.layout_om);
        this.groupOm1Vitri1 = findViewById(R.id.group_om_1_vitri1);
        this.groupOm1Vitri2 = findViewById(R.id.group_om_1_vitri2);
        this.textOm1Vitri = findViewById(R.id.textOm1Vitri);
        this.layoutOm2 = findViewById(R.id.layout_om2);
        // The same starting pair updateModeView sets for mode 2, where the rows get ôm positions 0
        // and 3.
        this.firstOmRadio = findViewById(R.id.radio14);
        this.secondOmRadio = findViewById(R.id.radio11);
        pickLayout = findViewById(R.id.pickLayoutTuChon);
        // The manual-pick area starts hidden.
        pickLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewPageOrder);
        viewPager.setClipToPadding(false);
        // The side padding with clipToPadding off, plus the page margin, lets neighbouring pages
        // show at the edges.
        viewPager.setPadding(AppUtils.dpToPxInt(16, this), 0, AppUtils.dpToPxInt(16, this), 0);
        viewPager.setPageMargin(AppUtils.dpToPxInt(8, this));
        pagerAdapter = new Max3DPlusPagerAdapter(getSupportFragmentManager(), new Max3DPlusPickListener(this));
        autoPickButton = findViewById(R.id.btnAutoPick);
        autoPickButton.setOnClickListener(new Max3DPlusAutoPickClickListener(this));
        totalMoneyText = findViewById(R.id.tvTotalMoney);
        generatedNumbersLayout = findViewById(R.id.group_generated_numbers);
        findViewById(R.id.btnSaveAndPickOther).setOnClickListener(new SaveAndPickClickListener(this));
        findViewById(R.id.btnNext).setOnClickListener(new NextClickListener(this));
        // The adapter must exist before resetRows, which calls adapter.setItems.
        adapter = new Max3DPlusRowAdapter();
        adapter.setItems(pickRows);
        adapter.itemClickListener = new Max3DPlusEditRowListener(this);
        RecyclerView recyclerView = findViewById(R.id.rcSelectKeno);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration decoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.group_number_divider)));
        recyclerView.addItemDecoration(decoration);
        // The observer is attached before the first resetRows call, so any change reported from
        // that call already reaches refreshDisplay.
        adapter.registerAdapterDataObserver(adapterObserver);
        resetRows(playMode);
        updateKyName();
    }

    @Override
    public void onDestroy() {
        // Detached before destruction so the adapter keeps no observer bound to this activity.
        adapter.unregisterAdapterDataObserver(adapterObserver);
        super.onDestroy();
    }

    /**
     * Recomputes the screen from pickRows. Rows for which isInvalid() is true are skipped. Each
     * remaining row costs its bet amount times the number of strings its mode yields, and in every
     * mode but 0 each string becomes a label. Example: two rows at 10.000 VND in mode 1 with an ôm
     * position give 2 × 10 × 10000 = 200000, or 600000 for three draws; if getRate returns 0.1,
     * the fee shows 60000 and the total 660000.
     */
    public static void refreshDisplay(Max3DPlusActivity activity) {
        // Labels are rebuilt from nothing on each call, so old expansions never linger.
        activity.generatedNumbersLayout.removeAllViews();
        int sumPrice = 0;
        for (NumberTicket r : activity.pickRows) {
            if (r.isInvalid()) {
                continue;
            }
            // r.type picks the row's bet amount from betAmounts.
            String strPrice = activity.betAmounts.get(r.type);
            int numPrice = AppUtils.parseDigits(strPrice);
            if (activity.playMode == 0) {
                sumPrice += AppUtils.parseDigits(strPrice);
            } else if (activity.playMode == 1) {
                // Ten strings if the row has an ôm position, none otherwise, so a row without one
                // adds nothing here.
                List<String> one = activity.getOneDigitCombos(r);
                sumPrice += numPrice * one.size();
                for (String s : one) {
                    activity.generatedNumbersLayout.addView(activity.createLabel(activity, s));
                }
            } else if (activity.playMode == 2) {
                // A hundred strings when both ôm positions are set, otherwise none.
                List<String> two = activity.getTwoDigitCombos(r);
                sumPrice += numPrice * two.size();
                for (String s : two) {
                    activity.generatedNumbersLayout.addView(activity.createLabel(activity, s));
                }
            } else if (activity.playMode == 3) {
                List<String> backs = activity.bettingHelper.buildGroupOfThreeCombos(r.values);
                sumPrice += numPrice * backs.size();
                for (String s : backs) {
                    activity.generatedNumbersLayout.addView(activity.createLabel(activity, s));
                }
            } else if (activity.playMode == 4) {
                // Up to six strings; repeated digits among the first three give fewer.
                List<String> lst = activity.getSixPermutations(r.values);
                sumPrice += numPrice * lst.size();
                for (String s : lst) {
                    activity.generatedNumbersLayout.addView(activity.createLabel(activity, s));
                }
            } else if (activity.playMode == 5) {
                List<String> lst = activity.getMixedPermutations(r.values);
                sumPrice += numPrice * lst.size();
                for (String s : lst) {
                    activity.generatedNumbersLayout.addView(activity.createLabel(activity, s));
                }
            }
        }
        // Multiplied once by the draw count after all rows are summed.
        int nTotal = sumPrice * activity.selectedKyIndexes.size();
        // The fee line shows only when the rate is above zero; otherwise it is blanked.
        activity.feeText.setText(UserSession.getRate() > 0 ? new StringBuilder("Phí giữ hộ vé: ")
                .append(AppUtils.formatVndLong((long) (nTotal * UserSession.getRate())))
                .toString() : "");
        // The shown total adds the fee to the stake, and the result is cast back to int.
        activity.totalMoneyText.setText(AppUtils.formatVndInt((int) (nTotal * (1 + UserSession.getRate()))));
    }

    /**
     * The same arithmetic as refreshDisplay, with no views and no fee, returned as stake times
     * draw count; the two must change together or the shown and returned totals will differ.
     */
    public static int computeTotal(Max3DPlusActivity activity) {
        int nSum = 0;
        for (NumberTicket r : activity.pickRows) {
            if (r.isInvalid()) {
                continue;
            }
            String itemPrice = activity.betAmounts.get(r.type);
            int price = AppUtils.parseDigits(itemPrice);
            if (activity.playMode == 0) {
                nSum += AppUtils.parseDigits(itemPrice);
            } else if (activity.playMode == 1) {
                List<String> one = activity.getOneDigitCombos(r);
                nSum += price * one.size();
            } else if (activity.playMode == 2) {
                List<String> two = activity.getTwoDigitCombos(r);
                nSum += price * two.size();
            } else if (activity.playMode == 3) {
                List<String> backs = activity.bettingHelper.buildGroupOfThreeCombos(r.values);
                nSum += price * backs.size();
            } else if (activity.playMode == 4) {
                List<String> lst = activity.getSixPermutations(r.values);
                nSum += price * lst.size();
            } else if (activity.playMode == 5) {
                List<String> lst = activity.getMixedPermutations(r.values);
                nSum += price * lst.size();
            }
        }
        return nSum * activity.selectedKyIndexes.size();
    }

    public static void updateModeView(Max3DPlusActivity activity) {
        // Rows are rebuilt first, so any ôm positions set below apply to the new rows.
        activity.resetRows(activity.playMode);
        if (activity.playMode == 0) {
            activity.genNumberText.setVisibility(View.GONE);
        } else {
            activity.genNumberText.setVisibility(View.VISIBLE);
        }
        if (activity.playMode == 1) {
            // Listeners are attached before clearCheck and check, so both run. clearCheck reports
            // -1 and clears every row's ôm position, then checking radio1 sets position 0 on every
            // row and clears the second group.
            activity.groupOm1Vitri1.setOnCheckedChangeListener(activity.om1Vitri1Listener);
            activity.groupOm1Vitri2.setOnCheckedChangeListener(activity.om1Vitri2Listener);
            activity.groupOm1Vitri1.clearCheck();
            activity.groupOm1Vitri1.check(R.id.radio1);
            activity.layoutOm1.setVisibility(View.VISIBLE);
            activity.layoutOm2.setVisibility(View.GONE);
            activity.textOm1Vitri.setVisibility(View.VISIBLE);
            activity.textOm1Vitri.setText("Chọn 1 vị trí ÔM");
        } else if (activity.playMode == 2) {
            activity.layoutOm1.setVisibility(View.GONE);
            activity.layoutOm2.setVisibility(View.VISIBLE);
            activity.textOm1Vitri.setVisibility(View.VISIBLE);
            activity.textOm1Vitri.setText("Chọn 2 vị trí ÔM");
            // Resets the pair to the same buttons onCreate starts with.
            activity.firstOmRadio = activity.findViewById(R.id.radio14);
            activity.secondOmRadio = activity.findViewById(R.id.radio11);
            ((RadioButton) activity.findViewById(R.id.radio11)).setOnCheckedChangeListener(null);
            ((RadioButton) activity.findViewById(R.id.radio12)).setOnCheckedChangeListener(null);
            ((RadioButton) activity.findViewById(R.id.radio13)).setOnCheckedChangeListener(null);
            ((RadioButton) activity.findViewById(R.id.radio14)).setOnCheckedChangeListener(null);
            ((RadioButton) activity.findViewById(R.id.radio15)).setOnCheckedChangeListener(null);
            ((RadioButton) activity.findViewById(R.id.radio16)).setOnCheckedChangeListener(null);
            ((RadioButton) activity.findViewById(R.id.radio12)).setChecked(false);
            ((RadioButton) activity.findViewById(R.id.radio13)).setChecked(false);
            ((RadioButton) activity.findViewById(R.id.radio15)).setChecked(false);
            ((RadioButton) activity.findViewById(R.id.radio16)).setChecked(false);
            // All six listeners are detached above, so checking the pair here does not run
            // om2RadioListener. The rows are given positions 0 and 3 directly below, and the
            // listeners are reattached after that.
            activity.firstOmRadio.setChecked(true);
            activity.secondOmRadio.setChecked(true);
            for (int i = 0; i < activity.pickRows.size(); i++) {
                activity.pickRows.get(i).selectFirst(0);
                activity.pickRows.get(i).selectSecond(3);
            }
            activity.adapter.setItems(activity.pickRows);
            ((RadioButton) activity.findViewById(R.id.radio11)).setOnCheckedChangeListener(activity.om2RadioListener);
            ((RadioButton) activity.findViewById(R.id.radio12)).setOnCheckedChangeListener(activity.om2RadioListener);
            ((RadioButton) activity.findViewById(R.id.radio13)).setOnCheckedChangeListener(activity.om2RadioListener);
            ((RadioButton) activity.findViewById(R.id.radio14)).setOnCheckedChangeListener(activity.om2RadioListener);
            ((RadioButton) activity.findViewById(R.id.radio15)).setOnCheckedChangeListener(activity.om2RadioListener);
            ((RadioButton) activity.findViewById(R.id.radio16)).setOnCheckedChangeListener(activity.om2RadioListener);
        } else {
            // Modes 0, 3, 4 and 5 use no ôm positions, so all ôm controls are hidden.
            activity.layoutOm1.setVisibility(View.GONE);
            activity.layoutOm2.setVisibility(View.GONE);
            activity.textOm1Vitri.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog gets the current selection and the draw labels; Max3DPlusSelectListener handles
     * what the user picks.
     */
    public static void showKyDialog(Max3DPlusActivity activity) {
        MultiChooseDialog dialog = new MultiChooseDialog(
                activity,
                activity.selectedKyIndexes,
                activity.kyNames,
                new Max3DPlusSelectListener(activity)
        );

        dialog.setTitle("Chọn kỳ quay".toUpperCase());
        dialog.show();
    }

    /**
     * Replaces all rows with six empty ones, labelled A to F, each priced at betAmounts entry 0
     * and checked by rowValidator. The mode must be 0 to 5, since it indexes playModeNames.
     */
    public final void resetRows(int mode) {
        pickRows.clear();
        // Arrays.asList gives a fixed-size list, so a position can be set but none can be added or
        // removed.
        NumberTicket rowA = new NumberTicket("A", Arrays.asList("", "", "", "", "", ""), AppUtils.formatShortMoney(betAmounts.get(0)));
        NumberTicket rowB = new NumberTicket("B", Arrays.asList("", "", "", "", "", ""), AppUtils.formatShortMoney(betAmounts.get(0)));
        NumberTicket rowC = new NumberTicket("C", Arrays.asList("", "", "", "", "", ""), AppUtils.formatShortMoney(betAmounts.get(0)));
        NumberTicket rowD = new NumberTicket("D", Arrays.asList("", "", "", "", "", ""), AppUtils.formatShortMoney(betAmounts.get(0)));
        NumberTicket rowE = new NumberTicket("E", Arrays.asList("", "", "", "", "", ""), AppUtils.formatShortMoney(betAmounts.get(0)));
        NumberTicket rowF = new NumberTicket("F", Arrays.asList("", "", "", "", "", ""), AppUtils.formatShortMoney(betAmounts.get(0)));
        rowA.validator = rowValidator;
        rowB.validator = rowValidator;
        rowC.validator = rowValidator;
        rowD.validator = rowValidator;
        rowE.validator = rowValidator;
        rowF.validator = rowValidator;
        pickRows.add(rowA);
        pickRows.add(rowB);
        pickRows.add(rowC);
        pickRows.add(rowD);
        pickRows.add(rowE);
        pickRows.add(rowF);
        adapter.setItems(pickRows);
        // The mode name shown comes from the argument, not from playMode.
        numberBaoText.setText(playModeNames.get(mode));
    }

    /**
     * Keeps the last three digits and puts the first three in all six orders, dropping repeats.
     * Example: "1","1","2","3","4","5" gives "112 345", "121 345" and "211 345", three strings. At
     * least six values are needed, or get throws.
     */
    public final List<String> getSixPermutations(List<String> digits) {
        List<String> permutations = new ArrayList<>();
        String permutation;
        permutation = new StringBuilder()
                .append(digits.get(0))
                .append(digits.get(1))
                .append(digits.get(2))
                .append(" ")
                .append(digits.get(3))
                .append(digits.get(4))
                .append(digits.get(5))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        permutation = new StringBuilder()
                .append(digits.get(0))
                .append(digits.get(2))
                .append(digits.get(1))
                .append(" ")
                .append(digits.get(3))
                .append(digits.get(4))
                .append(digits.get(5))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        permutation = new StringBuilder()
                .append(digits.get(1))
                .append(digits.get(0))
                .append(digits.get(2))
                .append(" ")
                .append(digits.get(3))
                .append(digits.get(4))
                .append(digits.get(5))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        permutation = new StringBuilder()
                .append(digits.get(1))
                .append(digits.get(2))
                .append(digits.get(0))
                .append(" ")
                .append(digits.get(3))
                .append(digits.get(4))
                .append(digits.get(5))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        permutation = new StringBuilder()
                .append(digits.get(2))
                .append(digits.get(0))
                .append(digits.get(1))
                .append(" ")
                .append(digits.get(3))
                .append(digits.get(4))
                .append(digits.get(5))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        permutation = new StringBuilder()
                .append(digits.get(2))
                .append(digits.get(1))
                .append(digits.get(0))
                .append(" ")
                .append(digits.get(3))
                .append(digits.get(4))
                .append(digits.get(5))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        return permutations;
    }

    /**
     * The mirror of getSixPermutations: the first three digits stay and the last three take all
     * six orders, with repeats dropped. Example: "7","7","7","7","7","7" gives only "777 777".
     */
    public final List<String> getMixedPermutations(List<String> digits) {
        List<String> permutations = new ArrayList<>();
        String permutation;
        permutation = new StringBuilder()
                .append(digits.get(0))
                .append(digits.get(1))
                .append(digits.get(2))
                .append(" ")
                .append(digits.get(3))
                .append(digits.get(4))
                .append(digits.get(5))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        permutation = new StringBuilder()
                .append(digits.get(0))
                .append(digits.get(1))
                .append(digits.get(2))
                .append(" ")
                .append(digits.get(4))
                .append(digits.get(3))
                .append(digits.get(5))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        permutation = new StringBuilder()
                .append(digits.get(0))
                .append(digits.get(1))
                .append(digits.get(2))
                .append(" ")
                .append(digits.get(3))
                .append(digits.get(5))
                .append(digits.get(4))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        permutation = new StringBuilder()
                .append(digits.get(0))
                .append(digits.get(1))
                .append(digits.get(2))
                .append(" ")
                .append(digits.get(4))
                .append(digits.get(5))
                .append(digits.get(3))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        permutation = new StringBuilder()
                .append(digits.get(0))
                .append(digits.get(1))
                .append(digits.get(2))
                .append(" ")
                .append(digits.get(5))
                .append(digits.get(3))
                .append(digits.get(4))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        permutation = new StringBuilder()
                .append(digits.get(0))
                .append(digits.get(1))
                .append(digits.get(2))
                .append(" ")
                .append(digits.get(5))
                .append(digits.get(4))
                .append(digits.get(3))
                .toString();
        if (!permutations.contains(permutation)) {
            permutations.add(permutation);
        }
        return permutations;
    }

    /**
     * For each digit 0 to 9, writes the row with that digit at the ôm position. Example: values
     * "1","2","3","4","5","6" with firstIndex 4 give "123 406" up to "123 496". The space after
     * the third character assumes each position adds one character. A negative firstIndex gives an
     * empty list.
     */
    public final List<String> getOneDigitCombos(NumberTicket numbers) {
        List<String> availList = new ArrayList<>();
        if (numbers.firstIndex >= 0) {
            for (int i = 0; i < 10; i++) {
                StringBuilder buffer = new StringBuilder();
                for (int index = 0; index < numbers.values.size(); index++) {
                    if (index == numbers.firstIndex) {
                        buffer.append(i);
                    } else {
                        buffer.append(numbers.values.get(index));
                    }
                    if (buffer.length() == 3) {
                        buffer.append(" ");
                    }
                }
                availList.add(buffer.toString());
            }

        }

        return availList;
    }

    /**
     * Every pair of digits fills the two ôm positions, so a row gives 100 strings. Example: with
     * first 0 and second 3, i = 7 and n = 2 give "723 256". If either index is negative, the list
     * is empty.
     */
    public final List<String> getTwoDigitCombos(NumberTicket numbers) {
        List<String> availList = new ArrayList<>();
        if (numbers.firstIndex >= 0 && numbers.secondIndex >= 0) {
            for (int i = 0; i < 10; i++) {
                for (int n = 0; n < 10; n++) {
                    StringBuilder buffer = new StringBuilder();
                    for (int j = 0; j < numbers.values.size(); j++) {
                        if (j == numbers.firstIndex) {
                            buffer.append(i);
                        } else if (j == numbers.secondIndex) {
                            buffer.append(n);
                        } else {
                            buffer.append(numbers.values.get(j));
                        }
                        if (buffer.length() == 3) {
                            buffer.append(" ");
                        }
                    }
                    availList.add(buffer.toString());
                }
            }
        }

        return availList;
    }

    /**
     * Shows the draw label only when exactly one draw is chosen; none or several show "...".
     */
    public final void updateKyName() {
        kyNameText.setText(this.selectedKyIndexes.size() == 1 ? kyNames.get(selectedKyIndexes.get(0)) : "...");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen. The cart opens MuaActivity, and help opens
        // HelpActivity with "content" set to "max3dplus". Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.action_cart: {
                startActivity(new Intent(this, MuaActivity.class));
                return true;
            }
            case R.id.action_help: {
                Intent intent = new Intent(this, HelpActivity.class);
                intent.putExtra("content", "max3dplus");
                startActivity(intent);
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
