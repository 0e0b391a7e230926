package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvalio.myvl.login.PasswordAuthenActivity;
import com.alvalio.myvl.login.VerifyOTPActivity;

/**
 * "Đăng nhập qua tin nhắn": sends an OTP to the stored phone and opens the OTP screen, from which
 * the user sets a new password.
 */
public class OtpAuthenClickListener implements View.OnClickListener {

    public final PasswordAuthenActivity activity;

    public OtpAuthenClickListener(PasswordAuthenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginButton.setEnabled(false);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        new ResendOtpTask(activity, new ResultCallback() {
            @Override
            public void onSuccess() {
                activity.loginButton.setEnabled(true);
                activity.loadingLayout.setVisibility(View.GONE);
                activity.startActivity(new Intent(activity, VerifyOTPActivity.class));
            }

            @Override
            public void onFailure() {
                activity.loginButton.setEnabled(true);
                activity.loadingLayout.setVisibility(View.GONE);
            }
        }).execute();
    }
}
