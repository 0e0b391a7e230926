package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alvalio.myvl.MainActivity;

import org.json.JSONObject;

/**
 * Sends a password to the server, for a login or (with the session token) for a new password. On success the session token
 * and the password are kept and the start screen opens again, which signs in and loads the
 * profile; otherwise the error shows and the button and loader are given back.
 */
public class PasswordTask extends AsyncTask<Void, Integer, Integer> {
    public final Activity activity;
    public final Button button;
    public final View loadingLayout;
    public final String url;
    public final boolean withToken;
    public final String password;

    public PasswordTask(Activity activity, Button button, View loadingLayout, String url, boolean withToken, String password) {
        this.activity = activity;
        this.button = button;
        this.loadingLayout = loadingLayout;
        this.url = url;
        this.withToken = withToken;
        this.password = password;
    }

    @Override
    public void onPreExecute() {
        button.setEnabled(false);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public Integer doInBackground(Void... voids) {
        int status;
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("password", password);
            JSONObject response = withToken ? AppUtils.postWithToken(url, jsonParam) : AppUtils.postWithoutToken(url, jsonParam);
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
        button.setEnabled(true);
        loadingLayout.setVisibility(View.GONE);
    }
}
