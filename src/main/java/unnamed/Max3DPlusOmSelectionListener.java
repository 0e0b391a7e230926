/*
 * Applies the draws confirmed in a multi-choose dialog to the activity, but only when the
 * confirmed list differs from the current one in size or in any element at the same index. On a
 * change, the activity's selection, draw label and generated numbers are refreshed in that order.
 */
package unnamed;

import com.alvalio.myvl.game.max3d_plus_om.Max3DPlusOmActivity;

import java.util.ArrayList;
import java.util.List;

public class Max3DPlusOmSelectionListener implements MultiChooseDialog.OnConfirmListener {

    public final Max3DPlusOmActivity activity;

    @Override
    public void onConfirm(List<Integer> selectedItems) {
        // Order matters: the same draws in a different order count as a change, for example [1, 2]
        // against [2, 1].
        boolean changed = activity.selectedDraws.size() != selectedItems.size();
        if (!changed) {
            for (int i = 0; i < activity.selectedDraws.size(); i++) {
                if (!activity.selectedDraws.get(i).equals(selectedItems.get(i))) {
                    changed = true;
                    break;
                }
            }
        }

        if (changed) {
            // The dialog's list itself is stored, not a copy.
            activity.selectedDraws = selectedItems;
            activity.updateDrawLabel();
            Max3DPlusOmActivity.refreshGeneratedNumbers(activity);
        }
    }

    public Max3DPlusOmSelectionListener(Max3DPlusOmActivity activity) {
        this.activity = activity;
    }
}
