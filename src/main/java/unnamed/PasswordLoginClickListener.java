package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.alvalio.myvl.MainActivity;
import com.alvalio.myvl.login.PasswordAuthenActivity;

import org.json.JSONObject;

/**
 * Logs in with the stored phone and the typed password. On success the session token and the
 * password are kept and the start screen opens again, which signs in and loads the profile.
 */
public class PasswordLoginClickListener implements View.OnClickListener {

    public final PasswordAuthenActivity activity;

    public PasswordLoginClickListener(PasswordAuthenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String password = activity.passwordInput.getText().toString();
        if (password.length() == 0) {
            Toast.makeText(activity, "Bạn phải nhập mật khẩu!", Toast.LENGTH_LONG).show();
            return;
        }
        activity.loginButton.setEnabled(false);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        new LoginTask(password).execute();
    }

    public class LoginTask extends AsyncTask<Void, Integer, Integer> {

        public String password;

        public LoginTask(String password) {
            this.password = password;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            int status;
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("password", password);
                JSONObject response = AppUtils.postWithoutToken("https://api.lottery.example/api/v2/login", jsonParam);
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
            if (response == 1008) {
                Toast.makeText(activity, "Mật khẩu không đúng, bạn vui lòng nhập lại!", Toast.LENGTH_LONG).show();
            } else {
                AppUtils.showError(activity, response);
            }
            activity.loginButton.setEnabled(true);
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
