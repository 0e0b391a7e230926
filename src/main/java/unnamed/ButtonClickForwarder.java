/*
 * Forwards a click to the handler's selectPrice, passing the clicked view's id as the price index.
 */
package unnamed;

import android.view.View;

public class ButtonClickForwarder implements View.OnClickListener {

    public final NumberPickHandler target;

    @Override
    public void onClick(View view) {
        target.selectPrice(view.getId());
    }

    public ButtonClickForwarder(NumberPickHandler target) {
        this.target = target;
    }
}
