/*
 * Opens a game-specific options dialog for one cart row when a view is clicked; the view's tag
 * gives the row position into the cart adapter's items. Keno offers 1 to 30 consecutive periods,
 * and other unrecognised codes offer 1 to 6; both preselect the item's current period count. Mega
 * and power list six consecutive draw ids with their dates and mark the ones already in the item's
 * periods. Every path hands the cart adapter and the row position to a confirm listener, so the
 * dialog itself changes nothing in the cart.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GameOptionsClickListener implements View.OnClickListener {
    /**
     * Shared cart adapter: each dialog takes its context and reads the clicked item from its items
     * list.
     */
    public final CartAdapter adapter;

    public GameOptionsClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer row index; any other object fails the cast with
        // ClassCastException, and a null tag fails on unboxing.
        int position = (int) v.getTag();

        // A String switch throws NullPointerException on a null game code; codes other than the
        // three named ones fall to the default dialog.
        switch (adapter.items.get(position).getGameCode()) {
            case "keno": {
                AlertDialog.Builder builder4 = new AlertDialog.Builder(adapter.context);
                LayoutInflater inflater4 = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView4 = inflater4.inflate(R.layout.dialog_options2, null);
                builder4.setView(dialogView4);
                ((TextView) dialogView4.findViewById(R.id.tvTitleDialog)).setText("Chọn số kỳ mua liên tiếp");

                RecyclerView rv4 = dialogView4.findViewById(R.id.rc);
                rv4.setLayoutManager(new LinearLayoutManager(adapter.context));
                rv4.setNestedScrollingEnabled(false);
                ArrayList<String> m = new ArrayList<>();
                // Produces the labels "1" through "30"; 31 is excluded by the bound.
                for (int i = 1; i < 31; i++) {
                    m.add(String.valueOf(i));
                }
                // The current period count is passed as text, so an item with 3 periods passes
                // "3".
                OptionAdapter numberAdapter = new OptionAdapter(m, String.valueOf(adapter.items.get(position).getPeriods().size()));
                rv4.setAdapter(numberAdapter);
                // The positive button's listener is given the number adapter together with the
                // cart adapter and row position.
                builder4.setPositiveButton("Xác nhận", new NumberConfirmListener(adapter, position, numberAdapter));
                builder4.show();
                break;
            }
            case "mega": {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(adapter.context);
                LayoutInflater inflater2 = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView2 = inflater2.inflate(R.layout.dialog_options2, null);
                builder2.setView(dialogView2);
                ((TextView) dialogView2.findViewById(R.id.tvTitleDialog)).setText("Chọn kỳ mua");

                RecyclerView rv2 = dialogView2.findViewById(R.id.rc);
                rv2.setLayoutManager(new LinearLayoutManager(adapter.context));
                rv2.setNestedScrollingEnabled(false);
                ArrayList<DrawOption> m2 = new ArrayList<>();
                // Row ids run from this first id upward, so six rows cover firstMegaDraw to
                // firstMegaDraw + 5.
                int firstMegaDraw = DrawCalendar.getMegaDrawIds(1).get(0);
                for (int i = 0; i < 6; i++) {
                    m2.add(new DrawOption());
                    // Row i stands for draw firstMegaDraw + i, shown with that draw's date as
                    // day/month/year.
                    m2.get(i).name = String.format("#%d - %s", firstMegaDraw + i, new SimpleDateFormat("dd/MM/yyyy").format(DrawCalendar.getMegaDrawDate(firstMegaDraw + i)));
                    // A row starts enabled only if its draw id is already in the item's periods,
                    // e.g. first id 1000 and periods holding 1002 enable row 2 only.
                    if (adapter.items.get(position).getPeriods().contains(firstMegaDraw + i))
                        m2.get(i).enabled = true;
                }
                rv2.setAdapter(new DateOptionAdapter(m2));
                // The listener gets the first id as well as the rows, so row i can be matched to
                // draw firstMegaDraw + i.
                builder2.setPositiveButton("Xác nhận", new DateConfirmListener(adapter, position, m2, firstMegaDraw));
                // The dialog is built with create() rather than show() so touch-outside cancelling
                // can be turned off before it appears; the keno path does not set this.
                AlertDialog dialog2 = builder2.create();
                dialog2.setCanceledOnTouchOutside(false);
                dialog2.show();
                break;
            }
            case "power": {
                AlertDialog.Builder builder3 = new AlertDialog.Builder(adapter.context);
                LayoutInflater inflater3 = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView3 = inflater3.inflate(R.layout.dialog_options2, null);
                builder3.setView(dialogView3);
                ((TextView) dialogView3.findViewById(R.id.tvTitleDialog)).setText("Chọn kỳ mua");

                RecyclerView rv3 = dialogView3.findViewById(R.id.rc);
                rv3.setLayoutManager(new LinearLayoutManager(adapter.context));
                rv3.setNestedScrollingEnabled(false);
                ArrayList<DrawOption> m3 = new ArrayList<>();
                // Same six-row layout as mega, with ids and dates taken from the power calendar
                // instead.
                int firstPowerDraw = DrawCalendar.getPowerDrawIds(1).get(0);
                for (int i = 0; i < 6; i++) {
                    m3.add(new DrawOption());
                    m3.get(i).name = String.format("#%d - %s", firstPowerDraw + i, new SimpleDateFormat("dd/MM/yyyy").format(DrawCalendar.getPowerDrawDate(firstPowerDraw + i)));
                    if (adapter.items.get(position).getPeriods().contains(firstPowerDraw + i))
                        m3.get(i).enabled = true;
                }
                rv3.setAdapter(new DateOptionAdapter(m3));
                builder3.setPositiveButton("Xác nhận", new DateConfirmListener(adapter, position, m3, firstPowerDraw));
                AlertDialog dialog3 = builder3.create();
                dialog3.setCanceledOnTouchOutside(false);
                dialog3.show();
                break;
            }
            default: {
                // This path uses a plain Dialog with the dialog_options layout and its own confirm
                // button instead of an AlertDialog positive button.
                Dialog dialog = new Dialog(adapter.context);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.dialog_options);
                ((TextView) dialog.findViewById(R.id.tvTitleDialog)).setText("Chọn số kỳ mua liên tiếp");

                RecyclerView rv = dialog.findViewById(R.id.rc);
                rv.setLayoutManager(new LinearLayoutManager(adapter.context));
                rv.setNestedScrollingEnabled(false);
                ArrayList<String> m = new ArrayList<>();
                // Fixed choices 1 to 6, compared to 1 to 30 for keno.
                m.add("1");
                m.add("2");
                m.add("3");
                m.add("4");
                m.add("5");
                m.add("6");

                final OptionAdapter numberAdapter = new OptionAdapter(m, String.valueOf(adapter.items.get(position).getPeriods().size()));
                rv.setAdapter(numberAdapter);
                Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
                // A button inside a plain Dialog does not dismiss it by itself, so the listener
                // also receives the dialog along with the adapter and position.
                btnConfirm.setOnClickListener(new MultiplierClickListener(adapter, numberAdapter, position, dialog));
                dialog.show();
                break;
            }
        }
    }
}
