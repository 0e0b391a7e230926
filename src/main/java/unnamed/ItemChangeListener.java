/*
 * Stores the fragment adapter's digits in the fragment's selection only when no digit is empty,
 * then redraws the changed row and always reports true.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public class ItemChangeListener implements Max4DDigitAdapter.OnNumberClickListener {
    public final NumberSelectionFragment fragment;

    public ItemChangeListener(NumberSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemChanged(int position, String value) {
        // Kiểm tra xem có bất kỳ giá trị nào rỗng không
        boolean isAnyEmpty = false;
        for (String number : fragment.adapter.numbers) {
            if (TextUtils.isEmpty(number)) {
                isAnyEmpty = true;
                break;
            }
        }
        // For example, ["1","","3","4"] leaves the selection unchanged; a full set is copied into
        // a new list.
        if (!isAnyEmpty) {
            fragment.selection.values = new ArrayList<>(fragment.adapter.numbers);
        }
        fragment.adapter.notifyItemChanged(position);
        return true;
    }
}
