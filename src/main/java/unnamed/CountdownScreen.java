package unnamed;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A screen with five countdown lines that DrawCountdownTask keeps up to date.
 */
public class CountdownScreen extends Fragment {
    public TextView firstTimeView, secondTimeView, thirdTimeView, fourthTimeView, fifthTimeView;
}
