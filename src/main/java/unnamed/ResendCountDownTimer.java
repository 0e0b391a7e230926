/*
 * Countdown for resending the OTP. Each tick writes the whole seconds left into resendTimeText.
 * When time runs out, that text is hidden and the resend button is shown.
 */
package unnamed;

import android.view.View;

import com.alvalio.myvl.login.VerifyOTPActivity;

/**
 * The OTP screen's resend countdown: shows the seconds left, then swaps the countdown text for the
 * resend button.
 */
public class ResendCountDownTimer extends PreciseCountdownTimer {

    public final VerifyOTPActivity activity;

    public ResendCountDownTimer(VerifyOTPActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // The view changes are posted through runOnUiThread, so they run on the UI thread
        // whichever thread the timer calls from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Integer division truncates, so 59999 ms left shows "59".
                activity.resendTimeText.setText(String.valueOf(millisUntilFinished / 1000));
            }
        });
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.resendTimeText.setVisibility(View.GONE);
                activity.resendOtpButton.setVisibility(View.VISIBLE);
            }
        });
    }
}
