/*
 * Settings screen that shows the user's name, id, bank, email, address and phone, and lets them be
 * edited and saved. onCreateView fills the fields from UserSession and stored preferences. The
 * edit/save button first switches to edit mode; a second press checks the input, copies it into
 * the *Value fields and runs UpdateInfoTask. That task posts the values as JSON and, on code 2000,
 * writes the same values back to the preferences, so a later onCreateView shows them.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alvalio.myvl.R;

import org.json.JSONObject;

/**
 * Screen for viewing and editing the user's personal and bank details.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    public EditText nameField, idField, bankAccountField, bankBranchField, emailField, addressField;
    public Spinner bankSpinner;
    public FloatingActionButton editSaveButton;
    public FloatingActionButton cancelButton;
    public TextView phoneText;

    public BankSpinnerAdapter bankAdapter;
    public boolean editing = false;

    /**
     * The last save started; onClick checks it to avoid overlapping saves.
     */
    public UpdateInfoTask updateTask;
    /**
     * Snapshot of the form taken in onClick and read by UpdateInfoTask on its worker thread.
     * bankIdValue is loaded from the "bank" preference in onCreateView.
     */
    public String bankIdValue, nameValue, userIdValue, bankAccountValue, emailValue, addressValue;
    public LinearLayout loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_settings);
        View root = inflater.inflate(R.layout.fragment_settings, container, false);

        nameField = root.findViewById(R.id.edName);
        idField = root.findViewById(R.id.edCMND);
        bankAccountField = root.findViewById(R.id.edBank);
        bankBranchField = root.findViewById(R.id.edBankBranch);
        emailField = root.findViewById(R.id.edEmail);
        addressField = root.findViewById(R.id.edAddress);

        nameField.setText(UserSession.getName());
        idField.setText(UserSession.getUserId());
        // A missing preference shows as an empty field.
        bankAccountField.setText((String) AppUtils.getPreference("bank_account", ""));
        bankBranchField.setText((String) AppUtils.getPreference("bank_branch", ""));
        emailField.setText((String) AppUtils.getPreference("email", ""));
        addressField.setText((String) AppUtils.getPreference("address", ""));
        bankSpinner = root.findViewById(R.id.spBankName);
        bankAdapter = new BankSpinnerAdapter(getActivity());
        bankSpinner.setAdapter(bankAdapter);
        bankSpinner.setOnItemSelectedListener(new BankSelectListener(this));
        bankIdValue = AppUtils.getPreference("bank", "");
        // Selects the first bank whose code equals the stored id; with no match, the spinner keeps
        // its default selection.
        for (int index = 0; index < BankCatalog.banks.size(); index++) {
            if (BankCatalog.banks.get(index).code.equals(bankIdValue)) {
                bankSpinner.setSelection(index);
                break;
            }
        }

        editSaveButton = root.findViewById(R.id.btEditSave);
        cancelButton = root.findViewById(R.id.btCancel);
        phoneText = root.findViewById(R.id.tvPhone);

        editSaveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        loadingView = root.findViewById(R.id.llLoading);
        loadingView.setVisibility(View.GONE);
        // The editing flag sets the starting mode.
        if (editing) {
            setEditable();
        } else {
            setReadOnly();
        }
        // The phone number is shown with every '+' removed, e.g. "+123" becomes "123".
        phoneText.setText(UserSession.getPhone().replace("+", ""));
        return root;
    }

    public final void setReadOnly() {
        // Disables every input and the spinner, hides cancel and shows the edit icon; setEditable
        // below reverses each step.
        nameField.setEnabled(false);
        idField.setEnabled(false);

        bankAccountField.setEnabled(false);
        bankBranchField.setEnabled(false);
        emailField.setEnabled(false);
        addressField.setEnabled(false);
        bankSpinner.setEnabled(false);
        cancelButton.hide();
        editSaveButton.setImageResource(R.drawable.ic_edit);
    }

    public final void setEditable() {
        nameField.setEnabled(true);
        idField.setEnabled(true);
        bankAccountField.setEnabled(true);
        bankBranchField.setEnabled(true);
        emailField.setEnabled(true);
        addressField.setEnabled(true);
        bankSpinner.setEnabled(true);
        cancelButton.show();
        editSaveButton.setImageResource(R.drawable.ic_save);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancel:
                setReadOnly();
                // cancel edit
                break;
            case R.id.btEditSave:
                // The mode is read from the cancel button: hidden means read-only, so the press
                // starts editing; shown means the press saves.
                if (!cancelButton.isShown()) {
                    setEditable();
                } else {
                    // The form is locked before the checks, so a failed check returns with the
                    // fields read-only and the typed text still in them.
                    setReadOnly();
                    // A save is skipped while an earlier task is still running and not cancelled.
                    if (updateTask != null && !updateTask.isCancelled() && updateTask.inProgress) {
                        break;
                    }
                    nameValue = nameField.getText().toString();
                    userIdValue = idField.getText().toString();

                    bankAccountValue = bankAccountField.getText().toString();
                    emailValue = emailField.getText().toString();
                    addressValue = addressField.getText().toString();

                    // Any exception from these checks is only printed, and the save goes on.
                    try {
                        if (nameValue.length() == 0) {
                            Toast.makeText(getActivity(), "Bạn cần nhập họ tên của bạn!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (userIdValue.length() == 0) {
                            Toast.makeText(getActivity(), "Bạn cần nhập số chứng minh nhân dân/căn cước công dân!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Bank account and address are required only when
                        // UserSession.requiresBankInfo() is true; email and branch are never
                        // checked.
                        if (UserSession.requiresBankInfo() && bankAccountValue.length() == 0) {
                            Toast.makeText(getActivity(), "Bạn cần nhập số tài khoản ngân hàng!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (UserSession.requiresBankInfo() && addressValue.length() == 0) {
                            Toast.makeText(getActivity(), "Bạn cần nhập địa chỉ của bạn!", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    updateTask = new UpdateInfoTask();
                    // Set before execute so a quick second press already sees a running task.
                    updateTask.inProgress = true;
                    updateTask.execute();
                }
                break;
        }
    }

    public class UpdateInfoTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Set when the task is started until onPostExecute ends. onClick reads it to skip a second
         * save.
         */
        public boolean inProgress;

        @Override
        public Integer doInBackground(String[] params) {
            int code;
            try {
                inProgress = true;
                JSONObject object = new JSONObject();
                object.put("name", nameValue);
                object.put("address", addressValue);
                object.put("email", emailValue);
                object.put("user_id", userIdValue);

                object.put("bank_account", bankAccountValue);
                object.put("bank_id", bankIdValue);
                // The branch is read from its EditText at this point rather than from a snapshot
                // taken in onClick.
                object.put("bank_branch", bankBranchField.getText().toString());

                JSONObject result = AppUtils.postWithToken("https://app.example/api/v1/updateinfo", object);
                // Any exception here, including a missing "code" key, becomes -1.
                code = result.getInt("code");
            } catch (Exception e) {
                code = -1;
            }
            return code;
        }

        @Override
        public void onPostExecute(Integer code) {
            // 2000 means success. The mode follows the cancel button, which setReadOnly hid in
            // onClick, and the values that were sent are stored as preferences.
            if (code == 2000) {
                if (cancelButton.isOrWillBeHidden()) {
                    setReadOnly();
                } else {
                    setEditable();
                }
                AppUtils.savePreference("name", nameValue);
                AppUtils.savePreference("user_id", userIdValue);
                AppUtils.savePreference("bank_account", bankAccountValue);
                AppUtils.savePreference("email", emailValue);
                AppUtils.savePreference("address", addressValue);
                AppUtils.savePreference("bank", bankIdValue);
                AppUtils.savePreference("bank_branch", bankBranchField.getText().toString());
            } else if (code == -1) {
                Toast.makeText(getActivity(), "Không kết nối được đến server! Vui lòng thử lại", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Có lỗi xảy ra! Vui lòng thử lại", Toast.LENGTH_LONG).show();
            }
            // The loading view is hidden and the flag cleared for every result code.
            loadingView.setVisibility(View.GONE);
            inProgress = false;
        }
    }
}
