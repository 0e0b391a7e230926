/*
 * Click handler that passes its stored activity to the static showDrawPicker, so any click opens
 * the draw picker.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.game.max4d.Max4DActivity;

public class Max4DDrawClickListener implements View.OnClickListener {

    public final Max4DActivity activity;

    public Max4DDrawClickListener(final Max4DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Max4DActivity.showDrawPicker(activity);
    }
}
