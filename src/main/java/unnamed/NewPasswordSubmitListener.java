package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.alvalio.myvl.MainActivity;
import com.alvalio.myvl.login.NewPasswordActivity;

import org.json.JSONObject;

/**
 * Sets the account's password with the token from the OTP check (registration or reset). On
 * success the new token and the password are kept and the start screen opens again.
 */
public class NewPasswordSubmitListener implements View.OnClickListener {

    public final NewPasswordActivity activity;

    public NewPasswordSubmitListener(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String password = activity.passwordInput1.getText().toString();
        if (password.length() == 0) {
            Toast.makeText(activity, "Bạn phải nhập mật khẩu!", Toast.LENGTH_LONG).show();
            return;
        }
        if (!password.equals(activity.passwordInput2.getText().toString())) {
            Toast.makeText(activity, "Mật khẩu nhập lại không khớp!", Toast.LENGTH_LONG).show();
            return;
        }
        activity.loginButton.setEnabled(false);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        new NewPasswordTask(password).execute();
    }

    public class NewPasswordTask extends AsyncTask<Void, Integer, Integer> {

        public String password;

        public NewPasswordTask(String password) {
            this.password = password;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            int status;
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("password", password);
                JSONObject response = AppUtils.postWithToken("https://api.lottery.example/api/v2/newpassword", jsonParam);
                status = response.getInt("code");
                if (status == 2000) {
                    AppUtils.savePreference("token", response.getString("token"));
                    AppUtils.savePreference("password", password);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                status = -1;
            }
            return status;
        }

        @Override
        public void onPostExecute(Integer response) {
            if (response == 2000) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            AppUtils.showError(activity, response);
            activity.loginButton.setEnabled(true);
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
