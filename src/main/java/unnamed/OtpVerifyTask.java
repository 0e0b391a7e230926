/*
 * Sends the typed OTP in the background and returns the server's code. Code 2000 also stores the
 * returned token before the UI thread calls the callback's onSuccess. Code 1007 shows its own
 * toast. Every other code goes to AppUtils.showError, and onFailure follows in both of these
 * cases.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alvalio.myvl.login.VerifyOTPActivity;

import org.json.JSONObject;

/**
 * Checks the OTP the user typed. On success the token the server issues is kept, so the next
 * screen can set the password with it.
 */
public class OtpVerifyTask extends AsyncTask<String, Integer, Integer> {

    public VerifyOTPActivity activity;
    public ResultCallback callback;

    public OtpVerifyTask(VerifyOTPActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Integer doInBackground(String... params) {
        // -1 is the result whenever the request, parsing or saving throws.
        int status = -1;
        try {
            JSONObject jsonParam = new JSONObject();
            // params[0] must be the OTP text, so execute needs at least one argument.
            jsonParam.put("otp", params[0]);
            JSONObject response = AppUtils.postWithoutToken("https://api.lottery.example/api/v2/verifyotp", jsonParam);
            status = response.getInt("code");
            if (status == 2000) {
                // The token is saved here on the background thread, so it is already stored when
                // onSuccess runs.
                AppUtils.savePreference("token", response.getString("token"));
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
            callback.onSuccess();
            return;
        }
        if (response == 1007) {
            Toast.makeText(activity, "Mã OTP không đúng, vui lòng nhập lại!", Toast.LENGTH_LONG).show();
        } else {
            AppUtils.showError(activity, response);
        }
        callback.onFailure();
    }
}
