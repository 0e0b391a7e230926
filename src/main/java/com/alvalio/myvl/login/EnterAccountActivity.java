/*
 * Shows the phone-number entry screen and pre-fills it from the phone stored in UserSession,
 * converted to a leading-zero local form. Typing and the login button are handled by
 * PhoneTextWatcher and SendOtpClickListener, each given this activity, so the public view fields
 * must be assigned before those listeners are attached.
 */
package com.alvalio.myvl.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.alvalio.myvl.R;

import unnamed.BaseActivity;
import unnamed.PhoneTextWatcher;
import unnamed.SendOtpClickListener;
import unnamed.UserSession;

public class EnterAccountActivity extends BaseActivity {

    public EditText phoneInput;
    public Button loginButton;
    public LinearLayout loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_account);

        phoneInput =  findViewById(R.id.edPhoneNumber);
        loginButton = findViewById(R.id.btnLogin);
        loadingLayout = findViewById(R.id.llLoading);
        loadingLayout.setVisibility(View.GONE);
        // Any exception here is silently dropped, and the explicit enabling of the login button on
        // the last line of this block is then skipped.
        try{
            if(UserSession.getPhone().length() > 2){
                // Example: "+11234" becomes "11234" after removing "+", then "234" after dropping
                // two characters, then "0234".
                String phone = "0" + UserSession.getPhone().replace("+","").substring(2);
                phoneInput.setText(phone);
            }
            loginButton.setEnabled(true);
        }
        catch (Exception e){

        }

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        loginButton.setOnClickListener(new SendOtpClickListener(this));

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Nhập số điện thoại");

    }

    @Override
    public void onResume() {

        super.onResume();

    }

}
