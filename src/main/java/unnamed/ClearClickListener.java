package unnamed;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {
    public final PageFragment act;

    public ClearClickListener(PageFragment act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        // Blanks each slot in place, keeping the list size, then redraws the panel.
        for (int i = 0; i < act.ticket.numbers.size(); i++) {
            act.ticket.numbers.set(i, "");
        }
        act.numberPanel.showNumbers(act.ticket.numbers);
    }
}
