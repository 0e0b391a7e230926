package unnamed;

import android.text.TextUtils;
import android.view.View;

/**
 * The page's reset button: every slot but "*" is emptied, on the page and in the ticket.
 */
public class ResetPickClickListener implements View.OnClickListener {
    public final NumberSelectionFragment fragment;

    public ResetPickClickListener(NumberSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Max4DDigitAdapter adapter = fragment.adapter;
        for (int i = 0; i < adapter.numbers.size(); i++) {
            if (!TextUtils.equals("*", adapter.numbers.get(i))) {
                adapter.numbers.set(i, "");
                fragment.selection.values.set(i, "");
            }
        }
        adapter.notifyDataSetChanged();
    }
}
