/*
 * Checks the two password fields and, only when both checks pass, starts a new PasswordTask with
 * the password, the login button and the loading layout.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alvalio.myvl.login.NewPasswordActivity;

/**
 * Sets the account's password with the token from the OTP check (registration or reset).
 */
public class NewPasswordSubmitListener implements View.OnClickListener {

    public final NewPasswordActivity activity;

    public NewPasswordSubmitListener(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String password = activity.passwordInput1.getText().toString();
        // An empty password stops here with a long toast, and no request is made.
        if (password.length() == 0) {
            Toast.makeText(activity, "Bạn phải nhập mật khẩu!", Toast.LENGTH_LONG).show();
            return;
        }
        // The repeat field has to match exactly; nothing is trimmed, so a trailing space counts as
        // a difference.
        if (!password.equals(activity.passwordInput2.getText().toString())) {
            Toast.makeText(activity, "Mật khẩu nhập lại không khớp!", Toast.LENGTH_LONG).show();
            return;
        }
        new PasswordTask(activity, activity.loginButton, activity.loadingLayout,
                "https://api.lottery.example/api/v2/newpassword", true, password).execute();
    }
}
