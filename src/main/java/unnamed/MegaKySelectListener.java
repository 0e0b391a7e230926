/*
 * Applies the draw periods chosen in a multi-choose dialog to MegaActivity, then refreshes the
 * period names and totals, but only when the chosen list differs from the current one.
 */
package unnamed;

import com.alvalio.myvl.game.mega.MegaActivity;

import java.util.List;

public class MegaKySelectListener implements MultiChooseDialog.OnConfirmListener {
    public final MegaActivity activity;

    public MegaKySelectListener(MegaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(List<Integer> items) {
        // Tránh xử lý nếu chưa có thay đổi rõ rệt
        boolean changed = activity.nChoiceKy.size() != items.size();
        // When the sizes match, the lists are compared element by element, so order matters: [1,
        // 2] against [2, 1] counts as a change.
        if (!changed) {
            for (int i = 0; i < activity.nChoiceKy.size(); i++) {
                if (!activity.nChoiceKy.get(i).equals(items.get(i))) {
                    changed = true;
                    break;
                }
            }
        }
        if (changed) {
            // The dialog's list itself is stored as the activity's selection.
            activity.nChoiceKy = items;
            activity.updateKyName();
            MegaActivity.updateTotals(activity);
        }
    }
}
