/*
 * Opens AddActivity when a view carrying this listener is clicked, launching it from the
 * MainGameActivity passed to the constructor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvalio.myvl.functions.tien.AddActivity;
import com.alvalio.myvl.game.MainGameActivity;

public class AddMoneyClickListener implements View.OnClickListener {
    public final MainGameActivity activity;

    public AddMoneyClickListener(MainGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The same activity serves as the Context for the explicit intent and as the one that
        // starts it.
        activity.startActivity(new Intent(activity, AddActivity.class));
    }
}
