/*
 * Lets a user request a withdrawal of an amount typed into a field. A tap on the request button
 * parses the amount and checks it against a fixed minimum and the session balance. It then asks
 * for confirmation, shows a loading view and runs WithdrawTask, which posts the amount with the
 * user's token and reports the response code on the main thread. WithdrawTask is an inner class,
 * so it writes back into the activity's input and loading views and relies on the fields set in
 * onCreate.
 */
package com.alvalio.myvl.functions.tien;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alvalio.myvl.R;
import com.alvalio.myvl.giohang.MuaActivity;

import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.UserSession;
import unnamed.AppUtils;

public class GetActivity extends BaseActivity implements View.OnClickListener {
    public EditText amountInput;
    public Button withdrawButton;
    public LinearLayout loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_tien);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Rút tiền");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountInput = findViewById(R.id.edMoney);
        withdrawButton = findViewById(R.id.btnRequest);
        loadingView = findViewById(R.id.llLoading);

        withdrawButton.setOnClickListener(this);
        // The loading overlay starts hidden. It is shown only once a withdrawal is confirmed, and
        // it is hidden again in onPostExecute.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_cart:
                startActivity(new Intent(GetActivity.this, MuaActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public class WithdrawTask extends AsyncTask<Long, Integer, Integer> {
        @Override
        public Integer doInBackground(Long... amounts) {
            // -1 is returned when the request or the read of "code" throws, so onPostExecute gets
            // -1 rather than a server code.
            int code = -1;
            try {
                JSONObject postBody = new JSONObject();
                // amounts[0] is the single value passed to execute() from the confirm dialog, and
                // it is sent as the "money" field.
                postBody.put("money", amounts[0]);

                JSONObject response = AppUtils.postWithToken("https://lottoapp.example/api/v1/withdrawal", postBody);
                code = response.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return code;
        }

        @Override
        public void onPostExecute(Integer code) {
            // Only code 2000 counts as accepted. Every other value, including -1 from a failed
            // request, goes to AppUtils.showError.
            if (code == 2000) {
                Toast.makeText(GetActivity.this, "Yêu cầu của bạn đã được gửi thành công, chúng tôi sẽ liên hệ lại với bạn!", Toast.LENGTH_LONG).show();
            } else {
                AppUtils.showError(GetActivity.this, code);
            }

            // The input is cleared and the loading view hidden on both outcomes, so a failed
            // request also drops the typed amount.
            amountInput.setText("");
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btnRequest:
                try {
                    // Long.valueOf throws on empty or non-numeric text such as "" or "12a". That
                    // lands in the catch below, which shows an invalid-amount toast instead of a
                    // dialog.
                    long amount = Long.valueOf(amountInput.getText().toString());
                    // Checks run in order. Anything below 200000 is rejected first (e.g. 150000),
                    // then anything above the session balance (e.g. 500000 with a balance of
                    // 300000). Only 200000 up to the balance reaches the confirmation dialog.
                    if (amount < 200000L) {
                        new AlertDialog
                                .Builder(this)
                                .setTitle("Rút tiền")
                                .setMessage("Số tiền rút tối thiểu là 200.000 VND!")
                                .setPositiveButton("Đồng ý", null)
                                .show();
                    } else if (amount > UserSession.getBalance()) {
                        new AlertDialog
                                .Builder(this)
                                .setTitle("Rút tiền")
                                .setMessage("Số tiền rút phải nhỏ hơn hoặc bằng số tiền trong tài khoản của bạn. Tài khoản của bạn hiện có là: " + AppUtils.formatVndLong(UserSession.getBalance()))
                                .setPositiveButton("Đồng ý", null)
                                .show();
                    } else {
                        new AlertDialog
                                .Builder(this)
                                .setTitle("Rút tiền")
                                .setMessage("Bạn muốn rút " + AppUtils.formatVndLong(amount) + " khỏi tài khoản?")
                                .setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The loading view goes up before the task starts and is
                                        // taken down only by onPostExecute.
                                        loadingView.setVisibility(View.VISIBLE);

                                        // The listener captures amount, so the value sent is the
                                        // one checked above even if the field changes while the
                                        // dialog is open.
                                        new WithdrawTask().execute(amount);
                                    }
                                })
                                .setNegativeButton("Hủy", null)
                                .show();
                    }
                } catch (Exception e) {
                    Toast.makeText(GetActivity.this, "Số tiền bạn nhập không hợp lệ!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                break;
        }
    }
}
