/*
 * Runs OTP entry: it validates the typed code, sends it to OtpVerifyTask, and on success moves to
 * NewPasswordActivity. A 60-second ResendCountDownTimer starts on creation. The resend link
 * cancels the running timer, starts a fresh 60-second one and fires ResendOtpTask. Button enabling
 * and the loading overlay are switched together, so one request at a time is in flight. The timer
 * field is shared by onCreate, the resend handler and onDestroy, which cancels whichever timer is
 * current.
 */
package com.alvalio.myvl.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alvalio.myvl.R;

import unnamed.BaseActivity;
import unnamed.OtpVerifyTask;
import unnamed.PreciseCountdownTimer;
import unnamed.ResendCountDownTimer;
import unnamed.ResendOtpTask;
import unnamed.ResultCallback;

// Nhập Otp để xác thực
public class VerifyOTPActivity extends BaseActivity {

    public EditText otpInput;
    public Button nextButton;
    public TextView resendOtpButton, resendTimeText;
    /**
     * Replaced by a new instance on each resend, so the field always holds the most recently
     * started timer.
     */
    public PreciseCountdownTimer countDownTimer;
    public LinearLayout loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Nhập mã xác thực");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        otpInput        =  findViewById(R.id.edtOtp);
        nextButton      =  findViewById(R.id.btnNext);
        resendOtpButton =  findViewById(R.id.btnReSendOTP);
        resendTimeText  =  findViewById(R.id.tvTimeResendOtp);

        loadingLayout   =  findViewById(R.id.llLoading);
        loadingLayout.setVisibility(View.GONE);

        // 60000 ms total with a tick every 1000 ms, giving 60 ticks. The timer receives this
        // activity, so it can use the public resend views.
        countDownTimer  = new ResendCountDownTimer(this, 60000L, 1000L); // 60 giây
        countDownTimer.start();

        // Tắt nút gửi đi khi số chữ nhỏ hơn 4 hoặc lớn hơn 8
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Spaces are removed only for this length check; the click handler reads the raw
                // text.
                String otp = charSequence.toString().replaceAll(" ", "");
                // The button is enabled for 4 to 8 characters once spaces are removed.
                if(otp.length() > 8 || otp.length() < 4){
                    nextButton.setEnabled(false);
                }
                else{
                    nextButton.setEnabled(true);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Đăng nhập hoặc xác nhận OTP
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                nextButton.setEnabled(false);
                loadingLayout.setVisibility(View.VISIBLE);

                String otp = otpInput.getText().toString();
                // This check is stricter than the text watcher: it needs 6 to 8 characters of the
                // raw text. A 4- or 5-digit code, or "123 456", enables the button but is rejected
                // here.
                if(otp.length()<6||otp.length()>8){
                    Toast.makeText(VerifyOTPActivity.this, "Mã OTP không đúng, vui lòng nhập lại!",
                            Toast.LENGTH_LONG).show();
                    nextButton.setEnabled(true);
                    loadingLayout.setVisibility(View.GONE);
                    return;
                }
                try {
                    // Used only to reject non-numeric input. Eight digits, at most 99,999,999,
                    // always fit in an int, and leading zeros still parse.
                    Integer.parseInt(otp);
                } catch (Exception e) {
                    Toast.makeText(VerifyOTPActivity.this, "Mã OTP không đúng, vui lòng nhập lại!",
                            Toast.LENGTH_LONG).show();
                    nextButton.setEnabled(true);
                    loadingLayout.setVisibility(View.GONE);

                    return;
                }

                // On success this screen is finished, so Back from the new-password screen does
                // not return here. On failure the button and overlay are restored for another try.
                new OtpVerifyTask(VerifyOTPActivity.this, new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(VerifyOTPActivity.this,NewPasswordActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        nextButton.setEnabled(true);
                        loadingLayout.setVisibility(View.GONE);
                    }
                }).execute(otp);

            }
        });

        // Gửi lại mã OTP
        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Swaps the resend link for the countdown text, starting at "60" to match the new
                // 60-second timer.
                resendOtpButton.setVisibility(View.GONE);
                resendTimeText.setVisibility(View.VISIBLE);
                resendTimeText.setText("60");
                // The old timer is cancelled before the field is replaced; otherwise it would keep
                // ticking with no reference left to stop it.
                countDownTimer.cancel();
                countDownTimer  = new ResendCountDownTimer(VerifyOTPActivity.this, 60000L, 1000L); // 60 giây
                countDownTimer.start();

                // Passes no result callback, so nothing on this screen reacts when the resend
                // finishes.
                new ResendOtpTask(VerifyOTPActivity.this, null).execute();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // Up finishes this activity; the countdown is then stopped in onDestroy.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the current timer so its ticks do not reach views of a destroyed activity.
        countDownTimer.cancel();
    }

}
