package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A digit cell of a NumberGridAdapter row: the tapped digit becomes the slot's value. Cells
 * showing "*" are fixed.
 */
public class DigitClickListener implements View.OnClickListener {
    public final NumberGridAdapter.DigitViewHolder holder;
    public final int position;

    public DigitClickListener(NumberGridAdapter.DigitViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String value = ((TextView) view).getText().toString();
        if ("*".equals(value)) {
            return;
        }
        holder.adapter.setValue(value, position);
    }
}
