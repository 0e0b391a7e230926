/*
 * Runs a user check on a background thread: it posts an empty JSON body to a remote endpoint and
 * reads the "code" field of the reply. Back on the UI thread, it maps that code to an action. Code
 * 2002 counts as success and reaches only callback.onSuccess. Code 2000 opens the password screen,
 * -1 shows a connection error and any other code shows a generic error; all three then call
 * callback.onFailure.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alvalio.myvl.login.PasswordAuthenActivity;

import org.json.JSONObject;

public class CheckUserTask extends AsyncTask<String, Integer, Integer> {

    public Activity activity;
    public ResultCallback callback;

    public CheckUserTask(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Integer doInBackground(String... params) {
        // Stays -1 when the post or the read of "code" throws, and onPostExecute reports -1 as a
        // server connection failure.
        int status = -1;
        try {
            final JSONObject jsonParam = new JSONObject();

            status = AppUtils.postWithoutToken("https://api.lottery.example/api/v2/checkuser", jsonParam).getInt("code");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return status;
    }

    @Override
    public void onPostExecute(final Integer response) {
        if (response == 2000) {
            activity.startActivity(new Intent(activity, PasswordAuthenActivity.class));
        } else if (response == -1) {
            Toast.makeText(activity, "Không kết nối được với máy chủ!", Toast.LENGTH_LONG).show();
        } else if (response == 2002) {
            if (callback != null) callback.onSuccess();
            // Returning here keeps a success from also reaching onFailure below.
            return;
        } else {
            Toast.makeText(activity, "Có lỗi xảy ra, bạn vui lòng thử lại sau!", Toast.LENGTH_LONG).show();
        }

        if (callback != null) {
            callback.onFailure();
        }
    }
}
