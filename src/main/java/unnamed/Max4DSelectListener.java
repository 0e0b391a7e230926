/*
 * Confirm handler for the Max 4D draw dialog: on any change to the selected indexes it stores
 * them, relabels, and shows the total plus fee and the fee line.
 */
package unnamed;

import com.alvalio.myvl.game.max4d.Max4DActivity;

import java.util.List;

public class Max4DSelectListener implements MultiChooseDialog.OnConfirmListener {
    public final Max4DActivity activity;

    public Max4DSelectListener(Max4DActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onConfirm(List<Integer> selected) {
        // Same sizes with equal elements at each position mean no change; otherwise the first
        // mismatch ends the scan.
        boolean changed = this.activity.selectedDraws.size() != selected.size();
        if (!changed) {
            for (int i = 0; i < this.activity.selectedDraws.size(); i++) {
                if (!this.activity.selectedDraws.get(i).equals(selected.get(i))) {
                    changed = true;
                    break;
                }
            }
        }
        if (changed) {
            this.activity.selectedDraws = selected;
            this.activity.updateDrawLabel();

            int total = this.activity.computeTotalAmount();
            // Total includes the fee, e.g. 20000 at rate 0.05 shows 21000 and a fee of 1000.
            this.activity.totalView.setText(AppUtils.formatVndInt((int) (total * (1 + UserSession.getFeeRate()))));
            this.activity.feeView.setText(UserSession.getFeeRate() > 0 ? "Phí giữ hộ vé: " + AppUtils.formatVndLong((long) (total * UserSession.getFeeRate())) : "");
        }
    }
}
