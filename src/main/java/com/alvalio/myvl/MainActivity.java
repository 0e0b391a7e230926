/*
 * Runs the startup check and routes the user onward. Each resume hides the retry text, shows the
 * loading view and starts UpdateCheckTask, which fetches jackpot data, posts to the check-update
 * endpoint and records whether the local version differs from the server's. On code 2000, analysis
 * mode opens AnalysisActivity directly. Game mode runs AuthTask when both a phone and a password
 * are stored, and opens account entry otherwise. AuthTask caches the returned profile, fees,
 * update details and term settings in preferences and UserSession, then opens the game or analysis
 * screen. Any other outcome swaps the loading view for a tappable retry text that reruns the
 * check.
 */
package com.alvalio.myvl;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalio.myvl.functions.analysis.AnalysisActivity;
import com.alvalio.myvl.game.MainGameActivity;
import com.alvalio.myvl.login.EnterAccountActivity;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.UserSession;

public class MainActivity extends BaseActivity {

    /**
     * Shown only after a failed step, with text naming which step failed. It is always toggled
     * opposite to loadingLayout.
     */
    public TextView retryText;
    public LinearLayout loadingLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used by the click listener. It simply calls startCheck, so both views are reset before the
     * new task runs.
     */
    public static void retryCheck(MainActivity activity) {
        activity.startCheck();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        retryText = findViewById(R.id.tvRetry);
        loadingLayout = findViewById(R.id.llLoading);

        // The screen starts in the loading state, so the retry text never appears before onResume
        // starts the first check.
        retryText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In game mode, if either stored credential is empty, tapping retry opens account
                // entry and closes this screen. Analysis mode needs no login.
                if (UserSession.isGameMode() && (UserSession.getPhone().length() == 0 || UserSession.getPassword().length() == 0)) {
                    startActivity(new Intent(MainActivity.this, EnterAccountActivity.class));
                    finish();
                    return;
                }
                retryCheck(MainActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just the first launch, so coming back from
        // another screen repeats the whole check.
        startCheck();
    }

    /**
     * A new task is built on each call because an AsyncTask instance can be executed only once.
     * The views are reset first so a retry starts from the loading state.
     */
    public final void startCheck() {
        retryText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        new UpdateCheckTask().execute();
    }

    // Authenticates the stored account and caches the profile, fees and term settings.
    public class AuthTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Runs off the main thread. It returns the server's code, or -1 if the request, parsing or
         * any required field throws. Preferences saved before the failure are kept.
         */
        @Override
        public Integer doInBackground(Void... voids) {
            int code;
            try {
                JSONObject postData = new JSONObject();
                // The body holds only the saved push token, which is empty when none has been
                // stored yet.
                postData.put("firebase_token",AppUtils.getPreference("firebase_token", ""));

                JSONObject response = AppUtils.postWithToken("https://backend.example/api/v1/authen", postData);
                code = response.getInt("code");
                // Only code 2000 caches anything. Any other code passes unchanged to
                // onPostExecute.
                if (code == 2000) {
                    // Every profile field uses a throwing getter. One missing key aborts the rest
                    // and turns the result into -1, even though the server answered 2000.
                    JSONObject profile = response.getJSONObject("data");
                    AppUtils.savePreference("name", profile.getString("name"));
                    UserSession.setMoney(profile.getLong("money"));
                    AppUtils.savePreference("address", profile.getString("address"));
                    AppUtils.savePreference("email", profile.getString("email"));
                    AppUtils.savePreference("user_id", profile.getString("user_id"));
                    AppUtils.savePreference("bank_account", profile.getString("bank_account"));
                    AppUtils.savePreference("bank_branch", profile.getString("bank_branch"));
                    // The value is read from bank_id but stored under the key "bank".
                    AppUtils.savePreference("bank", profile.getString("bank_id"));
                    UserSession.setKenoPlus(profile.getBoolean("kenoplus"));
                    UserSession.setCollaborator(profile.getBoolean("collaborator"));
                    UserSession.setCollaboratorEnable(profile.getBoolean("collaborator_enable"));
                    AppUtils.savePreference("collaborator_code", profile.getString("collaborator_code"));
                    UserSession.setFee(profile.getDouble("fee"));
                    UserSession.setFeeKeno(profile.getDouble("fee_keno"));

                    // Same equality test as UpdateCheckTask, and it overwrites that flag. For
                    // example, local 12 against server 13 marks an update as available.
                    if (UserSession.getVersion() == profile.getInt("version"))
                        UserSession.setUpdateAvailable(false);
                    else
                        UserSession.setUpdateAvailable(true);
                    // This block is optional. If it is missing or incomplete, the error is logged
                    // and login still succeeds, and keys saved before the failing one remain.
                    try {
                        JSONObject updates = response.getJSONObject("update");
                        UserSession.setUpdateVersion(updates.getInt("app_version"));
                        AppUtils.savePreference("update_description", updates.getString("app_description"));
                        AppUtils.savePreference("url_update", updates.getString("app_url"));
                        AppUtils.savePreference("app_id_update", updates.getString("app_id"));
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    // Each start and delta value is stored as a string. A missing or partial
                    // calc_term block is logged and does not fail the login.
                    try {
                        JSONObject c = response.getJSONObject("calc_term");
                        AppUtils.savePreference("start_keno", c.getString("start_keno"));
                        AppUtils.savePreference("start_power", c.getString("start_power"));
                        AppUtils.savePreference("start_mega",  c.getString("start_mega"));
                        AppUtils.savePreference("start_max3d", c.getString("start_max3d"));
                        AppUtils.savePreference("start_max4d", c.getString("start_max4d"));
                        AppUtils.savePreference("keno_delta",  c.getString("keno_delta"));
                        AppUtils.savePreference("power_delta", c.getString("power_delta"));
                        AppUtils.savePreference("mega_delta",  c.getString("mega_delta"));
                        AppUtils.savePreference("max3d_delta", c.getString("max3d_delta"));
                        AppUtils.savePreference("max4d_delta", c.getString("max4d_delta"));
                    }catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
                code = response.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
                // -1 comes only from an exception, so onPostExecute can tell a failed connection
                // apart from a rejected login code.
                code = -1;
            }
            return code;
        }

        @Override
        public void onPostExecute(Integer code) {
            // The activity finishes after starting the next screen, so pressing back does not
            // return to this loading screen.
            if (code == 2000) {
                Intent intent;
                if (UserSession.isGameMode()) {
                    intent = new Intent(MainActivity.this, MainGameActivity.class);
                } else {
                    intent = new Intent(MainActivity.this, AnalysisActivity.class);
                }
                startActivity(intent);
                finish();
            } else if (code == -1) {
                retryText.setText("Không kết nối được đến máy chủ!\nNhấn vào đây để thử lại");
                retryText.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            } else {
                // Any other server code clears the saved token before showing the login-error
                // text. The stored phone and password are kept, so a retry runs the full check
                // again.
                AppUtils.savePreference("token", "");
                retryText.setText("Có lỗi xảy ra khi đăng nhập!\nNhấn vào đây để thử lại");
                retryText.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }

    }

    // Checks the server version, then continues to login, the game or the analysis screen.
    public class UpdateCheckTask extends AsyncTask<Void, Void, Integer> {

        /**
         * The jackpot fetch shares the try block. If it throws, the task returns -1 without
         * contacting the update endpoint.
         */
        @Override
        public Integer doInBackground(Void... voids) {
            int code;
            try {
                AppUtils.fetchJackpot();

                // Sent without a token, so this check works before any login.
                JSONObject response = AppUtils.postWithoutToken("https://backend.example/api/v1/checkupdate", new JSONObject());
                code = response.getInt("code");
                if (code == 2000) {
                    JSONObject updates = response.getJSONObject("data");
                    // Only exact equality clears the flag. For example, a stored 0 against a
                    // server 5 sets it, and so would a server version lower than the local one.
                    if (UserSession.getVersion() == updates.getInt("version")) {
                        UserSession.setUpdateAvailable(false);
                    } else {
                        UserSession.setUpdateAvailable(true);
                    }
                }
                code = response.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
                code = -1;
            }
            return code;
        }

        @Override
        public void onPostExecute(Integer code) {
            // Only 2000 continues. Every other value, including -1 and other server codes, shows
            // the same connection retry text.
            if (code == 2000) {
                Intent intent;
                if (UserSession.isGameMode()) {
                    // Both credentials must be non-empty to authenticate. The loading view stays
                    // visible and this activity stays open until AuthTask finishes.
                    if(UserSession.getPhone().length() != 0 && UserSession.getPassword().length() != 0){
                        new AuthTask().execute();
                        return;
                    }else{
                        startActivity(new Intent(MainActivity.this, EnterAccountActivity.class));
                        finish();
                        return;
                    }
                } else {
                    intent = new Intent(MainActivity.this, AnalysisActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                retryText.setText("Không kết nối được đến máy chủ!\nNhấn vào đây để thử lại");
                retryText.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }

    }
}
