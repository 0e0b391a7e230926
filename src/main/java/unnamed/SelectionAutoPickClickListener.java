package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The page's auto-pick button: a random digit into every slot but "*", then the ticket takes the
 * digits. In Tổ hợp and Bao (selectedIndex 1 or 2) four equal digits are not allowed, so they are
 * drawn again.
 */
public class SelectionAutoPickClickListener implements View.OnClickListener {
    public final NumberSelectionFragment fragment;

    public SelectionAutoPickClickListener(NumberSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Max4DDigitAdapter adapter = fragment.adapter;
        SecureRandom random = new SecureRandom();
        do {
            for (int i = 0; i < adapter.numbers.size(); i++) {
                if (!TextUtils.equals("*", adapter.numbers.get(i))) {
                    adapter.numbers.set(i, String.valueOf(random.nextInt(10)));
                }
            }
        } while ((adapter.selectedIndex == 1 || adapter.selectedIndex == 2) && allEqual(adapter.numbers));
        fragment.selection.values = new ArrayList<>(adapter.numbers);
        adapter.notifyDataSetChanged();
    }

    private static boolean allEqual(List<String> numbers) {
        for (String number : numbers) {
            if (!number.equals(numbers.get(0))) {
                return false;
            }
        }
        return true;
    }
}
