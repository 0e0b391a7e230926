/*
 * Checks that a password was typed, then starts a PasswordTask for a login without the session
 * token. The task disables the login button and shows the loader.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alvalio.myvl.login.PasswordAuthenActivity;

/**
 * Logs in with the stored phone and the typed password.
 */
public class PasswordLoginClickListener implements View.OnClickListener {

    public final PasswordAuthenActivity activity;

    public PasswordLoginClickListener(PasswordAuthenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String password = activity.passwordInput.getText().toString();
        // An empty field stops here with a toast and sends no request.
        if (password.length() == 0) {
            Toast.makeText(activity, "Bạn phải nhập mật khẩu!", Toast.LENGTH_LONG).show();
            return;
        }
        // withToken is false, so the request goes out through postWithoutToken.
        new PasswordTask(activity, activity.loginButton, activity.loadingLayout,
                "https://api.lottery.example/api/v2/login", false, password).execute();
    }
}
