/*
 * Shows the app policy: sets the action bar title and loads the bundled policy.html asset into a
 * WebView. The host must be a BaseActivity with a support action bar, because the cast and the
 * title call run with no checks.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alvalio.myvl.R;

public class PolicyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_policy);
        View rootView = inflater.inflate(R.layout.fragment_policy, container, false);
        WebView wvPolicy = rootView.findViewById(R.id.wvPolicy);
        wvPolicy.loadUrl("file:///android_asset/policy.html");
        return rootView;
    }

}
