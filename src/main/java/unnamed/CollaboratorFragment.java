/*
 * Shows the collaborator screen. Users who are not yet collaborators see a register layout, and
 * collaborators see their member count and money along with an invite box. Clicks and
 * swipe-to-refresh start one of three AsyncTasks. Each task posts to the API in the background and
 * then updates the views in onPostExecute, where 2000 means success and any other code goes to
 * AppUtils.showError. The member count and money are cached in preferences, so the last saved
 * values appear at once while a refresh runs.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvalio.myvl.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollaboratorFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public TextView memberCountText, totalMoneyText;
    public LinearLayout registerLayout, loadingLayout, registeredLayout;
    public Button registerButton;
    public RelativeLayout inviteButton;
    public EditText inviteInput;

    public SwipeRefreshLayout refreshLayout;
    /**
     * Kept so that onRefresh can tell whether a refresh is already in flight.
     */
    public MemberCountTask memberCountTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle("Cộng tác viên");

        View rootView = inflater.inflate(R.layout.fragment_collaborator, container, false);
        registerButton = rootView.findViewById(R.id.btnRegister);
        loadingLayout = rootView.findViewById(R.id.llLoading);
        registerLayout = rootView.findViewById(R.id.llRegister);
        registeredLayout = rootView.findViewById(R.id.llRegistered);

        memberCountText = rootView.findViewById(R.id.tvMemberCount);
        totalMoneyText = rootView.findViewById(R.id.tvTotalMoney);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        inviteButton = rootView.findViewById(R.id.btnInvite);

        inviteInput = rootView.findViewById(R.id.edInvite);

        refreshLayout.setOnRefreshListener(this);

        inviteButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);



        // The collaborator flag from the session decides which layout is visible; the other one is
        // hidden.
        if (UserSession.isCollaborator()) {
            registerLayout.setVisibility(View.GONE);
            registeredLayout.setVisibility(View.VISIBLE);

            // The local types must match the types MemberCountTask saves: member_count as int and
            // collab_money as long. Each default is given in the same type.
            int memberCount = AppUtils.getPreference("member_count", 0);
            long totalMoney = AppUtils.getPreference("collab_money", 0L);

            memberCountText.setText(String.valueOf(memberCount));
            totalMoneyText.setText(String.valueOf(totalMoney));

            // refresh member count
            onRefresh();
            // The refresh is started from code rather than by a swipe, so the spinner is turned on
            // here by hand; MemberCountTask turns it off when it finishes.
            refreshLayout.setRefreshing(true);
        }
        else {
            registerLayout.setVisibility(View.VISIBLE);
            registeredLayout.setVisibility(View.GONE);
        }


        return rootView;
    }

    @Override
    public void onRefresh() {
        // A new task object is created each time because an AsyncTask instance can be executed
        // only once. The running flag keeps a second refresh from starting while the first one is
        // still working.
        if (memberCountTask == null || !memberCountTask.running) {
            memberCountTask = new MemberCountTask();
            // The empty array only satisfies the varargs type; doInBackground does not read it.
            memberCountTask.execute(new JSONArray[] { });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                // The full name, bank account, ID number and address must all be non-empty. If any
                // one is empty, the dialog asks for an update and registration is not sent. The
                // two stored preferences default to "" so that a missing value counts as empty.
                if (UserSession.getFullName().length() == 0
                        || ((String)AppUtils.getPreference("bank_account", "")).length() == 0
                        || UserSession.getIdNumber().length() == 0
                        || ((String)AppUtils.getPreference("address", "")).length() == 0
                        ) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Cập nhật thông tin cá nhân");
                    builder.setMessage("Bạn cần cập nhật đầy đủ thông tin trước khi đăng ký trở thành cộng tác viên của My Lucky");
                    builder.setPositiveButton("Đồng ý", new RegisterDialogListener(this));
                    builder.show();
                }
                else {
                    // The loading layout stays visible until CollaboratorTask.onPostExecute hides
                    // it, whatever the result.
                    loadingLayout.setVisibility(View.VISIBLE);

                    CollaboratorTask mTask = new CollaboratorTask();
                    mTask.execute(new JSONArray[] {});
                }
                break;

            case R.id.btnInvite:

                // Spaces are removed before the length check, so 9 to 11 characters are allowed.
                // One leading 0 is then dropped and 84 is put in front. For example, "0123 456
                // 789" becomes "0123456789" (10 characters), then "123456789", then "84123456789".
                String phoneNumber = inviteInput.getText().toString().replaceAll(" ", "");
                if (phoneNumber.length() < 9 || phoneNumber.length() > 11) {
                    Toast.makeText(getActivity(), "Số điện thoại không hợp lệ!", Toast.LENGTH_LONG).show();
                    return;
                }
                if (phoneNumber.startsWith("0")) {
                    phoneNumber = phoneNumber.substring(1);
                }
                phoneNumber = TextBuilderUtils.concatTwo("84", phoneNumber);

                InviteTask inviteTask = new InviteTask();
                inviteTask.execute(phoneNumber);
                loadingLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Posts an empty JSON body to register the user. On code 2000 it marks the session as a
     * collaborator and switches to the registered layout.
     */
    public class CollaboratorTask extends AsyncTask<JSONArray, Void, Integer> {
        @Override
        public Integer doInBackground(JSONArray... para) {
            // If the request or the JSON read throws, -1 is returned and passed to AppUtils.showError.
            Integer result = -1;
            try {
                JSONObject params = new JSONObject();
                JSONObject response = AppUtils.postWithToken("https://api.lottery-app.example/api/v1/collaborator", params);
                // The session is updated in the background before the screen changes, so a view
                // created later already takes the collaborator branch.
                if (response.getInt("code") == 2000) {
                    UserSession.setCollaborator(true);
                }
                result = response.getInt("code");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Integer result) {
            // The result is never null, because it starts at -1 and is only replaced by the
            // response code.
            if (result == 2000) {
                try {
                    registerLayout.setVisibility(View.GONE);
                    registeredLayout.setVisibility(View.VISIBLE);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                AppUtils.showError(getActivity(), result);
            }
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the invited number and keeps it in phone, so that onPostExecute can name it in each
     * message.
     */
    public class InviteTask extends AsyncTask<String, Void, Integer> {
        public String phone;

        @Override
        public Integer doInBackground(String... para) {
            Integer result = -1;
            try {
                JSONObject params = new JSONObject();
                params.put("invited", para[0]);
                // phone is written in doInBackground and only read afterwards, in onPostExecute.
                phone = para[0];
                JSONObject response = AppUtils.postWithToken("https://api.lottery-app.example/api/v1/inviteuser", params);
                result = response.getInt("code");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Integer result) {
            // 2000 confirms the invite and opens a share chooser. 1009, 1010 and 1011 each get
            // their own message. Any other code goes to AppUtils.showError. A fragment left
            // meanwhile has no screen to answer on.
            if (!isAdded()) return;
            if (result == 2000) {
                String text = "Đã ghi nhận bạn mời số thuê bao " + phone + ". Bạn hãy giới thiệu link cài đặt cho bạn của bạn!";
                Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
                inviteInput.setText("");

                // The share sheet carries the store link as plain text with a subject line.
                // Opening it needs an attached fragment, which the isAdded check above ensures.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Săn vé Vietlott online cùng My Lucky");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.app");
                startActivity(Intent.createChooser(sendIntent, "Giới thiệu ứng dụng My Lucky"));
            }
            else if (result == 1009) {
                String showPhone = "Thuê bao " + phone + " đã cài đặt ứng dụng My Lucky!";
                Toast.makeText(getActivity(), showPhone, Toast.LENGTH_LONG).show();
            }
            else if (result == 1010) {
                String showPhone = "Thuê bao " + phone + " đã được người khác giới thiệu, đang chờ cài đặt!";
                Toast.makeText(getActivity(), showPhone, Toast.LENGTH_LONG).show();
            }
            else if (result == 1011) {
                String text = "Bạn đã vượt giới hạn số thuê bao được mời trong thời gian cho phép, vui lòng thử lại sau!";
                Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
            }
            else {
                AppUtils.showError(getActivity(), result);
            }
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the member count and money. On code 2000 it saves them to preferences, and
     * onPostExecute reads them back from there to fill the views.
     */
    public class MemberCountTask extends AsyncTask<JSONArray, Void, Integer> {
        public boolean running;

        @Override
        public Integer doInBackground(JSONArray... para) {
            // Set on the background thread when the work begins, and cleared in onPostExecute.
            running = true;
            Integer result = -1;
            try {
                JSONObject params = new JSONObject();
                JSONObject response = AppUtils.postWithToken("https://api.lottery-app.example/api/v1/getmembercount", params);

                if (response.getInt("code") == 2000) {
                    AppUtils.savePreference("member_count", response.getInt("count"));
                    // The money arrives as an int and is widened to long, because onCreateView and
                    // onPostExecute read collab_money with a long default.
                    AppUtils.savePreference("collab_money", (long)response.getInt("money"));
                }

                result = response.getInt("code");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Integer result) {
            // The running flag and the spinner are reset before the result is checked, so a failed
            // refresh can be tried again.
            running = false;
            refreshLayout.setRefreshing(false);
            if (result == 2000) {
                try {
                    // The casts match the types saved in doInBackground: int for member_count and
                    // long for collab_money.
                    memberCountText.setText(String.valueOf((int)AppUtils.getPreference("member_count", 0)));
                    totalMoneyText.setText(String.valueOf((long)AppUtils.getPreference("collab_money", (long)0)));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                AppUtils.showError(getActivity(), result);
            }
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
