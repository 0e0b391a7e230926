/*
 * Builds the keno number picker as a 9-column grid of the numbers 1 to 80. Each number carries how
 * often it appeared in the 100 most recent keno draws in the local Realm database, and whether it
 * was in the newest draw. The selection lives in ticket.options as two-digit strings and flows
 * both ways. A ticket callback calls syncNumbersWithTicket, which marks grid items from the
 * options. An adapter data observer rewrites the options from the selected items. updateStatusView
 * then shows whether the ticket is complete. If ticket is null, its first use throws inside the
 * try block, and the catch hides KenoActivity's pick layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.game.keno.KenoActivity;
import com.alvalio.myvl.widgets.CustomGridLayoutManager;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;

public class KenoFragment extends Fragment {
    public TextView statusText;
    public LinearLayout statusLayout;
    public Button autoPickButton, resetPickButton, pickButton;
    public TextView helpText;
    public Switch analysisSwitch;
    public KenoNumberAdapter adapter;
    public ArrayList<NumberItem> numbers;
    public KenoBetRow ticket;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page_keno, container, false);
        RecyclerView bundleRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcRow);

        autoPickButton = rootView.findViewById(R.id.btnAutoPick);
        resetPickButton = rootView.findViewById(R.id.btnResetPick);
        pickButton = rootView.findViewById(R.id.btnPick);
        helpText = rootView.findViewById(R.id.tvHelp);
        analysisSwitch = rootView.findViewById(R.id.swAnalysis);
        // The switch starts from the saved UserSession setting, and the help text is shown only
        // while analysis is on.
        analysisSwitch.setChecked(UserSession.isAnalysisEnabled());
        if(analysisSwitch.isChecked()) helpText.setVisibility(View.VISIBLE);
        else helpText.setVisibility(View.GONE);
        analysisSwitch.setOnCheckedChangeListener(new AnalysisCheckedListener(this));

        helpText.setOnClickListener(new HelpClickListener(this));

        bundleRecyclerView.setNestedScrollingEnabled(false);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(requireActivity(), 9);
        bundleRecyclerView.setLayoutManager(gridLayoutManager);
        numbers = new ArrayList<>();
        // Number n is stored at index n - 1. Every later lookup, such as numbers.get(value - 1),
        // depends on this layout.
        for(int i = 1; i < 81; i++) {
            numbers.add(new NumberItem(i));
        }
        // Count how often each number appeared in the last 100 keno draws
        Sort order = Sort.DESCENDING;
        CartDatabase realm = CartDatabase.getInstance();
        realm.checkIfValid();
        RealmQuery query = new RealmQuery<>(realm, DrawResult.class);
        query.equalTo("game", "keno");
        query.sort("draw", order);
        query.limit(100L);
        // The query sorts keno results by draw in descending order and caps them at 100 rows,
        // which gives the most recent 100 draws.
        RealmResults result = query.findAll();
        try {
            Iterator iterator = result.iterator();
            while (iterator.hasNext()) {
                // Each result is a dash-separated list. For example, "03-17-80" adds one to the
                // counts at indexes 2, 16 and 79, because Integer.valueOf("03") is 3.
                String[] list = ((DrawResult) iterator.next()).getResult().split("-");
                for (String i : list) {
                    numbers.get(Integer.valueOf(i) - 1).count++;
                }
            }
        } catch (Exception e) {
            // A value that cannot be parsed, or is outside 1 to 80, stops counting for all
            // remaining draws; the counts already added are kept.
            e.printStackTrace();
        }
        // Mark the numbers of the latest keno draw
        realm.checkIfValid();
        RealmQuery latestQuery = new RealmQuery<>(realm, DrawResult.class);
        latestQuery.equalTo("game", "keno");
        latestQuery.sort("draw", order);
        // On the descending sort, findFirst returns the newest draw. If there are no keno draws it
        // returns null, and no number is marked as last drawn.
        DrawResult checker = (DrawResult) latestQuery.findFirst();
        String[] checked = checker == null ? new String[0] : checker.getResult().split("-");
        for (String i : checked) {
            numbers.get(Integer.valueOf(i) - 1).lastDraw = true;
        }
        realm.close();
        try {
            adapter = new KenoNumberAdapter(numbers, ticket);
            adapter.setHasStableIds(true);
            bundleRecyclerView.setHasFixedSize(true);
            bundleRecyclerView.setAdapter(adapter);
            TextView title = rootView.findViewById(R.id.tvRow);
            title.setText(ticket.title);
            // Whenever the ticket fires its callback, the grid items are re-marked from the
            // options and the grid is redrawn. That redraw also triggers the observer below.
            ticket.callback = new ActionCallback(){
                @Override
                public void onAction() {
                    syncNumbersWithTicket();
                    adapter.notifyDataSetChanged();
                }
            };
            statusText = rootView.findViewById(R.id.tvStatusInvalid);
            statusLayout = rootView.findViewById(R.id.laStatus);
            syncNumbersWithTicket();
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // The observer runs on every notifyDataSetChanged. It counts the selected
                    // items and rebuilds the options from them in number order.
                    int picked = 0;
                    for (int i = 0; i < numbers.size(); i++) {
                        if (numbers.get(i).selected) picked++;
                    }
                    // With nothing selected, the existing slots are blanked rather than replaced,
                    // so the ticket keeps its size.
                    if(picked <= 0) {
                        for(int i = 0; i < ticket.options.length; i++) {
                            ticket.options[i] = "";
                        }
                    } else {
                        // The array grows when more numbers are picked than there are slots, but
                        // it never shrinks. For example, with 10 slots and 12 picks the length
                        // becomes 12; with 10 slots and 4 picks, slots 4 to 9 of the new array
                        // stay null.
                        ticket.options = new String[Math.max(picked, ticket.options.length)];
                        int remain = 0;
                        for (int i = 0; i < numbers.size(); i++) {
                            if (numbers.get(i).selected) {
                                ticket.options[remain] = String.valueOf(numbers.get(i).number);
                                // Padding one-digit numbers, for example 7 to "07", keeps them in
                                // the same two-digit form that the auto pick writes.
                                if(ticket.options[remain].length() == 1) ticket.options[remain] = "0".concat(ticket.options[remain]);
                                remain++;
                            }
                        }
                    }
                    updateStatusView();
                }
            });
            autoPickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fills every slot with a distinct number from 1 to 80, because nextInt(80)
                    // gives 0 to 79. invalid stays true only when no earlier slot holds the value,
                    // which ends the retry loop; otherwise a new value is drawn.
                    for(int i = 0; i < ticket.options.length; i++) {
                        SecureRandom random = new SecureRandom();
                        while(true) {
                            int valueIndex = random.nextInt(80);
                            boolean invalid = true;
                            String value = String.valueOf(valueIndex + 1);
                            if(value.length() == 1) value = "0".concat(value);
                            ticket.options[i] = value;
                            for(int j = 0; j < i; j++) {
                                if(value.equals(ticket.options[j])) {
                                    invalid = false;
                                    break;
                                }
                            }
                            if(invalid) break;
                        }
                    }
                    ticket.dispatch();
                }
            });
            resetPickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset blanks every slot but keeps the array's length.
                    for(int i = 0; i < ticket.options.length; i++) {
                        ticket.options[i] = "";
                    }
                    ticket.dispatch();
                }
            });
            // The pick button hides the activity's pick layout and refreshes its keno list,
            // whether or not the ticket is complete.
            pickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((KenoActivity)requireActivity()).pickLayout.setVisibility(View.GONE);
                    ((KenoActivity)requireActivity()).kenoAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            ((KenoActivity)requireActivity()).pickLayout.setVisibility(View.GONE);
            ((KenoActivity)requireActivity()).kenoAdapter.notifyDataSetChanged();
        }
        return rootView;
    }

    /**
     * Marking goes through the options in order and stops at the first null or empty slot, so
     * values after a gap are never marked. The string "07" selects index 6.
     */
    public final void syncNumbersWithTicket() {
        // Clear all
        for (NumberItem n : numbers) n.selected = false;
        // Mark from ticket options
        for (String s : ticket.options) {
            if (s == null || s.length() <= 0) break;
            int val = Integer.valueOf(s);
            numbers.get(val - 1).selected = true;
        }
        updateStatusView();
    }

    public final void updateStatusView() {
        // Only the final slot is checked. This works because the observer and the auto pick fill
        // slots from the front, so a filled last slot means every slot is filled.
        String last = ticket.options[ticket.options.length - 1];
        if (last == null || last.length() <= 0) {
            statusText.setText("Chưa đủ bộ số");
            statusLayout.setBackgroundResource(R.drawable.bg_radius_toplet_toprig_8_gray);
            pickButton.setText("Đóng");
            pickButton.setBackgroundResource(R.drawable.button_red2);
        } else {
            statusText.setText("Hợp lệ");
            statusLayout.setBackgroundResource(R.drawable.bg_radius_toplet_toprig_8_blue);
            pickButton.setText("Chọn");
            pickButton.setBackgroundResource(R.drawable.button_blue);
        }
    }
}
