package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The Keno page's analysis switch: shows or hides the statistics and their help line.
 */
public class AnalysisCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final KenoFragment fragment;

    public AnalysisCheckedListener(KenoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.helpText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        UserSession.setAnalysisEnabled(isChecked);
        fragment.adapter.notifyDataSetChanged();
    }
}
