/*
 * Confirm handler for the Max 3D+ draw-selection dialog: when the chosen indexes differ from the
 * activity's, it stores them, refreshes the label and recomputes the fee line and total.
 */
package unnamed;

import com.alvalio.myvl.game.max3d_plus.Max3DPlusActivity;

import java.util.List;

public class Max3DPlusSelectListener implements MultiChooseDialog.OnConfirmListener {
    public final Max3DPlusActivity activity;

    public Max3DPlusSelectListener(Max3DPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(List<Integer> selected) {
        // Compared position by position, so the same indexes in another order count as a change.
        boolean changed = this.activity.selectedKyIndexes.size() != selected.size();
        if (!changed) {
            for (int i = 0; i < this.activity.selectedKyIndexes.size(); i++) {
                if (!this.activity.selectedKyIndexes.get(i).equals(selected.get(i))) {
                    changed = true;
                    break;
                }
            }
        }
        if (changed) {
            this.activity.selectedKyIndexes = selected;
            this.activity.updateKyName();

            int total = Max3DPlusActivity.computeTotal(this.activity);
            // Fee is total times rate, e.g. 10000 at 0.1 gives 1000 and a shown total of 11000; a
            // zero rate blanks the fee line.
            this.activity.feeText.setText(UserSession.getFeeRate() > 0 ? "Phí giữ hộ vé: " + AppUtils.formatVndLong((long) (total * UserSession.getFeeRate())) : "");
            this.activity.totalMoneyText.setText(AppUtils.formatVndInt((int) (total * (1 + UserSession.getFeeRate()))));

        }
    }
}
