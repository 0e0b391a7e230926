/*
 * Shows one number ticket for picking and lets the user choose its price and its numbers. The
 * caller sets selection, playName, priceLabels and pickListener before the view is built.
 * onCreateView builds one clickable label per price and a horizontal number list whose adapter
 * writes picks back into selection. An adapter observer refreshes the status badge and the pick
 * button on every change. The same selection object is edited in place and handed to pickListener
 * when the user taps pick.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.util.List;

public class PricePickFragment extends Fragment {
    public Button pickButton, autoPickButton, resetPickButton;
    public TextView statusText;
    public LinearLayout pricesLayout, statusLayout;

    /**
     * Shared state: the price clicks, the number adapter and the observer all write to this
     * object, and every view field below reads from it.
     */
    public NumberTicket selection;
    public String playName;
    public PageListener pickListener;
    public NumberGridAdapter numberAdapter;
    public List<String> priceLabels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page_selection_number, container, false);
        pickButton = v.findViewById(R.id.btnPick);
        TextView type = v.findViewById(R.id.tvRow);
        type.setText(selection.label);
        TextView playNameView = v.findViewById(R.id.tvPlayName);
        playNameView.setText(playName);
        statusText = v.findViewById(R.id.tvStatusInvalid);
        statusLayout = v.findViewById(R.id.laStatus);
        pricesLayout = v.findViewById(R.id.layout_prices);
        // Each price label gets its list index as its view id, so a click passes that index
        // straight to selectPrice. For three labels the ids are 0, 1 and 2.
        for (int i = 0; i < priceLabels.size(); i ++) {
            TextView tv = new TextView(v.getContext());
            tv.setId(i);
            tv.setText(AppUtils.formatShortMoney(priceLabels.get(i)));
            tv.setBackgroundResource(R.drawable.bg_price_violet);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (AppUtils.dpToPx(32, v.getContext())));
            params.setMargins((int) AppUtils.dpToPx(10, v.getContext()), (int) AppUtils.dpToPx(4, v.getContext()),
                    (int) AppUtils.dpToPx(10, v.getContext()), (int) AppUtils.dpToPx(4, v.getContext()));
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener((View v2) -> {
                selectPrice(v2.getId());
            });
            pricesLayout.addView(tv, params);
        }
        RecyclerView numberRecyclerView = v.findViewById(R.id.rcRow);
        numberRecyclerView.setNestedScrollingEnabled(false);
        numberRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        numberAdapter = new NumberGridAdapter(true);
        numberAdapter.setHasStableIds(true);
        numberAdapter.listener = this::selectNumber;
        // The observer keeps the status and the pick button in step with every adapter change. It
        // is removed in onDestroyView so a destroyed view is not updated.
        numberAdapter.registerAdapterDataObserver(observer);
        numberRecyclerView.setHasFixedSize(true);
        numberRecyclerView.setAdapter(numberAdapter);
        // A ticket with no wheel indices set shows its raw values; otherwise the adapter rebuilds
        // the display from the whole selection.
        if (selection.firstIndex < 0 && selection.secondIndex < 0) {
            numberAdapter.setItems(selection.values);
        } else {
            numberAdapter.setSelection(selection);
        }
        autoPickButton = v.findViewById(R.id.btnAutoPick);
        autoPickButton.setOnClickListener((View view) -> {
            // Auto pick replaces each slot with the adapter's shuffled value for that slot.
            for (int i = 0; i < selection.values.size(); i ++) {
                numberAdapter.setValue(numberAdapter.shuffleValue(i), i);
            }
        });
        // Tickets with more than three values get a different, shorter button label.
        if(this.selection.values.size() > 3) {
            autoPickButton.setText("TC");
        }
        resetPickButton = v.findViewById(R.id.btnResetPick);
        resetPickButton.setOnClickListener((View view) -> {
            for (int i = 0; i < selection.values.size(); i ++) {
                numberAdapter.setValue("", i);
            }
        });
        if(this.selection.values.size() > 3) {
            resetPickButton.setText("Hủy");
        }
        // The badge is drawn once before any adapter change. selection.type must already be a
        // valid index into priceLabels, because selectPrice reads priceLabels with it.
        updateStatus();
        selectPrice(selection.type);
        pickButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (pickListener != null) {
                    // The listener gets the edited selection itself, not a copy.
                    pickListener.onTicketChanged(selection);
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        numberAdapter.unregisterAdapterDataObserver(observer);
        super.onDestroyView();
    }

    /**
     * Stores the price index and its formatted label on the ticket, then marks only the child at
     * that index as selected. An id outside priceLabels throws when the list is read.
     */
    public final void selectPrice(int id) {
        selection.type = id;
        selection.note = AppUtils.formatShortMoney(priceLabels.get(id));
        for (int i = 0; i < pricesLayout.getChildCount(); i ++) {
            pricesLayout.getChildAt(i).setSelected(i == id);
        }
    }

    private void selectNumber(int id, String value) {
        // The value is written before the wheel checks run. For wheel tickets a manual pick clears
        // both wheel indices to -1, and with replaceIfExist a slot the adapter already shows as
        // filled is emptied.
        selection.values.set(id, value);
        if (selection.useWheel) {
            selection.firstIndex = selection.secondIndex = -1;
            if (id >= 0 && selection.replaceIfExist && !TextUtils.isEmpty(numberAdapter.getValue(id))) {
                numberAdapter.setValue("", id);
            }
        }
    }

    /**
     * Each callback first recounts the badge, then shows the pick button red when the ticket is
     * invalid and blue when it is valid.
     */
    public RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateStatus();
            if(selection.isInvalid()) {
                pickButton.setText("Đóng");
                pickButton.setBackgroundResource(R.drawable.button_red2);
            } else {
                pickButton.setText("Chọn");
                pickButton.setBackgroundResource(R.drawable.button_blue);
            }
        }

        @Override
        public void onItemRangeChanged(int i, int i1) {
            updateStatus();
            if(selection.isInvalid()) {
                pickButton.setText("Đóng");
                pickButton.setBackgroundResource(R.drawable.button_red2);
            } else {
                pickButton.setText("Chọn");
                pickButton.setBackgroundResource(R.drawable.button_blue);
            }
        }

        @Override
        public void onItemRangeChanged(int i, int i1, Object o) {
            onItemRangeChanged(i, i1);
            updateStatus();
            if(selection.isInvalid()) {
                pickButton.setText("Đóng");
                pickButton.setBackgroundResource(R.drawable.button_red2);
            } else {
                pickButton.setText("Chọn");
                pickButton.setBackgroundResource(R.drawable.button_blue);
            }
        }
    };

    /**
     * Counts the non-empty values and picks one of three badge states: none chosen, all chosen, or
     * only some chosen.
     */
    public final void updateStatus() {
        int count = 0;
        // A "*" counts as filled, so ["*","5"] gives 2 of 2 and shows as valid.
        for (String value : selection.values) {
            if (!TextUtils.isEmpty(value)) {
                count++;
            }
        }
        int color = -1;
        if (count == 0) {
            statusText.setText("CHƯA CHỌN");
            color = AppUtils.resolveThemeAttr(requireContext(), R.attr.number_status_unselected);
        } else if (count == selection.values.size()) {
            statusText.setText("HỢP LỆ");
            color = AppUtils.resolveThemeAttr(requireContext(), R.attr.number_status_valid);
        } else {
            statusText.setText("CHƯA HỢP LỆ");
            color = AppUtils.resolveThemeAttr(requireContext(), R.attr.number_status_invalid);
        }
        // SRC_ATOP tints only the background's drawn pixels, so its shape stays as it is.
        statusLayout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
