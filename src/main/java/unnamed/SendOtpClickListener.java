/*
 * Handles the send-OTP button. It normalises the typed phone number, checks it and saves it with
 * the +84 prefix. Then it runs a user check and, only if that succeeds, an OTP send before opening
 * the verify screen. The button stays disabled and the loading layout shown while the tasks run,
 * and either failure restores both.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvalio.myvl.login.EnterAccountActivity;
import com.alvalio.myvl.login.VerifyOTPActivity;

public class SendOtpClickListener implements View.OnClickListener {

    public final EnterAccountActivity activity;

    public SendOtpClickListener(EnterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phoneNumber = activity.phoneInput.getText().toString();
        // Strips every leading zero, so "0912345678" becomes "912345678"; an input of only zeros
        // becomes empty.
        while (phoneNumber.startsWith("0")) {
            phoneNumber = phoneNumber.substring(1);
        }
        String finalPhone = "";
        // Accepts 9 or 10 digits after stripping, e.g. "912345678" is saved as "+84912345678". A
        // non-empty value that fails shows the invalid-number toast and stops.
        if (phoneNumber.length() <= 10 && phoneNumber.length() >= 9 && phoneNumber.matches("\\d+")) {
            finalPhone = "+84" + phoneNumber;
            AppUtils.savePreference("phone_number", finalPhone);
        } else if (phoneNumber.length() != 0) {
            Toast.makeText(activity, "Số điện thoại không hợp lệ! Bạn vui lòng nhập lại", Toast.LENGTH_LONG).show();
            return;
        }

        // finalPhone is still empty only when the input was empty or all zeros, which gets the
        // must-enter toast instead.
        if (finalPhone.length() == 0) {
            Toast.makeText(activity, "Bạn phải nhập số điện thoại!", Toast.LENGTH_LONG).show();
            return;
        }
        // The button is disabled before the tasks start, so a second tap cannot launch another
        // check while one runs.
        activity.loginButton.setEnabled(false);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        CheckUserTask checkUserTask = new CheckUserTask(activity, new ResultCallback() {
            @Override
            public void onSuccess() {
                ResendOtpTask resendOtpTask = new ResendOtpTask(activity, new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        // On success the button stays disabled and the loading layout stays
                        // visible; only the verify screen is started.
                        Intent intent = new Intent(activity, VerifyOTPActivity.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailure() {
                        // Any exception from these view updates is swallowed, so the failure
                        // callback itself cannot crash.
                        try {
                            activity.loadingLayout.setVisibility(View.GONE);
                            activity.loginButton.setEnabled(true);
                        }
                        catch (Exception ignored) {}
                    }
                });
                resendOtpTask.execute();
            }

            @Override
            public void onFailure() {
                try {
                    activity.loginButton.setEnabled(true);
                    activity.loadingLayout.setVisibility(View.GONE);
                }
                catch (Exception ignored) {}
            }
        });
        checkUserTask.execute();
    }
}
