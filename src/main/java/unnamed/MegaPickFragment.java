/*
 * Builds a grid of the numbers 1 to maxNumber and tallies, from stored draw results, how often
 * each number appeared and which ones were in the latest draw. The selection is kept twice: as
 * NumberItem.selected flags in the adapter's list and as strings in pickState.tags. When the
 * adapter reports a change, its data observer rewrites the tags from the flags and updates the
 * status bar. The auto and reset buttons edit the tags and call pickState.notifyOwner. The
 * RowOwner installed here rebuilds the flags from the tags and notifies the adapter. pickState and
 * maxNumber must be set before onCreateView, which uses both.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import android.app.Activity;
import com.alvalio.myvl.widgets.CustomGridLayoutManager;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Mega/Power number picker: shows 1 to maxNumber in an 8-column grid and keeps pickState.tags in
 * step with the selected numbers, as zero-padded strings filled from the first slot.
 */
public class MegaPickFragment extends Fragment {

    public Button pickButton;

    public Switch analysisSwitch;

    public TextView helpText;

    public NumberPickerAdapter numberAdapter;

    public ArrayList<NumberItem> numbers;

    public TextView statusText;

    public LinearLayout statusLayout;

    public Button autoPickButton, resetPickButton;

    /**
     * Its tags array holds the picks, and its length fixes how many numbers make a full set.
     */
    public MegaPowerRow pickState;

    /**
     * Used as the grid size and as the upper bound for random picks. The list is built once in
     * onCreateView, so later changes do not resize it.
     */
    public int maxNumber = 45;

    /**
     * Matched against the "game" field of stored draws; the value "power" also changes the game
     * name in the help dialog.
     */
    public String game = "mega";

    @Override
    public android.view.View onCreateView(final LayoutInflater inflater,
                                          ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_page_power, container, false);

        try {
            final RecyclerView rowList = view.findViewById(R.id.rcRow);
            pickButton = view.findViewById(R.id.btnPick);

            // The switch is set before its listener is attached, so no callback reaches
            // numberAdapter, which is still null at this point.
            setupAnalysis(view);

            rowList.setNestedScrollingEnabled(false);
            rowList.setLayoutManager(new CustomGridLayoutManager(getActivity(), 8));

            numbers = new ArrayList<>();
            // The item at index i holds number i + 1. loadStatistics and refreshSelection rely on
            // this to find a number at index value - 1.
            for (int j = 1; j <= maxNumber; j++) numbers.add(new NumberItem(j));

            // Counts and latest-draw marks are filled in before the adapter is built over the
            // list.
            loadStatistics();

            numberAdapter = new NumberPickerAdapter(numbers, pickState);
            rowList.setHasFixedSize(true);
            rowList.setAdapter(numberAdapter);

            TextView rowText = view.findViewById(R.id.tvRow);
            rowText.setText(pickState.title);

            // Rebuilds the flags from the tags, then notifies the adapter, which fires the
            // observer below so the tags are rewritten and the status is refreshed.
            pickState.owner = new RowOwner() {
                @Override
                public void onRowChanged() {
                    refreshSelection();
                    numberAdapter.notifyDataSetChanged();
                }
            };

            statusText = view.findViewById(R.id.tvStatusInvalid);
            statusLayout = view.findViewById(R.id.laStatus);

            // The first sync from tags to flags runs only after statusText and statusLayout are
            // found, because updateStatus writes to both.
            refreshSelection();

            // Runs on notifyDataSetChanged and rewrites the tags from the flags in grid order, so
            // picks come out ascending and zero-padded; for example, selecting 7 and then 3 gives
            // "03", "07".
            numberAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    int counter = 0;
                    for (int i = 0; i < numbers.size(); i++) {
                        if (numbers.get(i).selected) {
                            pickState.tags[counter] = String.valueOf(numbers.get(i).number);
                            if (pickState.tags[counter].length() == 1)
                                pickState.tags[counter] = "0" + pickState.tags[counter];
                            counter++;
                        }
                    }

                    // Empties the slots after the last pick so that earlier values do not linger.
                    for (int i = counter; i < pickState.tags.length; i++)
                        pickState.tags[i] = "";

                    updateStatus();
                }
            });

            autoPickButton = view.findViewById(R.id.btnAutoPick);
            resetPickButton = view.findViewById(R.id.btnResetPick);

            autoPickButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Fills every slot with a number that differs from all earlier slots. exists
                    // becomes false on a duplicate, which forces a redraw. This needs tags.length
                    // to be no more than maxNumber, or the loop never ends.
                    for (int i = 0; i < pickState.tags.length; i++) {
                        SecureRandom rn = new SecureRandom();
                        boolean exists;
                        do {
                            // nextInt(maxNumber) gives 0 to maxNumber - 1, so this yields 1 to
                            // maxNumber, padded the same way as in onChanged.
                            String number = String.valueOf(rn.nextInt(maxNumber) + 1);
                            if (number.length() == 1) number = "0" + number;
                            pickState.tags[i] = number;

                            exists = true;
                            // Search for the matching number
                            for (int j = 0; j < i; j++) {
                                if (number.equals(pickState.tags[j])) {
                                    exists = false;
                                    break;
                                }
                            }
                        } while (!exists);
                    }

                    // The tags are in random order here; once the adapter is notified, the
                    // observer rewrites them in ascending order.
                    pickState.notifyOwner();
                }
            });

            resetPickButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    for (int i = 0; i < pickState.tags.length; i++)
                        pickState.tags[i] = "";

                    pickState.notifyOwner();
                }
            });

            pickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing hides the host's pick layout and refreshes its row list.
                    final Activity activity = getActivity();
                    // The host activity must contain views with ids pickLayout and rcSelectPower;
                    // the list with id rcSelectPower must also have an adapter set.
                    activity.findViewById(R.id.pickLayout).setVisibility(View.GONE);
                    ((RecyclerView) activity.findViewById(R.id.rcSelectPower)).getAdapter().notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            // Any failure while building the view, such as a null pickState, recreates the
            // activity. A failure during that is ignored, and the view is still returned.
            try {
                getActivity().recreate();
            } catch (Exception e) {
            }
        }
        return view;
    }

    // Counts how often each number came up in the game's last 100 draws and marks the numbers of the latest draw
    public final void loadStatistics() {
        CartDatabase realm = CartDatabase.getInstance();

        RealmQuery<DrawResult> query = TextBuilderUtils.buildQuery(realm, realm, DrawResult.class, "game", game);
        query.sort("draw", Sort.DESCENDING);
        query.limit(100);
        RealmResults results = query.findAll();

        try {
            Iterator<DrawResult> iterator = results.iterator();
            while (iterator.hasNext()) {
                // Draw numbers are stored hyphen-separated; a value that is not a number from 1 to
                // maxNumber throws and ends counting for the remaining draws.
                String[] strArray = iterator.next().getNumbers().split("-");
                for (final String item : strArray) {
                    // Each draw adds one to the count of every number it contains.
                    numbers.get(Integer.valueOf(item) - 1).count++;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        RealmQuery<DrawResult> query2 = TextBuilderUtils.buildQuery(realm, realm, DrawResult.class, "game", game);
        query2.sort("draw", Sort.DESCENDING);
        // Same query without the limit; the first row in descending draw order is the latest draw.
        DrawResult latest = query2.findFirst();
        // With no stored draw, no number is marked as latest.
        String[] strArray = latest == null ? new String[0] : latest.getNumbers().split("-");
        for (String item : strArray) {
            numbers.get(Integer.valueOf(item) - 1).lastDraw = true;
        }

        // Closed only after both queries have been read.
        realm.close();
    }

    /**
     * Clears all flags, then sets the flag for each tag up to the first null or empty slot. Tags
     * are filled from slot 0, so for "05", "12", "" only 5 and 12 are flagged.
     */
    public final void refreshSelection() {
        for (NumberItem item : numbers) item.selected = false;
        for (final String item : pickState.tags) {
            if (item != null && item.length() > 0) {
                int index = Integer.valueOf(item).intValue();
                numbers.get(Integer.valueOf(item) - 1).selected = true;
            } else break;
        }

        updateStatus();
    }

    public final void updateStatus() {
        // A set counts as complete only when the last slot is filled. Because the tags are filled
        // from the front, this means every slot is filled. A complete set shows the blue valid
        // state with the pick label; otherwise the state is gray and the button becomes a red
        // close button.
        if (pickState.tags[pickState.tags.length - 1] != null && pickState.tags[pickState.tags.length - 1].length() > 0) {
            statusText.setText("Hợp lệ");
            statusLayout.setBackgroundResource(R.drawable.bg_radius_toplet_toprig_8_blue);
            pickButton.setText("Chọn");
            pickButton.setBackgroundResource(R.drawable.button_blue);
        } else {
            statusText.setText("Chưa đủ bộ số");
            statusLayout.setBackgroundResource(R.drawable.bg_radius_toplet_toprig_8_gray);
            pickButton.setText("Đóng");
            pickButton.setBackgroundResource(R.drawable.button_red2);
        }
    }

    /**
     * Restores the switch from UserSession, saves each change back there and redraws the grid.
     * Tapping the help text opens a dialog explaining that the numbers cover the last 100 draws
     * and that red marks the latest draw.
     */
    public final void setupAnalysis(final View cView) {
        helpText = cView.findViewById(R.id.tvHelp);
        analysisSwitch = cView.findViewById(R.id.swAnalysis);
        analysisSwitch.setChecked(UserSession.isAnalysisEnabled());
        helpText.setVisibility(analysisSwitch.isChecked() ? View.VISIBLE : View.GONE);
        analysisSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                helpText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                UserSession.setAnalysisEnabled(isChecked);
                numberAdapter.notifyDataSetChanged();
            }
        });

        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Hướng dẫn phân tích")
                        .setMessage("Số dưới mỗi số là số liệu thống kê kết quả của " + ("power".equals(game) ? "Power" : "Mega") + " trong 100 kỳ gần nhất.\n" +
                                "\n" +
                                "Số có số liệu thống kê màu đỏ là số xuất hiện trong kết quả quay số mở thưởng gần nhất.")
                        .setPositiveButton("Đã hiểu", null)
                        .show();
            }
        });
    }
}
