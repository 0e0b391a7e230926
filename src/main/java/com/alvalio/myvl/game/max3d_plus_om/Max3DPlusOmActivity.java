/*
 * Builds a Max3D+ "ôm" order from a fixed three-digit group and a six-digit range made of a start
 * and an end three-digit number. Tapping a group row opens ChooseNumberFragment on a copy of that
 * group, with a listener that receives the picks, while the two boolean flags record which group
 * is open. buildNumberCombinations pairs the fixed prefix with every number of the range.
 * refreshGeneratedNumbers shows those combinations and prices them through computeTotal, using the
 * chosen price and the count of chosen draws. The number views must be bound before the reset
 * methods and updateDrawLabel run, because those methods write into them.
 */
package com.alvalio.myvl.game.max3d_plus_om;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.flexbox.FlexboxLayout;
import com.alvalio.myvl.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.Max3DPlusOmGroupListener;
import unnamed.ChooseNumberFragment;
import unnamed.ClosePickListener;
import unnamed.DrawCalendar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.Max3DPlusOmAutoPickClickListener;
import unnamed.BuyClickListener;
import unnamed.Max3DPlusOmRangeListener;
import unnamed.MultiChooseDialog;
import io.realm.RealmList;
import unnamed.NumberTicket;
import unnamed.PickDrawClickListener;
import unnamed.PickPriceClickListener;
import unnamed.SaveAndPickListener;
import unnamed.Max3DPlusOmSelectionListener;
import unnamed.TicketActivity;

public class Max3DPlusOmActivity extends TicketActivity implements View.OnClickListener {
  // Picked number groups and which one is being edited
  public NumberTicket rangeGroup;
  /**
   * Set together with firstGroupSelected by onClick, so after a row is tapped exactly one of the
   * two is true; true here means the range group is in the picker.
   */
  public boolean secondGroupSelected;
  /**
   * Three digit slots shown in numberView1 to numberView3; joined in order they form the prefix of
   * every generated combination.
   */
  public NumberTicket drawGroup;
  public boolean firstGroupSelected;

  // Picked digits and total
  public TextView numberView1, numberView2, numberView3, numberView4, numberView5;
  /**
   * numberView4 to numberView9 show the six range digits, and totalView shows computeTotal for the
   * current combinations.
   */
  public TextView totalView, numberView6, numberView7, numberView8, numberView9;

  //About Draw Num and Price
  public final List<String> priceOptions = new ArrayList<>();
  /**
   * Holds a label for each draw returned by getMax3DDraws(6); selectedDraws holds indexes into
   * this list.
   */
  public final List<String> drawNames = new ArrayList<>();
  public List<Integer> selectedDraws = new ArrayList<>();
  /**
   * Index into priceOptions, starting at its first entry.
   */
  public int selectedPriceIndex = 0;
  /**
   * Emptied and refilled by refreshGeneratedNumbers with one label per combination.
   */
  public FlexboxLayout generatedNumbersLayout;

  // Controls
  public ChooseNumberFragment chooseFragment;

  public View customPickLayout;
  public ImageButton closeButton;
  @Override  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_max3d_plus_om);

    priceOptions.clear();
    priceOptions.add("10.000 VND");
    priceOptions.add("20.000 VND");
    priceOptions.add("50.000 VND");
    priceOptions.add("100.000 VND");
    priceOptions.add("200.000 VND");
    drawNames.clear();
    RealmList<Integer> kyQuays = DrawCalendar.getMax3DDraws(6);
    for (int i = 0; i < kyQuays.size(); i++) {
      // Locale.US keeps the draw number in plain digits, while the date follows the device locale.
      String  drawAndDate = String.format(Locale.US, "Kỳ #%d - %s",
          kyQuays.get(i),
          new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(
              DrawCalendar.getMax3DDrawDate(kyQuays.get(i))));
      drawNames.add(drawAndDate);
    }
    // The first listed draw starts out chosen, so the first total and draw label cover one draw
    // rather than none.
    selectedDraws.add(0);

    // Toolbar
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("ÔM MAX3D+");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    //UI
    tvNameKy = findViewById(R.id.tvNameKy);
    tvNumberStart = findViewById(R.id.tvNumberStart);
    tvPrice = findViewById(R.id.tvPrice);

    findViewById(R.id.btnSelectPrice).setOnClickListener(new PickPriceClickListener(this));
    findViewById(R.id.btnSelectKyMua).setOnClickListener(new PickDrawClickListener(this));
    findViewById(R.id.btnAutoPick).setOnClickListener(new Max3DPlusOmAutoPickClickListener(this));
    findViewById(R.id.btnSaveAndPickOther).setOnClickListener(new SaveAndPickListener(this));
    findViewById(R.id.btnNext).setOnClickListener(new BuyClickListener(this));

    findViewById(R.id.layout_numbers1).setOnClickListener(this);
    findViewById(R.id.layout_numbers2).setOnClickListener(this);
    findViewById(R.id.layout_numbers3).setOnClickListener(this);

    numberView1 = findViewById(R.id.tv_number1);
    numberView2 = findViewById(R.id.tv_number2);
    numberView3 = findViewById(R.id.tv_number3);
    numberView4 = findViewById(R.id.tv_number4);
    numberView5 = findViewById(R.id.tv_number5);
    numberView6 = findViewById(R.id.tv_number6);
    numberView7 = findViewById(R.id.tv_number7);
    numberView8 = findViewById(R.id.tv_number8);
    numberView9 = findViewById(R.id.tv_number9);

    customPickLayout = findViewById(R.id.pickLayoutTuChon);
    closeButton = findViewById(R.id.btnCloseSelectPage);
    customPickLayout = findViewById(R.id.pickLayoutTuChon);
    closeButton.setOnClickListener(new ClosePickListener(this));

    tvPrice.setText(priceOptions.get(selectedPriceIndex));

    totalView = findViewById(R.id.tvTotalMoney);
    generatedNumbersLayout = findViewById(R.id.group_generated_numbers);

    //Construct Data
    resetPickGroup();
    // Like resetPickGroup before it, this writes into the number views, so it must run after the
    // findViewById calls above.
    resetRangeGroup();
    updateDrawLabel();
  }

  /**
   * Replaces the fixed group with three empty slots and clears their views; the generated list and
   * total are left as they are.
   */
  public final void resetPickGroup() {
    drawGroup = new NumberTicket(
        "A",
        Arrays.asList("", "", "")
     ,"");

    numberView1.setText("");
    numberView2.setText("");
    numberView3.setText("");
  }

  public final void resetRangeGroup() {
    rangeGroup = new NumberTicket(
        "A",
        Arrays.asList("", "", "", "", "", ""),
        ""
    );
    // A range is valid when all six digits are set and it spans at least 10 numbers
    rangeGroup.validator = new NumberTicket.Validator() {
      // Example: a start of 1,0,0 and an end of 1,1,0 parse to 100 and 110, a gap of 10, so the
      // range is accepted and yields 11 combinations; an end of 109 is rejected, and a slot that
      // does not parse also rejects.
      @Override  public boolean validate(NumberTicket ticket) {
        for (String value : ticket.values) {
          if (TextUtils.isEmpty(value)) {
            return false;
          }
        }
        int min, max;
        try {
          min = Integer.valueOf(ticket.values.get(0) + ticket.values.get(1) + ticket.values.get(2));

          max = Integer.valueOf(ticket.values.get(3) + ticket.values.get(4) + ticket.values.get(5));

        } catch (Exception e) {
          return false;
        }

        return max - min >= 10;
      }
    };
    numberView4.setText("");
    numberView5.setText("");
    numberView6.setText("");
    numberView7.setText("");
    numberView8.setText("");
    numberView9.setText("");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
  @Override  public void onClick(View view) {
    if (view.getId() == R.id.layout_numbers1) {

      // Marks the fixed group as the one being edited and clears the range flag.
      firstGroupSelected = true;
      secondGroupSelected = false;

      chooseFragment = new ChooseNumberFragment();
      // The fragment gets the result of copy() rather than drawGroup itself.
      chooseFragment.ticket = drawGroup.copy();

      // Show the number picker in its container
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.fragment_choose_number, chooseFragment);
      transaction.commit();

      // commit() only schedules the transaction, so a listener set right after it is already in
      // place when the fragment is attached.
      chooseFragment.listener = new Max3DPlusOmGroupListener(this);
      customPickLayout.setVisibility(View.VISIBLE);
    }

    // Both halves of the range open the same picker on the six-digit group, with
    // Max3DPlusOmRangeListener as the listener.
    if (view.getId() == R.id.layout_numbers2 || view.getId() == R.id.layout_numbers3) {

      firstGroupSelected = false;
      secondGroupSelected = true;

      chooseFragment = new ChooseNumberFragment();
      chooseFragment.ticket = rangeGroup.copy();

      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.fragment_choose_number, chooseFragment);
      transaction.commit();

      chooseFragment.listener = new Max3DPlusOmRangeListener(this);
      customPickLayout.setVisibility(View.VISIBLE);
    }
  }
  public TextView tvNameKy;
  public TextView tvNumberStart;
  public TextView tvPrice;

  @Override
  public void onResume() {
    super.onResume();

    // Shows the first returned draw number with its day and month, and refreshes it on every
    // resume.
    int kyQuay = DrawCalendar.getMax3DDraws(1).get(0);
    String minss = String.format("#%d - %s", kyQuay,
        new SimpleDateFormat("dd/MM").format(DrawCalendar.getMax3DDrawDate(kyQuay)));

    tvNumberStart.setText(minss);

  }

  /**
   * The parsed price of the selected label is multiplied by the number of combinations and then by
   * the number of chosen draws; a parsed 10000 with 11 combinations and 2 draws gives 220000.
   */
  public final int computeTotal(int groups) {
    String unit = priceOptions.get(selectedPriceIndex);
    int price = AppUtils.parsePrice(unit) * groups;
    return  price * selectedDraws   .size();
  }

  /**
   * Gives the dialog the live selectedDraws list and the draw labels; Max3DPlusOmSelectionListener
   * receives the choice.
   */
  public static void showDrawPicker(  Max3DPlusOmActivity   activity) {
    MultiChooseDialog dialog = new MultiChooseDialog(activity,
                                                     activity.selectedDraws,
                                                     activity.  drawNames,
                                                     new Max3DPlusOmSelectionListener(activity)
    );    dialog.setTitle("Chọn kỳ quay".toUpperCase());    dialog   .show();
  }

  /**
   * Rebuilds the labels and the total from one list of combinations, so both always match; an
   * empty list shows zero and no labels.
   */
  public static void refreshGeneratedNumbers(
      Max3DPlusOmActivity activity) {

    List<String> combos = activity.buildNumberCombinations();

    activity.totalView.setText(AppUtils.formatMoney(activity.computeTotal(combos.size())));

    activity.generatedNumbersLayout.removeAllViews();
    for (String combo : combos) {

      activity.generatedNumbersLayout.addView(activity.createLabel(activity, combo));
    }
  }

  public final List<String> buildNumberCombinations() {
    List<String> result = new ArrayList<>();

    // The parsing below depends on both groups passing their checks; otherwise no combinations are
    // produced.
    if (drawGroup.isInvalid() || rangeGroup.isInvalid()) {
      return result;
    }

    int min = Integer.valueOf(rangeGroup.values.get(0) + rangeGroup.values.get(1) + rangeGroup.values.get(2));

    int maxN = Integer.valueOf(rangeGroup.values.get(3) + rangeGroup.values.get(4) + rangeGroup.values.get(5));
    String prefix = drawGroup.values.get(0) + drawGroup.values.get(1) + drawGroup.values.get(2);

    // The end value is included: a start of 5 and an end of 16 give twelve numbers.
    for (int n = min; n < (maxN + 1); n++) {
      StringBuilder sb = new StringBuilder();
      String str = String.valueOf(n);
      // Left-pads to three digits, so 7 becomes 007 and, with prefix 123, the entry is 123 007.
      for (int i = 0; i < 3 - str.length(); i++) {
        sb.append("0");
      }
      str = sb + str;

      result.add(prefix + " " + str);
    }

    return result;
  }

  public final void updateDrawLabel() {
    // The draw is named only when exactly one is chosen; zero or several show an ellipsis.
    if (selectedDraws.size() == 1) {
      tvNameKy.setText(drawNames.get(selectedDraws.get(0)));
    } else      {
      tvNameKy.setText("...");
    }
  }

}
