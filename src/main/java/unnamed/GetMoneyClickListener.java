/*
 * Opens the GetActivity screen whenever the view this listener is attached to is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvalio.myvl.functions.tien.GetActivity;
import com.alvalio.myvl.game.MainGameActivity;

public class GetMoneyClickListener implements View.OnClickListener {
    public final MainGameActivity activity;

    public GetMoneyClickListener(MainGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The held activity serves both as the Intent's context and as the caller of
        // startActivity.
        activity.startActivity(new Intent(activity, GetActivity.class));
    }
}
