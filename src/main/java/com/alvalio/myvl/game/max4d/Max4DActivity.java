/*
 * Lets the user fill six Max4D number groups, A to F, under one of five play modes, choose draws
 * and a price per group, and either buy at once or save the order to the local cart. The groups
 * live in numberGroups and are shown by NumberGroupAdapter. An adapter observer recomputes the
 * total and holding fee through computeTotalAmount whenever a group changes. setPlayMode rebuilds
 * the groups with the wildcard layout of a mode, but the playMode field, which pricing and the buy
 * type read, is set separately by callers. addTicketsToCart checks the draws and the sales pause,
 * turns valid groups into a CartItem and passes it to CartSubmitter or CartDatabase.
 */
package com.alvalio.myvl.game.max4d;

import android.app.AlertDialog;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.CartDatabase;
import unnamed.CartItem;
import unnamed.CartSubmitter;
import unnamed.ConfigItem;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.DrawCalendar;
import unnamed.Max4DAutoPickClickListener;
import unnamed.Max4DDrawClickListener;
import unnamed.Max4DSelectListener;
import unnamed.MultiChooseDialog;
import unnamed.NextClickListener;
import unnamed.Max4DRowListener;
import unnamed.NumberGroupAdapter;
import io.realm.RealmList;
import unnamed.NumberTicket;
import unnamed.OrderPagerAdapter;
import unnamed.OrderPagerCallback;
import unnamed.Max4DPlayModeSelectListener;
import unnamed.PlayModeDialog;
import unnamed.Max4DPlayModeClickListener;
import androidx.core.content.ContextCompat;
import unnamed.SaveOrderListener;
import unnamed.TextBuilderUtils;
import unnamed.TicketActivity;
import unnamed.UserSession;
import unnamed.Max4DPagerAdapter;

public class Max4DActivity extends TicketActivity {
  //Data
  public NumberGroupAdapter numberAdapter;
  /**
   * Indexes 0 to 4 are the play modes used by playMode and setPlayMode.
   */
  public final List<String> playModeNames = new ArrayList<>();
  /**
   * Holds a label for each draw returned by getMax4DDraws(6); selectedDraws holds indexes into it.
   */
  public final List<String> drawLabels = new ArrayList<>();
  /**
   * A group's type is used as an index into this list, both when pricing and when building cart
   * tickets.
   */
  public final List<String> priceLabels = new ArrayList<>();
  /**
   * setPlayMode clears and refills this same list with six groups, so the adapter and the pricing
   * code share one list instance.
   */
  public final List<NumberTicket> numberGroups = new ArrayList<>();
  public List<Integer> selectedDraws = new ArrayList<>();
  /**
   * Read by computeTotalAmount and the buy button; setPlayMode does not change it.
   */
  public int playMode = 0;


  //Views
  public TextView playModeView, drawNameView, totalView;
  public TextView numberStartView, feeView;
  public Button buyButton;

  public View pickLayout;
  public WrapContentViewPager orderPager;
  public Max4DPagerAdapter orderPagerAdapter;
  public LinearLayout autoPickButton;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_max4d);

    feeView = findViewById(R.id.tvFee);
    buyButton = findViewById(R.id.btnBuyNow);
    buyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Chained checks: mode 1 gives tohop, 2 bao, 3 cuon1 and 4 cuon4, while 0 or any other
        // value keeps thuong, because each later check replaces the type only on its own mode.
        String type = playMode == 1 ? "tohop"
            : "thuong";
        type = (playMode == 2 ? "bao" : type);
        type = (playMode == 3 ? "cuon1" : type);
        type = (playMode == 4 ? "cuon4" : type);

        if (addTicketsToCart(true, "max4d", type, numberGroups, priceLabels,
            parseNumbers(drawLabels, selectedDraws))) {

          // Runs only when addTicketsToCart returns true. That covers every outcome except no draw,
          // the sales-pause rejection and a failure, and the groups are then rebuilt empty.
          updateCartCount();
          // The field is reset before setPlayMode so that pricing matches the rebuilt basic
          // groups.
          playMode = 0;
          setPlayMode(0);
        }
      }
    });
    //Configure
    playModeNames.clear();
    playModeNames.add("Cơ bản");
    playModeNames.add("Tổ hợp");
    playModeNames.add("Bao");
    playModeNames.add("Cuộn 1");
    playModeNames.add("Cuộn 4");

    drawLabels.clear();
    RealmList<Integer> kyQuays = DrawCalendar.getMax4DDraws(6);
    for (int i = 0; i < kyQuays.size(); i++) {
      String drawAndDate = String.format(Locale.US, "Kỳ #%d - %s",
          kyQuays.get(i),
          new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(
              DrawCalendar.getMax4DDrawDate(kyQuays.get(i))));

      drawLabels.add(drawAndDate);
    }
    // The first listed draw starts out chosen.
    selectedDraws.add(0);

    priceLabels.clear();
    priceLabels.add("10.000 VND");
    priceLabels.add("20.000 VND");
    priceLabels.add("50.000 VND");
    priceLabels.add("100.000 VND");
    priceLabels.add("500.000 VND");
    priceLabels.add("1.000.000 VND");

    // Toolbar
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("MAX 4D");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    //Views
    playModeView = findViewById(R.id.tvNumberBao);
    drawNameView = findViewById(R.id.tvNameKy);
    numberStartView = findViewById(R.id.tvNumberStart);
    findViewById(R.id.btnSelectPlayMode).setOnClickListener(new Max4DPlayModeClickListener(this));
    findViewById(R.id.btnSelectKyMua).setOnClickListener(new Max4DDrawClickListener(this));

    pickLayout = findViewById(R.id.pickLayoutTuChon);
    pickLayout.setVisibility(View.GONE);

    orderPager = findViewById(R.id.viewPageOrder);
    // With clipping off, the 16dp side padding lets the neighbouring pages show at the edges, with
    // 8dp between pages.
    orderPager.setClipToPadding(false);
    orderPager.setPadding(AppUtils.dpToPxInt(16, this), 0, AppUtils.dpToPxInt(16,  this), 0);
    orderPager.setPageMargin(AppUtils.dpToPxInt(8, this));
    orderPagerAdapter = new Max4DPagerAdapter(getSupportFragmentManager(), new OrderPagerCallback(this));

    autoPickButton =findViewById(R.id.btnAutoPick);
    autoPickButton.setOnClickListener(new Max4DAutoPickClickListener(this));

    totalView = findViewById(R.id.tvTotalMoney);

    findViewById(R.id.btnSaveAndPickOther).setOnClickListener( new SaveOrderListener(this));

    findViewById(R.id.btnNext).setOnClickListener(new NextClickListener(this));
    //Construct Data
    numberAdapter = new NumberGroupAdapter();
    numberAdapter.setGroups(numberGroups);
    numberAdapter.listener = new Max4DRowListener(this);
    //Recycler Select Number
    RecyclerView rcv = findViewById(R.id.rcSelectKeno);
    rcv.setAdapter(numberAdapter);
    rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    rcv.setHasFixedSize(true);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this,
        R.drawable.group_number_divider)));
    rcv.addItemDecoration(dividerItemDecoration);

    // Registered once here and removed in onDestroy; after this, adapter changes refresh totalView
    // and feeView.
    numberAdapter.registerAdapterDataObserver(adapterObserver);

    // Needs numberAdapter and playModeView from above; fills the six groups for the starting mode
    // 0.
    setPlayMode(playMode);
    updateDrawLabel();
  }
  // Recomputes the total whenever the picked numbers change
  public RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver()
  {
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload)
    {
      // Forwards to the two-argument overload, which updates as well, so a change with a payload
      // refreshes the total twice with the same result.
      onItemRangeChanged(positionStart, itemCount);
      updateTotalAndFee( Max4DActivity.this);
    }
    @Override
    public void onChanged()
    {
      updateTotalAndFee( Max4DActivity.this);
    }

    @Override public void onItemRangeChanged(int positionStart, int itemCount) {
      updateTotalAndFee( Max4DActivity.this);
    }
  };

  @Override
  public void onDestroy()
  {
    // Pairs with the registration in onCreate, so the adapter stops calling back into this
    // activity.
    numberAdapter.unregisterAdapterDataObserver(adapterObserver);
    super.onDestroy();
  }

  @Override
  public   boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.action_help:
        Intent startupIntent = new Intent(this,   HelpActivity.class);
        // The help screen receives the game key under content.
        startupIntent.putExtra("content", "max4d");
        startActivity(startupIntent);
        return true;
      case R.id.action_cart:
        startupIntent = new Intent(this, MuaActivity.class);
        startActivity(startupIntent);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Shows the total with the session fee rate added, truncated to int; a total of 200000 at a rate
   * of 0.05 shows 210000 and a fee line of 10000, and a rate of zero or less leaves the fee line
   * blank.
   */
  public static void updateTotalAndFee(Max4DActivity activity) {
    int total = activity.computeTotalAmount();
    activity.totalView.setText(
        AppUtils.formatMoney((int) ((1.0 + UserSession.getFeeRate()) * total)));

    String feeText = (UserSession.getFeeRate() > 0) ?
        TextBuilderUtils.newBuilder("Phí giữ hộ vé: ").append(
        AppUtils.formatVndLong((long) (total * UserSession.getFeeRate()))).toString() : "";

    activity.feeView.setText(feeText);
  }

  /**
   * Gives the dialog the live selectedDraws list and the draw labels; Max4DSelectListener receives
   * the choice.
   */
  public static void showDrawPicker(  Max4DActivity activity) {
    MultiChooseDialog dialog = new MultiChooseDialog(activity,
                                                     activity.selectedDraws,
                                                     activity.drawLabels,
                                                     new Max4DSelectListener(activity)
    );
    dialog   .setTitle("Chọn kỳ quay".toUpperCase());   dialog.show();
  }

  /**
   * Returns false with no draw chosen, during the sales pause and after any caught exception. An
   * empty selection still returns true. In buy-now mode the result of submit() is returned.
   */
  @Override
  public  boolean addTicketsToCart(boolean buyNow, String gameCode,
      String playType,
      List<NumberTicket> numberGroups, List<String> prices, RealmList<Integer> draws
  ) {
    try {
      // An empty draw list stops here, before any group is read.
      if (draws.size() == 0) {
        Toast.makeText(this, "Bạn chưa chọn kỳ quay nào!", Toast.LENGTH_LONG).show();
        return false;
      }

      // Sales are paused between 17:30 and 18:30 on the draw day
      for (int i = 0; i < draws.size(); i++) {

        Date drawTime = DrawCalendar.getMax4DDrawDate(draws.get(i));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(drawTime);
        Calendar rightNow = Calendar.getInstance();

        // The draw's day of month is compared with today's, then the clock: minutes 30 to 59 of
        // hour 17 and 0 to 30 of hour 18 are rejected, so 18:31 is the first accepted time.
        if (calendar.get(Calendar.DAY_OF_MONTH) == rightNow.get(Calendar.DAY_OF_MONTH)) {
          if ((rightNow.get(Calendar.HOUR_OF_DAY) == 17 && rightNow.get(Calendar.MINUTE) >= 30)
              || (rightNow.get(Calendar.HOUR_OF_DAY) == 18 && rightNow.get(Calendar.MINUTE) <= 30)) {
            Toast.makeText(this, "My Lucky mở lại bán vé Max4D từ 18h30. Bạn vui lòng quay lại sau. Xin cảm ơn!", Toast.LENGTH_LONG).show();
            return false;
          }
        }
      }

      CartItem cartItem = new CartItem();
      cartItem.kys = draws;
      cartItem.type = playType;
      cartItem.game = gameCode;
      cartItem.order = true;

      int total = 0;

      for (int i = 0; i < numberGroups.size(); i++) {
        NumberTicket group = numberGroups.get(i);

        // Invalid groups add no ticket; when every group is invalid, the empty-selection branch
        // below returns true without saving.
        if (group.isInvalid()) {
          continue;
        }

        // Per-ticket price in thousands: a parsed 20000 gives 20.
        int unit = AppUtils.parsePrice(prices.get(group.type))   / 1000;
        // Recomputed for each valid group, but the value is always the amount for all groups and
        // draws in thousands; it becomes the item's money.
        total = computeTotalAmount() / 1000;

        StringBuilder valueText = new StringBuilder();
        // Slot values are joined with no separator, so a cuon1 group also stores its wildcard, as
        // in *123.
        for (String value : group.values) {
          valueText.append(value);
        }
        cartItem.tickets.add(new ConfigItem(group.label, unit, valueText.toString().trim()));
      }

      if (cartItem.tickets.size() == 0)
      {

        Toast.makeText(this, "Bạn chưa chọn dãy số nào!", Toast.LENGTH_LONG).show();
        return true;
      }

      cartItem.money = total;

      //Actions: add to cart, buy
      if (buyNow) {
        // The result of submit() becomes the return value; the callbacks show a success or failure
        // dialog.
        return new CartSubmitter(this, cartItem, new CartSubmitter.CartCallback() {
          @Override
          public void onSuccess() {
            AlertDialog.Builder builder = new AlertDialog.Builder(Max4DActivity.this);
            builder.setTitle(R.string.menu_ticket);
            builder.setMessage(R.string.buy_success);
            builder.setPositiveButton(R.string.agree, null);
            builder.show();
          }

          @Override
          public void onFailure() {
            AlertDialog.Builder builder = new AlertDialog.Builder(Max4DActivity.this);
            builder.setTitle(R.string.menu_ticket);
            builder.setMessage(R.string.buy_failed);
            builder.setPositiveButton(R.string.agree, null);
            builder.show();
          }
        }).submit();
      } else {
        //Add to local cart
        CartDatabase cartVL = CartDatabase.getInstance();
        // The save runs inside a transaction that is committed before the instance is closed.
        cartVL.beginTransaction();
        cartVL.save(cartItem);
        cartVL.commitTransaction();
        cartVL.close();

        Toast.makeText(this, "Đã thêm vào giỏ hàng.", Toast.LENGTH_LONG).show();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }

    return true;
  }

  public final void setPlayMode(int mode) {
    // The shared list is cleared before refilling, so earlier picks are dropped on every mode
    // change.
    numberGroups.clear();
    // Mode 3 fixes the first of the four slots to the wildcard *, mode 4 fixes the last, and every
    // other mode leaves all four blank.
    if (mode == 3) {
      numberGroups.add(new NumberTicket(
          "A",
          Arrays.asList("*", "", "", ""),
          AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket(
          "B",
          Arrays.asList("*", "", "", ""),
          AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket(
          "C",
          Arrays.asList("*", "", "", ""),
          AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket("D", Arrays.asList("*", "", "", ""),
          AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket("E",
          Arrays.asList("*", "", "", ""),
          AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket(
          "F", Arrays.asList("*", "",
          "", ""), AppUtils.toPriceValue(priceLabels.get(0))));
    } else if (mode == 4) {
      numberGroups.add(new NumberTicket(
          "A",
          Arrays.asList("", "", "", "*"),
          AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket(
          "B",
          Arrays.asList("", "", "", "*"), AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket(
          "C",
          Arrays.asList("", "", "", "*"), AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket("D",
          Arrays.asList("", "", "", "*"), AppUtils.toPriceValue(priceLabels.get(0))));

      numberGroups.add(new NumberTicket(
          "E",
          Arrays.asList("", "", "", "*"),
          AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket(
          "F", Arrays.asList("", "",
          "", "*"), AppUtils.toPriceValue(priceLabels.get(0))));
    } else {
      numberGroups.add(new NumberTicket("A", Arrays.asList("", "", "", ""),
          AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket("B", Arrays.asList("", "", "", ""), AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket("C", Arrays.asList("", "", "", ""),
          AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket("D", Arrays.asList("", "", "", ""), AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket("E", Arrays.asList("", "", "", ""), AppUtils.toPriceValue(priceLabels.get(0))));
      numberGroups.add(new NumberTicket(
          "F",
          Arrays.asList("", "", "", ""),
          AppUtils.toPriceValue(priceLabels.get(0))));
    }

    // Passes the refilled list to the adapter and shows the mode's name; mode must be 0 to 4, or
    // the name lookup throws.
    numberAdapter.setGroups(numberGroups);
    playModeView.setText(playModeNames.get(mode));
  }

  @Override
  public void onResume() {
    super.onResume();

    // Shows the first returned draw number with its day and month, refreshed on every resume.
    int kyQuay = DrawCalendar.getMax4DDraws(1).get(0);
    String minss = String.format("#%d - %s", kyQuay,
        new SimpleDateFormat("dd/MM").format(DrawCalendar.getMax4DDrawDate(kyQuay)));

    numberStartView.setText(minss);


  }

  /**
   * Passes the current mode and the mode names; Max4DPlayModeSelectListener receives the choice.
   */
  public static void showPlayModeDialog(Max4DActivity  activity) {
    new PlayModeDialog(activity,
                       activity.playMode,
                       activity.playModeNames,
                       activity.getString(R.string.dialog_title_play_mode), new Max4DPlayModeSelectListener(activity)
    );
  }

  public final void updateDrawLabel() {
    // The draw is named only when exactly one is chosen; zero or several show an ellipsis.
    if (selectedDraws.size() == 1) {
      drawNameView.setText(drawLabels.get(selectedDraws.get(0)));
    } else {
      drawNameView.setText("...");
    }
  }

  /**
   * Adds a price for each valid group, looked up by its type, then multiplies the sum by the
   * number of chosen draws. Mode 2 charges once for each entry that permute adds for the group's
   * values, modes 3 and 4 charge ten times, and the other modes charge once. Example: in mode 3,
   * two valid groups at a parsed 10000 with two draws give (100000 + 100000) × 2 = 400000.
   */
  public final int computeTotalAmount() {
    int total =0;

    for (int i = 0; i < numberGroups.size(); i++) {
      NumberTicket group = numberGroups.get(i);

      if (group.isInvalid()) { continue;
      }

      String unit = priceLabels.get(group.type);
      // A group whose price parsing or permutation throws adds nothing, because each branch adds
      // to total only at its end.
      try {
        if (playMode == 2) {   int ss1 = AppUtils.parsePrice(unit);

          List<String> cbs = new ArrayList<>();
          permute(group.values, 0, cbs);
          total += ss1 * cbs.size();
        } else  { if (playMode == 3 || playMode ==   4) {
          total += AppUtils.parsePrice(unit) * 10;
          continue;
        }

          int ss2 = AppUtils.parsePrice(unit);
          total+=  ss2;
        }
      } catch (Exception ignored) {}    }

    return total * selectedDraws.size();
  }
}
