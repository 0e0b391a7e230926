/*
 * Asks the server to send an OTP and returns its code, with -1 when anything throws. Code 2000
 * calls onSuccess. Every other result shows a toast and then calls onFailure: -1 gets a connection
 * message, and all other codes get a general one.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Asks the server to send an OTP by SMS to the stored phone number (added by postWithoutToken).
 * The callback may be null.
 */
public class ResendOtpTask extends AsyncTask<Void, Integer, Integer> {

    public Activity activity;
    public ResultCallback callback;

    public ResendOtpTask(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Integer doInBackground(Void... params) {
        // Stays -1 if the request or the reading of "code" throws, and the exception is only
        // printed.
        int status = -1;
        try {
            status = AppUtils.postWithoutToken("https://api.lottery.example/api/v2/sendotp", new JSONObject()).getInt("code");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }

    @Override
    public void onPostExecute(Integer response) {
        if (response == 2000) {
            // The return skips the onFailure call at the end.
            if (callback != null) callback.onSuccess();
            return;
        } else if (response == -1) {
            Toast.makeText(activity, "Không kết nối được với máy chủ!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Không gửi được mã xác thực, bạn vui lòng thử lại sau!", Toast.LENGTH_LONG).show();
        }
        if (callback != null) callback.onFailure();
    }
}
