/*
 * Untitled dialog with one checkbox per label that keeps a list of checked label indexes; the
 * confirm button hands that list to the listener and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalio.myvl.R;

import java.util.ArrayList;
import java.util.List;

public class MultiChooseDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm(List<Integer> selected);
    }

    /**
     * checked holds indexes into kys that start out ticked; kys supplies the label of each
     * checkbox in order.
     */
    public MultiChooseDialog(Context context, List<Integer> checked, List<String> kys, final OnConfirmListener listener) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_multi_choose);

        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // Outside taps do not close it, so confirm is the way the selection is reported.
        setCanceledOnTouchOutside(false);

        // The field initializer of selected runs before this constructor body, so the list exists
        // here.
        selected.addAll(checked);

        LinearLayout lnChooseMode = (LinearLayout) findViewById(R.id.list_item);

        int i = 0;
        for (String ky : kys) {
            LinearLayout.LayoutParams params;

            CheckBox checkBox = new CheckBox(context);
            // The id equals the label's index, which is what the listener stores in selected.
            checkBox.setId(i);
            checkBox.setText(ky);
            checkBox.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            checkBox.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
            checkBox.setGravity(Gravity.START);
            checkBox.setTypeface(Typeface.DEFAULT_BOLD);
            checkBox.setChecked(selected.contains(i));
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp.
            params.setMargins(0, 8, 0, 0);
            lnChooseMode.addView(checkBox, params);

            // Attached after setChecked, so the initial state does not add indexes again; indexes
            // are appended in click order, not sorted.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    if (isChecked) {
                        selected.add(v.getId());
                    } else {
                        // The Integer cast picks remove(Object), removing the value rather than
                        // the element at that position.
                        selected.remove((Integer) v.getId());
                    }
                }
            });

            i++;
        }

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this dialog's own list, not a copy.
                listener.onConfirm(selected);
                dismiss();
            }
        });
    }

    public List<Integer> selected = new ArrayList<>();

    /**
     * Sets the title view's text and returns the dialog for chaining.
     */
    public Dialog setTitle(String title) {
        ((TextView) this.findViewById(R.id.tvTitleDialog)).setText(title);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
