/*
 * Shows the password login screen for the account held in UserSession. Password submission goes to
 * PasswordLoginClickListener, and the underlined text link switches to OTP login through
 * OtpAuthenClickListener. Both listeners receive this activity and its public view fields. The
 * toolbar Up button closes the screen, and the displayed account is refreshed on every resume.
 */
package com.alvalio.myvl.login;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alvalio.myvl.R;

import unnamed.BaseActivity;
import unnamed.OtpAuthenClickListener;
import unnamed.PasswordLoginClickListener;
import unnamed.UserSession;

// Nhập mật khẩu
public class PasswordAuthenActivity extends BaseActivity {

    public EditText passwordInput;
    public Button loginButton;
    public LinearLayout loadingLayout;
    public TextView otpAuthenText, accountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);

        otpAuthenText =  findViewById(R.id.tvOtpAuthen);
        accountText   =  findViewById(R.id.tvAccount);
        passwordInput =  findViewById(R.id.edPassword);
        loginButton   =  findViewById(R.id.btnLogin);

        loadingLayout =  findViewById(R.id.llLoading);
        loadingLayout.setVisibility(View.GONE);

        loginButton.setEnabled(true);
        // Html.fromHtml is used only to underline the text so it reads as a link.
        otpAuthenText.setText(Html.fromHtml("<u>Đăng nhập qua tin nhắn</u>"));

        passwordInput.requestFocus();

        loginButton.setOnClickListener(new PasswordLoginClickListener(this));
        otpAuthenText.setOnClickListener(new OtpAuthenClickListener(this));

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the Up arrow, whose android.R.id.home click is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // Up simply finishes this activity, returning to whichever screen is below it in the
            // back stack.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so a phone changed in UserSession
        // while this screen was paused still shows correctly.
        String account = UserSession.getPhone();
        try{
            // Drops three characters and adds "0"; for example, "+11234" becomes "234", then
            // "0234". A value shorter than three characters throws, and the raw stored value is
            // shown instead.
            account = account.substring(3);
            account = "0"+account;
        }
        catch (Exception e){

        }
        accountText.setText(account);

    }

}
