/*
 * Applies a confirmed draw selection only when it differs from selectedKyIndices. The comparison
 * goes by size, then element by element in order. After a change, the draw name and the totals are
 * refreshed.
 */
package unnamed;

import com.alvalio.myvl.game.power.PowerActivity;

import java.util.List;

public class PowerKySelectListener implements MultiChooseDialog.OnConfirmListener {
    public final PowerActivity activity;

    public PowerKySelectListener(PowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(List<Integer> items) {
        boolean changed = activity.selectedKyIndices.size() != items.size();
        if (!changed) {
            for (int i = 0; i < activity.selectedKyIndices.size(); i++) {
                // Order matters: [0, 2] against [2, 0] counts as changed. equals compares the
                // Integer values, not the boxes.
                if (!activity.selectedKyIndices.get(i).equals(items.get(i))) {
                    changed = true;
                    break;
                }
            }
        }
        if (changed) {
            // The confirmed list itself is stored, not a copy.
            activity.selectedKyIndices = items;
            activity.updateKyName();
            PowerActivity.updateTotals(activity);
        }
    }
}
