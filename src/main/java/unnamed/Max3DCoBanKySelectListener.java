/*
 * Applies the draws picked in a multi-choice dialog to the activity. It renames and redraws only
 * when the picked index list differs from the current one.
 */
package unnamed;

import com.alvalio.myvl.game.max3d_coban.Max3DCoBanActivity;

import java.util.List;

public class Max3DCoBanKySelectListener implements MultiChooseDialog.OnConfirmListener {
    public final Max3DCoBanActivity activity;

    public Max3DCoBanKySelectListener(Max3DCoBanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(List<Integer> selected) {
        // Order-sensitive: the same draws in another order count as a change.
        boolean changed = activity.selectedKyIndexes.size() != selected.size();
        // The loop stops at the first mismatch; for example, [0,2] against [2,0] differs at index
        // 0.
        for (int i = 0; !changed && i < selected.size(); i++) {
            changed = !activity.selectedKyIndexes.get(i).equals(selected.get(i));
        }
        if (changed) {
            // The dialog's list itself is stored, not a copy.
            activity.selectedKyIndexes = selected;
            activity.updateKyName();
            Max3DCoBanActivity.refreshDisplay(activity);
        }
    }
}
