/*
 * Builds a horizontal row of digit columns over ticket and passes the whole ticket to listener
 * once when the view is made and again after each pick. ticket is handed to the adapter only here,
 * so it has to be assigned before the view is created; listener may stay null.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

/**
 * The Max3D+ ôm digit picker: one 0–9 column per slot of ticket, written straight into the
 * ticket's values. The listener hears of the ticket on opening and after every digit.
 */
public class ChooseNumberFragment extends Fragment {
    public NumberTicket ticket;
    public PageListener listener;
    public NumberGridAdapter numberAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_choose_number_page, container, false);
        RecyclerView numberRecyclerView = v.findViewById(R.id.rcRow);
        // Keeps the row from taking part in a parent's nested scrolling.
        numberRecyclerView.setNestedScrollingEnabled(false);
        numberRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        numberAdapter = new NumberGridAdapter(true);
        numberAdapter.setSelection(ticket);
        numberAdapter.listener = new NumberGridAdapter.OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(int position, String value) {
                // The picked position and digit are not passed on; the listener receives the whole
                // ticket.
                if (listener != null) {
                    listener.onTicketChanged(ticket);
                }
            }
        };
        numberRecyclerView.setAdapter(numberAdapter);
        // Reports the ticket as it stands before any pick.
        if (listener != null) {
            listener.onTicketChanged(ticket);
        }
        return v;
    }
}
