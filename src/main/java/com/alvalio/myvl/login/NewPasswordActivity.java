/*
 * Shows the screen for choosing a new password, reached after a successful OTP check. It finds the
 * two password fields, enables the button, hides the loading overlay and gives the click to
 * NewPasswordSubmitListener. That listener receives this activity, so the public view fields are
 * assigned before it is attached.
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
import unnamed.NewPasswordSubmitListener;

public class NewPasswordActivity extends BaseActivity {

    public EditText passwordInput1, passwordInput2;
    public Button loginButton;

    public LinearLayout loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_password);

        passwordInput1 =  findViewById(R.id.edPassword1);
        passwordInput2 =  findViewById(R.id.edPassword2);
        loginButton =  findViewById(R.id.btnLogin);

        loginButton.setEnabled(true);
        loadingLayout =  findViewById(R.id.llLoading);
        loadingLayout.setVisibility(View.GONE);

        loginButton.setOnClickListener(new NewPasswordSubmitListener(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        // No title is set here, unlike the phone-entry screen, so the toolbar shows whatever title
        // it already has.
        setSupportActionBar(toolbar);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
