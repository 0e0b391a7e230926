/*
 * Top-up screen: it shows a transfer note the user can copy, hosts a list driven by
 * BankAccountAdapter, and opens an amount dialog for either of two payment gateways. Both gateway
 * buttons build the same dialog, and its text watcher keeps the amount grouped with dots.
 * Confirming, by the confirm view or by Enter, passes the text to a static method that parses it,
 * checks the allowed range and starts a background task. The task posts the amount through
 * AppUtils.postWithToken. A 2000 reply code opens the returned payment URL and closes the screen,
 * and any other code goes to AppUtils.showError.
 */
package com.alvalio.myvl.functions.tien;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.UserSession;
import unnamed.BankAccountAdapter;
import unnamed.AppUtils;
import unnamed.TextBuilderUtils;

public class AddActivity extends BaseActivity {


    /**
     * Each opening of either gateway dialog reassigns these dialog widget fields, so they point at
     * the most recently inflated dialog; that dialog's listeners read moneyInput through this
     * field.
     */
    public Button button100;
    public Button button200;
    public Button button300;
    public Button button500;
    public Button button1000;
    public Button button2000;
    public Button button3000;
    public Button button5000;
    public Button button10000;
    public Button button20000;
    public Button button30000;
    public Button button50000;
    public TextView napView;
    public TextView cancelView;
    public EditText moneyInput;
    public LinearLayout vnpayButton;
    public LinearLayout vtpayButton;
    /**
     * Covers the screen while a payment request is in flight: the start methods show it and each
     * task's onPostExecute hides it again.
     */
    public LinearLayout loadingLayout;
    public TextView helpText;
    public RecyclerView bankList;
    public BankAccountAdapter bankAdapter;

    /**
     * Fills the amount input with the full value for a preset button, its label times 1000: btn500
     * writes "500000", which the watcher then shows as "500.000". Ids that match no case leave the
     * input as it is.
     */
    public class AmountClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn100:
                    moneyInput.setText("100000");
                    break;
                case R.id.btn200:
                    moneyInput.setText("200000");
                    break;
                case R.id.btn300:
                    moneyInput.setText("300000");
                    break;
                case R.id.btn500:
                    moneyInput.setText("500000");
                    break;
                case R.id.btn1000:
                    moneyInput.setText("1000000");
                    break;
                case R.id.btn2000:
                    moneyInput.setText("2000000");
                    break;
                case R.id.btn3000:
                    moneyInput.setText("3000000");
                    break;
                case R.id.btn5000:
                    moneyInput.setText("5000000");
                    break;
                case R.id.btn10000:
                    moneyInput.setText("10000000");
                    break;
                case R.id.btn20000:
                    moneyInput.setText("20000000");
                    break;
                case R.id.btn30000:
                    moneyInput.setText("30000000");
                    break;
                case R.id.btn50000:
                    moneyInput.setText("50000000");
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_tien);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Nạp tiền");

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bankList = findViewById(R.id.listBank);
        vnpayButton = findViewById(R.id.btnVnpay);
        vtpayButton = findViewById(R.id.btnVtpay);
        loadingLayout = findViewById(R.id.llLoading);
        helpText = findViewById(R.id.tvHelp1);


        // Hidden at start; it appears only once a payment request has been started.
        loadingLayout.setVisibility(View.GONE);

        bankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Turned off so the list does not take part in nested scrolling with its parent layout.
        bankList.setNestedScrollingEnabled(false);
        bankAdapter = new BankAccountAdapter(this);
        bankList.setAdapter(bankAdapter);

        // The note is "NAP" followed by the stored phone number with every "+" removed:
        // "+84123456789" becomes "84123456789" here and "0123456789" after the check below, giving
        // "NAP0123456789".
        String phone = UserSession.getPhoneNumber().replace("+", "");

        // A number starting with 84 and at least 11 characters long has its 84 replaced by 0;
        // shorter numbers and other prefixes are used as they are.
        if (phone.startsWith("84") && phone.length() >= 11) {
            phone = TextBuilderUtils.newBuilder("0").append(phone.substring(2)).toString();
        }

        helpText.setText("NAP" + phone);
        // Tapping the note copies its current text to the clipboard under the label "content" and
        // confirms with a long toast quoting the copied text.
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("content", helpText.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AddActivity.this, TextBuilderUtils.newBuilder("Đã copy nội dung chuyển khoản: ").append(helpText.getText().toString()).append(" vào bộ nhớ.").toString(), Toast.LENGTH_LONG).show();
            }
        });

        // Each tap inflates a fresh dialog and wires new listeners to its widgets, so no state
        // carries over from an earlier dialog.
        vnpayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(AddActivity.this);
                LayoutInflater inflater = (LayoutInflater) AddActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_tien, null);
                button100 = dialogView.findViewById(R.id.btn100);
                button200 = dialogView.findViewById(R.id.btn200);
                button300 = dialogView.findViewById(R.id.btn300);
                button500 = dialogView.findViewById(R.id.btn500);
                button1000 = dialogView.findViewById(R.id.btn1000);
                button2000 = dialogView.findViewById(R.id.btn2000);
                button3000 = dialogView.findViewById(R.id.btn3000);
                button5000 = dialogView.findViewById(R.id.btn5000);
                button10000 = dialogView.findViewById(R.id.btn10000);
                button20000 = dialogView.findViewById(R.id.btn20000);
                button30000 = dialogView.findViewById(R.id.btn30000);
                button50000 = dialogView.findViewById(R.id.btn50000);
                napView = dialogView.findViewById(R.id.btnNap);
                cancelView = dialogView.findViewById(R.id.btnHuy);
                moneyInput = dialogView.findViewById(R.id.edMoney);

                // The twelve preset buttons get their click handling from
                // TextBuilderUtils.bindAddListener, with this activity passed in.
                TextBuilderUtils.bindAddListener(AddActivity.this, button100);
                TextBuilderUtils.bindAddListener(AddActivity.this, button200);
                TextBuilderUtils.bindAddListener(AddActivity.this, button300);
                TextBuilderUtils.bindAddListener(AddActivity.this, button500);
                TextBuilderUtils.bindAddListener(AddActivity.this, button1000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button2000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button3000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button5000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button10000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button20000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button30000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button50000);
                // Installs the inflated dialogView as the dialog's custom content.
                mBuilder.setView(dialogView);

                moneyInput.setKeyListener(DigitsKeyListener.getInstance("0123456789.")); // only digits and the thousands separator

                moneyInput.addTextChangedListener(new TextWatcher() {
                    // Text this watcher last wrote; it starts empty, so the first non-empty edit
                    // is always reformatted.
                    public String lastText = "";

                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int i1, int count) {
                        // Every edit is reformatted: separators are stripped, the digits are
                        // parsed and then regrouped with dots, so typing "1234567" shows
                        // "1.234.567". The watcher detaches itself around setText so that its own
                        // write does not re-enter it. lastText skips an event whose text is
                        // already formatted. Emptying the field gives 0, shown as "0". Digits past
                        // the eighteenth are dropped, so the number fits a long. The cursor moves
                        // to the end after each rewrite.
                        if (!s.toString().equals(lastText)) {
                            moneyInput.removeTextChangedListener(this);
                            // After a seventh digit is typed the field holds "123.4567"; stripping
                            // gives "1234567", which is then regrouped.
                            String cleanString = s.toString().replaceAll("[$,.]", "");

                            // 18 digits reach at most 999,999,999,999,999,999, which is below
                            // Long.MAX_VALUE (about 9.22e18), so this parse cannot fail on size.
                            long parsed = cleanString.length() > 0 ? Long.valueOf(cleanString.substring(0, Math.min(cleanString.length(), 18))) : 0;

                            // "#,###" groups digits by threes with the default locale's grouping
                            // separator; any comma is then turned into a dot, which the key
                            // listener accepts.
                            String formatted = new DecimalFormat("#,###").format(parsed).replace(",", ".");
                            lastText = formatted;
                            moneyInput.setText(formatted);
                            moneyInput.setSelection(formatted.length());

                            moneyInput.addTextChangedListener(this);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Created before the key and button listeners because they capture it in order to
                // dismiss it.
                final AlertDialog dialog = mBuilder.create();
                // Enter behaves like the confirm view: the dialog closes only when the amount is
                // accepted. Returning false for a rejected amount leaves the key event to the
                // field's default handling, while true consumes it.
                moneyInput.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            if (!startVnpayPayment(AddActivity.this, moneyInput.getText().toString())) return false;
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

                // A rejected amount keeps the dialog open, so the user can correct it after the
                // toast.
                napView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (startVnpayPayment(AddActivity.this, moneyInput.getText().toString())) {
                            dialog.dismiss();
                        }
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Builds the same dialog as the other gateway button; the only difference is that
        // confirming calls startVtpayPayment, which starts a VtpayPaymentTask.
        vtpayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(AddActivity.this);
                LayoutInflater inflater = (LayoutInflater) AddActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_tien, null);
                button100 = dialogView.findViewById(R.id.btn100);
                button200 = dialogView.findViewById(R.id.btn200);
                button300 = dialogView.findViewById(R.id.btn300);
                button500 = dialogView.findViewById(R.id.btn500);
                button1000 = dialogView.findViewById(R.id.btn1000);
                button2000 = dialogView.findViewById(R.id.btn2000);
                button3000 = dialogView.findViewById(R.id.btn3000);
                button5000 = dialogView.findViewById(R.id.btn5000);
                button10000 = dialogView.findViewById(R.id.btn10000);
                button20000 = dialogView.findViewById(R.id.btn20000);
                button30000 = dialogView.findViewById(R.id.btn30000);
                button50000 = dialogView.findViewById(R.id.btn50000);
                napView = dialogView.findViewById(R.id.btnNap);
                cancelView = dialogView.findViewById(R.id.btnHuy);
                moneyInput = dialogView.findViewById(R.id.edMoney);

                TextBuilderUtils.bindAddListener(AddActivity.this, button100);
                TextBuilderUtils.bindAddListener(AddActivity.this, button200);
                TextBuilderUtils.bindAddListener(AddActivity.this, button300);
                TextBuilderUtils.bindAddListener(AddActivity.this, button500);
                TextBuilderUtils.bindAddListener(AddActivity.this, button1000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button2000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button3000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button5000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button10000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button20000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button30000);
                TextBuilderUtils.bindAddListener(AddActivity.this, button50000);

                mBuilder.setView(dialogView);

                moneyInput.setKeyListener(DigitsKeyListener.getInstance("0123456789.")); // only digits and the thousands separator

                moneyInput.addTextChangedListener(new TextWatcher() {
                    public String lastText = "";

                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int i1, int count) {
                        // Same formatting as the other dialog's watcher, with a separate lastText
                        // for each dialog.
                        if (!s.toString().equals(lastText)) {
                            moneyInput.removeTextChangedListener(this);
                            String cleanString = s.toString().replaceAll("[$,.]", "");

                            long parsed = cleanString.length() > 0 ? Long.valueOf(cleanString.substring(0, Math.min(cleanString.length(), 18))) : 0;

                            String formatted = new DecimalFormat("#,###").format(parsed).replace(",", ".");
                            lastText = formatted;
                            moneyInput.setText(formatted);
                            moneyInput.setSelection(formatted.length());

                            moneyInput.addTextChangedListener(this);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                final AlertDialog dialog = mBuilder.create();
                // Enter handling mirrors the other dialog but routes to startVtpayPayment.
                moneyInput.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            if (!startVtpayPayment(AddActivity.this, moneyInput.getText().toString())) return false;
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

                napView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (startVtpayPayment(AddActivity.this, moneyInput.getText().toString())) {
                            dialog.dismiss();
                        }
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Validates the dialog text and, if it is accepted, starts the request. It returns true only
     * in that case, which is how callers know to dismiss the dialog. Dots are stripped before
     * parsing, so "1.500.000" becomes 1500000. Amounts from 10000 through 10000000000 inclusive
     * pass, while "9.999" (9999) gets the range toast. Empty text, or a value too large for a
     * long, makes Long.valueOf throw; the catch shows the same toast and returns false.
     */
    public static boolean startVnpayPayment(AddActivity activity, String moneyText) {
        try {
            long amount = Long.valueOf(moneyText.replaceAll("[$,.]", ""));
            if (amount < 10000 || amount > 10000000000L) {
                Toast.makeText(activity, "Số tiền nạp phải từ 10.000 VND đến dưới 10 tỷ VND", Toast.LENGTH_LONG).show();
            } else {
                // execute only queues the task. onPostExecute runs on the main thread after this
                // handler returns, so the loading layout made visible next is hidden again by that
                // callback.
                activity.new VnpayPaymentTask(amount).execute();
                activity.loadingLayout.setVisibility(View.VISIBLE);
                return true;
            }
        } catch (Exception ex) {
            Toast.makeText(activity, "Số tiền nạp phải từ 10.000 VND đến dưới 10 tỷ VND", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Same validation and range as startVnpayPayment, but it starts a VtpayPaymentTask.
     */
    public static boolean startVtpayPayment(AddActivity activity, String moneyText) {
        try {
            long amount = Long.valueOf(moneyText.replaceAll("[$,.]", ""));
            if (amount < 10000 || amount > 10000000000L) {
                Toast.makeText(activity, "Số tiền nạp phải từ 10.000 VND đến dưới 10 tỷ VND", Toast.LENGTH_LONG).show();
            } else {
                activity.new VtpayPaymentTask(amount).execute();
                activity.loadingLayout.setVisibility(View.VISIBLE);
                return true;
            }
        } catch (Exception ex) {
            Toast.makeText(activity, "Số tiền nạp phải từ 10.000 VND đến dưới 10 tỷ VND", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Requests a payment link for one amount off the main thread. doInBackground returns the
     * reply's code field, or -1 when the request, the JSON handling or a missing field throws. url
     * is set only for code 2000 and is read only in onPostExecute, which runs on the main thread
     * after the background work.
     */
    public class VnpayPaymentTask extends AsyncTask<Void, Void, Integer> {

        public long amount;
        public String url;

        public VnpayPaymentTask(long amount) {
            this.amount = amount;
        }

        @Override
        public Integer doInBackground(Void... params) {
            try {
                JSONObject params_nap = new JSONObject();
                params_nap.put("amount", amount);
                JSONObject result = AppUtils.postWithToken("https://api.example/api/v1/vnpay/getpayrequest", params_nap);
                // A 2000 reply without a url string throws at getString, and the catch turns that
                // into -1 instead of a 2000 result with no URL.
                if (result.getInt("code") == 2000) {
                    //get url here
                    url = result.getString("url");
                }
                // The code is read again for the return value; for any code other than 2000, url
                // stays null.
                return result.getInt("code");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return -1;
        }

        @Override
        public void onPostExecute(Integer result) {
            // Hidden before either branch, so the loading layout is gone whether or not the
            // request succeeded.
            loadingLayout.setVisibility(View.GONE);
            switch (result) {
                case 2000:
                    // Hands the returned URL to whatever app handles ACTION_VIEW for it, then
                    // closes this screen.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                    AddActivity.this.finish();
                    break;
                default:
                    // Every non-2000 code, including the -1 from a failed request, goes to
                    // AppUtils.showError with this activity.
                    AppUtils.showError(AddActivity.this, result);
                    break;
            }
        }
    }

    /**
     * Same flow as VnpayPaymentTask, but the amount is posted to the other gateway's endpoint.
     */
    public class VtpayPaymentTask extends AsyncTask<Void, Void, Integer> {

        public long amount;
        public String url;

        public VtpayPaymentTask(long amount) {
            this.amount = amount;
        }

        @Override
        public Integer doInBackground(Void... params) {
            try {
                JSONObject params_nap = new JSONObject();
                params_nap.put("amount", amount);
                JSONObject result = AppUtils.postWithToken("https://api.example/pay/vtpay/api/getpayrequest", params_nap);
                // As in VnpayPaymentTask, a 2000 reply without a url becomes -1 through the catch.
                if (result.getInt("code") == 2000) {
                    //get url here
                    url = result.getString("url");
                }
                return result.getInt("code");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return -1;
        }

        @Override
        public void onPostExecute(Integer result) {
            loadingLayout.setVisibility(View.GONE);
            switch (result) {
                case 2000:
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                    AddActivity.this.finish();
                    break;
                default:
                    AppUtils.showError(AddActivity.this, result);
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen, which returns to the previous one on the back
        // stack; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
