/*
 * Enables the activity's login button only while the typed text, with spaces removed, is 9 or 10
 * characters long. The other two watcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.alvalio.myvl.login.EnterAccountActivity;

public class PhoneTextWatcher implements TextWatcher {

    public final EnterAccountActivity activity;

    public PhoneTextWatcher(EnterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only plain spaces are removed. Example: "090 123 4567" becomes 10 characters and enables
        // the button, while 8 or 11 characters disable it.
        String s = charSequence.toString().replaceAll(" ", "");
        Button loginButton;
        boolean enabled;
        if (s.length() <= 10 && s.length() >= 9) {
            loginButton = activity.loginButton;
            enabled = true;
        } else {
            loginButton = activity.loginButton;
            enabled = false;
        }
        loginButton.setEnabled(enabled);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
