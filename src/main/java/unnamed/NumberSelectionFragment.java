/*
 * Builds one page for editing a single ticket row: a column of price choices and a horizontal
 * digit row. The host sets selection, numbers, playName and listener before the view is created.
 * onCreateView then makes one tappable view per price, whose click returns through selectPrice
 * with the view's id, and binds the ticket values to a digit adapter. An adapter observer keeps
 * the status label and the pick button in step with each data change, and the pick button hands
 * the ticket to the listener.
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
import com.alvalio.myvl.game.max4d.Max4DActivity;

import java.util.List;

public class NumberSelectionFragment extends Fragment implements NumberPickHandler {
    public Max4DDigitAdapter adapter;
    /**
     * The ticket being edited. onCreateView reads it, so it must be set before the view is
     * created; selectNumber writes its type and note.
     */
    public NumberTicket selection;
    public SelectionCallback listener;
    public TextView statusText;
    public LinearLayout statusLayout;
    public String playName;
    /**
     * Price values, one per price view; a view's id is its index in this list.
     */
    public List<String> numbers;
    public LinearLayout pricesLayout;
    public Button pickButton;
    public Button autoPickButton;
    public Button resetPickButton;
    /**
     * Passed to the adapter's constructor in onCreateView, so a change made after the view exists
     * does not reach the adapter.
     */
    public boolean locked = false;

    /**
     * On each change reported by the adapter, refreshes the status and switches the pick button
     * between its red and blue looks according to selection.isInvalid().
     */
    public RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateStatus();
            boolean isInvalid = selection.isInvalid();
            if (isInvalid) {
                pickButton.setText("Đóng");
                pickButton.setBackgroundResource(R.drawable.button_red2);
            } else {
                pickButton.setText("Chọn");
                pickButton.setBackgroundResource(R.drawable.button_blue);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateStatus();
            boolean isInvalid = selection.isInvalid();
            if (isInvalid) {
                pickButton.setText("Đóng");
                pickButton.setBackgroundResource(R.drawable.button_red2);
            } else {
                pickButton.setText("Chọn");
                pickButton.setBackgroundResource(R.drawable.button_blue);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
            updateStatus();
            boolean isInvalid = selection.isInvalid();
            if (isInvalid) {
                pickButton.setText("Đóng");
                pickButton.setBackgroundResource(R.drawable.button_red2);
            } else {
                pickButton.setText("Chọn");
                pickButton.setBackgroundResource(R.drawable.button_blue);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_page_selection_number, container, false);

        // Bound before the adapter is attached, because the observer uses pickButton and
        // statusText as soon as the adapter reports a change (for example the notifyDataSetChanged
        // in the bind step below).
        pickButton = rootView.findViewById(R.id.btnPick);

        TextView rowTextView = rootView.findViewById(R.id.tvRow);
        rowTextView.setText(selection.label);

        TextView playNameTextView = rootView.findViewById(R.id.tvPlayName);
        playNameTextView.setText(playName);

        statusText = rootView.findViewById(R.id.tvStatusInvalid);
        statusLayout = rootView.findViewById(R.id.laStatus);

        pricesLayout = rootView.findViewById(R.id.layout_prices);

        for (int i = 0; i < numbers.size(); i++) {
            TextView button = new TextView(rootView.getContext());
            // The id is the list index; ButtonClickForwarder passes it to selectPrice, which uses
            // it to index numbers, so the ids must stay 0..size-1.
            button.setId(i);
            button.setText(AppUtils.formatShortMoney(numbers.get(i)));
            button.setBackgroundResource(R.drawable.bg_price_violet);
            button.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) AppUtils.dpToPx(32f, rootView.getContext()));
            params.setMargins((int) AppUtils.dpToPx(10f, rootView.getContext()), (int) AppUtils.dpToPx(4f, rootView.getContext()), (int) AppUtils.dpToPx(10f, rootView.getContext()), (int) AppUtils.dpToPx(4f, rootView.getContext()));
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new ButtonClickForwarder(NumberSelectionFragment.this));

            pricesLayout.addView(button, params);
        }

        RecyclerView rc = rootView.findViewById(R.id.rcRow);

        rc.setNestedScrollingEnabled(false);

        rc.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));

        adapter = new Max4DDigitAdapter(this.locked);
        // Assumes the host activity is Max4DActivity; any other host makes this cast throw
        // ClassCastException.
        Max4DActivity max4DActivity = (Max4DActivity) requireActivity();
        adapter.selectedIndex = max4DActivity.playMode;
        adapter.setHasStableIds(true);
        adapter.listener = new ItemChangeListener(NumberSelectionFragment.this);

        // Registered before the data is bound, so the first bind already refreshes the status and
        // the button. onDestroyView removes it again.
        adapter.registerAdapterDataObserver(observer);

        rc.setHasFixedSize(true);

        rc.setAdapter(adapter);

        // With both indices negative the values go through setNumbers. Otherwise the ticket is
        // bound as well, and itemCount is taken from the value list size.
        if (selection.firstIndex < 0 && selection.secondIndex < 0) {
            adapter.setNumbers(selection.values);
        } else {
            // Bind the ticket and its values to the adapter directly
            adapter.ticket = selection;
            adapter.numbers = selection.values;
            adapter.itemCount = adapter.numbers.size();
            adapter.notifyDataSetChanged();
        }
        autoPickButton = rootView.findViewById(R.id.btnAutoPick);
        autoPickButton.setOnClickListener(new SelectionAutoPickClickListener(NumberSelectionFragment.this));
        // Rows with more than three values give both side buttons different labels.
        if (this.selection.values.size() > 3) {
            autoPickButton.setText("TC");
        }
        resetPickButton = rootView.findViewById(R.id.btnResetPick);
        resetPickButton.setOnClickListener(new ResetPickClickListener(NumberSelectionFragment.this));
        if (this.selection.values.size() > 3) {
            resetPickButton.setText("Hủy");
        }

        // Sets the initial status, since the observer fires only on later changes.
        updateStatus();

        // Highlights the price already stored in the ticket. type must be a valid index into
        // numbers or get() throws.
        selectNumber(selection.type);

        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing.
                if (listener != null) {
                    listener.onPicked(selection);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes the observer so later adapter changes don't touch the views of a destroyed
        // layout.
        adapter.unregisterAdapterDataObserver(observer);
        super.onDestroyView();
    }

    @Override
    public void selectPrice(int index) {
        selectNumber(index);
    }

    public final void selectNumber(int index) {
        // Writes the chosen index and its short money label into the ticket.
        selection.type = index;
        selection.note = AppUtils.formatShortMoney(numbers.get(index));

        // Marks only the view at index as selected and clears all the others. For example, with
        // three prices and index 1, children 0 and 2 are deselected.
        for (int i = 0; i < pricesLayout.getChildCount(); i++) {
            pricesLayout.getChildAt(i).setSelected(i == index);
        }
    }

    // Counts the filled slots and shows the matching status text and colour
    public final void updateStatus() {
        // "*" counts as filled, and each non-negative index adds one. For example, values
        // ["1","*","",""] give 2 of 4, so the row shows as not yet valid.
        int selected = 0;
        for (String value : selection.values) {
            if (!TextUtils.isEmpty(value)) {
                selected ++;
            }
        }
        if (selection.firstIndex >= 0) {
            selected ++;
        }
        if (selection.secondIndex >= 0) {
            selected ++;
        }
        // An empty value list also lands here, since the count is then 0, so such a row shows as
        // not selected rather than valid.
        if (selected == 0) {
            statusText.setText("CHƯA CHỌN");
            statusLayout.getBackground().setColorFilter(AppUtils.resolveThemeAttr(requireContext(), R.attr.number_status_unselected), PorterDuff.Mode.SRC_ATOP);
        } else if (selected == selection.values.size()) {
            statusText.setText("HỢP LỆ");
            statusLayout.getBackground().setColorFilter(AppUtils.resolveThemeAttr(requireContext(), R.attr.number_status_valid), PorterDuff.Mode.SRC_ATOP);
        } else {
            statusText.setText("CHƯA HỢP LỆ");
            statusLayout.getBackground().setColorFilter(AppUtils.resolveThemeAttr(requireContext(), R.attr.number_status_invalid), PorterDuff.Mode.SRC_ATOP);
        }
    }

}
