/*
 * Shows the detailed result of one lottery draw, then loads and lists the tickets the user bought
 * for that draw. onCreate and onNewIntent read the game, draw number and drawn numbers from the
 * intent and pass them to showResult. showResult reveals that game's result view, fills in the
 * header and starts a TicketFetchTask. The task posts the draw and game to the server on a
 * background thread and turns each returned ticket into a CartItem. Back on the UI thread, it
 * copies those items into the results list that the TicketPrizeAdapter displays.
 */
package com.alvalio.myvl.functions.home.results;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.widgets.ResultsKenoView;
import com.alvalio.myvl.widgets.ResultsMax3DFullView;
import com.alvalio.myvl.widgets.ResultsMax4dFullView;
import com.alvalio.myvl.widgets.ResultsMegaView;
import com.alvalio.myvl.widgets.ResultsPowerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.DrawCalendar;
import unnamed.CartDatabase;
import unnamed.CartItem;
import io.realm.RealmList;
import unnamed.ConfigItem;
import unnamed.TicketPrizeAdapter;
import unnamed.AppUtils;

public class ResultActivity extends BaseActivity {
    /**
     * Set by showResult before any fetch starts. doInBackground sends it to the server and
     * parseTicket uses it to filter tickets, so it must hold the current game first.
     */
    public String gameCode;
    /**
     * The draw being shown. The fetch request sends it, and parseTicket stores it as the only
     * entry in each ticket's kys.
     */
    public int drawNumber;

    /**
     * The same list object is given to each new TicketPrizeAdapter, and onPostExecute refills it
     * in place, so it should never be reassigned.
     */
    public ArrayList<CartItem> results;
    public ProgressBar progressBar;
    public TextView titleLeftView, titleRightView, statusTicketView;
    public ResultsKenoView kenoView;
    public ResultsPowerView powerView;
    public ResultsMegaView megaView;
    public ResultsMax3DFullView max3DView;
    public ResultsMax4dFullView max4DView;
    public LinearLayout moreKenoLayout;
    public TextView chanView, leView, lonView, beView;

    /**
     * Keno headers use the date-time format and the other games use the date-only one. Locale.US
     * keeps the output independent of the device locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US), dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.US);
    public RecyclerView resultList;
    public TicketPrizeAdapter resultAdapter;
    public ImageView categoryImage;
    /**
     * Obtained in onCreate, passed to every adapter, and closed in onDestroy.
     */
    public CartDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            database = CartDatabase.getInstance();

            kenoView = findViewById(R.id.rsKeno);
            powerView = findViewById(R.id.rs655);
            megaView = findViewById(R.id.rs645);
            max3DView = findViewById(R.id.rs3D);
            max4DView = findViewById(R.id.rs4D);

            categoryImage = findViewById(R.id.imgCategory);
            titleLeftView = findViewById(R.id.tvTitleLeft);
            titleRightView = findViewById(R.id.tvTitleRight);
            statusTicketView = findViewById(R.id.tvStatusTicket);
            resultList = findViewById(R.id.rcResult);
            progressBar = findViewById(R.id.progress_sync);


            moreKenoLayout = findViewById(R.id.llMoreKeno);
            chanView = findViewById(R.id.tvChan);
            leView = findViewById(R.id.tvLe);
            lonView = findViewById(R.id.tvLon);
            beView = findViewById(R.id.tvBe);
            // Hidden by default. Only the keno branch of showResult makes the parity and size
            // counters visible.
            moreKenoLayout.setVisibility(View.GONE);

            resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            results = new ArrayList<>();

            String intentData;
            // The action chooses the input format. The custom action carries one JSON string
            // extra, while any other action is itself taken as the game code, with separate "ky"
            // and "numbers" extras. A null action shows nothing and starts no fetch.
            String action = getIntent().getAction();
            if (action != null) {
                switch (action) {
                    case "luckyluke.showresult":
                        intentData = getIntent().getStringExtra("data");

                        try {
                            // The JSON must hold "ky", "numbers" and "game". A missing key throws
                            // here, and the catch below only logs it, so the screen stays empty.
                            JSONObject data = new JSONObject(intentData);

                            int ky = data.getInt("ky");
                            String numbers = data.getString("numbers");


                            showResult(data.getString("game"), ky, numbers);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        // A missing "ky" extra gives draw 0.
                        drawNumber = getIntent().getIntExtra("ky", 0);
                        String numbers = getIntent().getStringExtra("numbers");
                        showResult(action, drawNumber, numbers);
                        break;
                }
            }

            // This must come after the switch, because showResult creates the adapter. If no
            // branch ran, resultAdapter is still null here.
            resultList.setAdapter(resultAdapter);

        } catch (Exception e) {

        }
    }

    /**
     * Sets up the header and result view for one game, then starts the ticket fetch. numbers is a
     * dash-separated list such as "05-12-33", and it is split again for each use. A game value
     * with no matching case gets only the new adapter, with no visible view and no fetch.
     */
    public final void showResult(String game, int ky, String numbers) {
        drawNumber = ky;
        // A new adapter is built on each call with the drawn numbers, but it shares the one
        // results list, so old tickets remain until the next successful fetch replaces them.
        resultAdapter = new TicketPrizeAdapter(database, results, numbers.split("-"));

        switch (game)
        {
            case "keno":
                moreKenoLayout.setVisibility(View.VISIBLE);
                kenoView.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("K\u1ebft qu\u1ea3 chi ti\u1ebft Keno");
                kenoView.setLottery(numbers.split("-"));
                gameCode = "keno";

                // DrawCalendar turns the draw number into its draw time, which is shown with the
                // date-time format.
                Date now = DrawCalendar.kenoDrawDate(ky);
                titleLeftView.setText("K\u1ef3: #" + ky);
                titleRightView.setText(dateTimeFormat.format(now));

                progressBar.setVisibility(View.VISIBLE);
                // chan counts even numbers and lon counts numbers above 40. The complements are
                // computed as 20 minus each count, which takes the keno string to hold 20 numbers.
                int chan = 0, lon = 0;
                try {
                    for (String num:numbers.split("-")) {
                        // A non-numeric entry throws here and jumps to the catch, leaving every
                        // counter view without text.
                        int number = Integer.valueOf(num);

                        if (number % 2 == 0) { chan ++; }
                        if (number > 40) { lon ++; }

                    }

                    chanView.setText("Ch\u1eb5n: " + chan);
                    leView.setText("L\u1ebb: " + (20 - chan));
                    // A side is highlighted only with a clear majority. For example, 14 even
                    // numbers give chan 14 and the other side 6, so chanView gets the filled
                    // background. With 6 even numbers the other side reaches 14 and is highlighted
                    // instead. Counts from 8 to 12 leave both sides plain.
                    if (chan >= 13) {
                        chanView.setBackgroundResource(R.drawable.bg_chanle_left);
                        chanView.setTextColor(Color.WHITE);

                        leView.setBackgroundResource(R.drawable.bg_chanle_right_normal);
                        leView.setTextColor(0xFF00BCD4);
                    } else if (chan <= 7) {
                        chanView.setBackgroundResource(R.drawable.bg_chanle_left_normal);
                        chanView.setTextColor(0xFF00BCD4);

                        leView.setBackgroundResource(R.drawable.bg_chanle_right);
                        leView.setTextColor(Color.WHITE);
                    } else {
                        chanView.setBackgroundResource(R.drawable.bg_chanle_left_normal);
                        chanView.setTextColor(0xFF00BCD4);

                        leView.setBackgroundResource(R.drawable.bg_chanle_right_normal);
                        leView.setTextColor(0xFF00BCD4);
                    }

                    lonView.setText("L\u1edbn: " + lon);
                    beView.setText("Nh\u1ecf: " + (20 - lon));
                    // The same thresholds apply to lon and to 20 minus lon, so 13 or more numbers
                    // above 40 highlight lonView, and 7 or fewer highlight beView.
                    if (lon >= 13) {
                        lonView.setBackgroundResource(R.drawable.bg_chanle_left);
                        lonView.setTextColor(Color.WHITE);

                        beView.setBackgroundResource(R.drawable.bg_chanle_right_normal);
                        beView.setTextColor(0xFF00BCD4);
                    } else if (lon <= 7) {
                        lonView.setBackgroundResource(R.drawable.bg_chanle_left_normal);
                        lonView.setTextColor(0xFF00BCD4);

                        beView.setBackgroundResource(R.drawable.bg_chanle_right);
                        beView.setTextColor(Color.WHITE);
                    } else {
                        lonView.setBackgroundResource(R.drawable.bg_chanle_left_normal);
                        lonView.setTextColor(0xFF00BCD4);

                        beView.setBackgroundResource(R.drawable.bg_chanle_right_normal);
                        beView.setTextColor(0xFF00BCD4);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This starts only after gameCode and drawNumber are set, since the task reads
                // both in the background.
                new TicketFetchTask().execute();
                break;
            case "power":
                categoryImage.setImageResource(R.drawable.logo_power);
                powerView.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("K\u1ebft qu\u1ea3 chi ti\u1ebft Power 6/55");
                powerView.setLottery(numbers.split("-"));
                gameCode = "power";

                // The power, mega, max3d and max4d branches follow the same pattern: logo, view,
                // title and gameCode, then a date-only header from the game's own DrawCalendar
                // method, then the fetch.
                Date date = DrawCalendar.powerDrawDate(ky);
                titleLeftView.setText("K\u1ef3: #" + ky);
                titleRightView.setText(dateFormat.format(date));

                progressBar.setVisibility(View.VISIBLE);
                new TicketFetchTask().execute();
                break;
            case "mega":
                categoryImage.setImageResource(R.drawable.logo_mega);
                megaView.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("K\u1ebft qu\u1ea3 chi ti\u1ebft Mega 6/45");
                megaView.setLottery(numbers.split("-"));
                gameCode = "mega";

                Date mDate = DrawCalendar.megaDrawDate(ky);
                titleLeftView.setText("K\u1ef3: #" + ky);
                titleRightView.setText(dateFormat.format(mDate));

                progressBar.setVisibility(View.VISIBLE);
                new TicketFetchTask().execute();
                break;
            case "max3d":
                categoryImage.setImageResource(R.drawable.ic_max3d);
                max3DView.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("K\u1ebft qu\u1ea3 chi ti\u1ebft Max3D");
                max3DView.setLottery(numbers.split("-"));
                gameCode = "max3d";

                Date maxDate = DrawCalendar.max3dDrawDate(ky);
                titleLeftView.setText("K\u1ef3: #" + ky);
                titleRightView.setText(dateFormat.format(maxDate));

                progressBar.setVisibility(View.VISIBLE);
                new TicketFetchTask().execute();
                break;
            case "max4d":
                categoryImage.setImageResource(R.drawable.logo_4d);
                max4DView.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("K\u1ebft qu\u1ea3 chi ti\u1ebft Max4D");
                max4DView.setLottery(numbers.split("-"));
                gameCode = "max4d";

                Date max4DDate = DrawCalendar.max4dDrawDate(ky);
                titleLeftView.setText("K\u1ef3: #" + ky);
                titleRightView.setText(dateFormat.format(max4DDate));

                progressBar.setVisibility(View.VISIBLE);
                new TicketFetchTask().execute();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This closes the instance taken in onCreate, which the adapters were given.
        database.close();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that the getIntent calls below read the new intent rather than
        // the one that started the activity.
        setIntent(intent);
        String intentData;
        String action = getIntent().getAction();
        if (action != null) {
            switch (action) {
                case "luckyluke.showresult":
                    intentData = getIntent().getStringExtra("data");

                    try {
                        JSONObject data = new JSONObject(intentData);

                        int ky = data.getInt("ky");
                        String numbers = data.getString("numbers");

                        showResult(data.getString("game"), ky, numbers);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    drawNumber = getIntent().getIntExtra("ky", 0);
                    String numbers = getIntent().getStringExtra("numbers");

                    showResult(action, drawNumber, numbers);
                    break;
            }
        }
        // showResult has just replaced resultAdapter, so the list must be pointed at the new one.
        resultList.setAdapter(resultAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            ResultActivity.this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the ticket request off the UI thread. doInBackground fills tickets and returns the
     * server code, with -1 when any exception occurs. onPostExecute then applies the outcome to
     * the UI.
     */
    public class TicketFetchTask extends AsyncTask<Void, Integer, Integer> {

        /**
         * Built fresh in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute
         * after doInBackground has finished.
         */
        public ArrayList<CartItem> tickets;
        /**
         * Each ticket line is expected to hold its numbers under one of these keys. They are
         * checked in this order, and the first one present is used.
         */
        public final String[] ticketKeys = {"A", "B", "C", "D", "E", "F"};

        /**
         * Converts one server ticket into a CartItem and appends it to tickets. Any exception
         * drops this ticket only.
         */
        public final void parseTicket(JSONObject ticket) {
            try {
                // Because && binds tighter than ||, a ticket is kept when its game equals
                // gameCode, or when gameCode is max3d and the ticket is max3d or max3dplus. Any
                // other ticket returns here without being added.
                if (gameCode.equals("max3d") && (ticket.getString("game").equals("max3d") || ticket.getString("game").equals("max3dplus")) || gameCode.equals(ticket.getString("game"))) { /* Chỉ có thể là game hiện tại */ }
                else { return; }

                CartItem mTicket = new CartItem();

                // The cast applies to the long before the division. For example, a total_money of
                // 20000 becomes money 20.
                mTicket.money = (int) ticket.getLong("total_money") / 1000;
                mTicket.kys = new RealmList<>();
                mTicket.kys.add(drawNumber);
                mTicket.time = ticket.getLong("order_time");
                mTicket.type = ticket.getString("type");
                mTicket.game = ticket.getString("game");
                mTicket.id = ticket.getString("_id");

                // A missing or non-boolean award leaves the field at its CartItem default instead
                // of dropping the ticket.
                try {
                    mTicket.award = ticket.getBoolean("award");
                } catch (Exception e) { /* Không có giải */ }

                JSONArray ticketLines;

                RealmList<ConfigItem> lines = new RealmList<>();

                ticketLines = ticket.getJSONArray("ticket");

                for (int i=0; i<ticketLines.length(); i++) {
                    JSONObject line = ticketLines.getJSONObject(i);
                    String lineKey = "";
                    // lineKey stays empty when none of A to F is present in the line.
                    for (String key:ticketKeys) {
                        if (line.has(key)) {
                            lineKey = key; break;
                        }
                    }

                    // The switch uses the ticket's own game, not gameCode, so max3dplus tickets
                    // shown under max3d are parsed in their own array form.
                    switch (mTicket.game)
                    {
                        case "keno":
                            try {
                                String title = line.getString(lineKey);
                                ConfigItem lineItem;

                                // For keno, the values chan, le, lon and be are kept as a single
                                // string bet. Any other value is read as an array of numbers.
                                switch (title)  {
                                    case "chan": case "le": case "lon": case "be":
                                        lineItem = new ConfigItem(lineKey, line.getInt("money") / 1000, line.getString(lineKey)); break;
                                    default:
                                        JSONArray arr = line.getJSONArray(lineKey);
                                        String[] selected = new String[arr.length()];
                                        for (int j=0; j<arr.length(); j++) {
                                            selected[j] = String.valueOf(arr.getString(j));

                                            // Single-digit numbers are left-padded, so "7" becomes
                                            // "07" and matches the two-digit format of the drawn
                                            // numbers.
                                            if (selected[j].length() < 2) {
                                                selected[j] = "0" + selected[j];
                                            }
                                        }
                                        lineItem = new ConfigItem(lineKey, line.getInt("money")/1000, selected);
                                }
                                lines.add(lineItem);
                            } catch (Exception e) {
                                // Retry reading the line as an array of numbers
                                JSONArray arr = line.getJSONArray(lineKey);
                                // If this second read also fails, the exception reaches the outer
                                // catch and the whole ticket is dropped.
                                String[] selected = new String[arr.length()];
                                for (int j=0; j<arr.length(); j++) {
                                    selected[j] = String.valueOf(arr.getString(j));

                                    if (selected[j].length() < 2) {
                                        selected[j] = "0" + selected[j];
                                    }
                                }
                                lines.add(new ConfigItem(lineKey, line.getInt("money")/1000, selected));
                            }
                            break;

                        case "mega": case "power":
                            JSONArray arr = line.getJSONArray(lineKey);
                            String[] selected = new String[arr.length()];
                            for (int j=0; j<arr.length(); j++) {
                                selected[j] = String.valueOf(arr.getString(j));

                                if (selected[j].length() < 2) {
                                    selected[j] = "0" + selected[j];
                                }
                            }
                            lines.add(new ConfigItem(lineKey, line.getInt("money") / 1000, selected));

                            break;

                        // These lines hold one number string, which is wrapped in a one-element
                        // array so that ConfigItem gets the same shape as the other games.
                        case "max3d": case "max4d":
                            lines.add(new ConfigItem(lineKey,
                                    line.getInt("money") / 1000,
                                    new String[]{line.getString(lineKey)}));
                            break;
                        // max3dplus numbers are kept as the server sends them, without the
                        // two-digit padding used for keno, mega and power.
                        case "max3dplus":
                            JSONArray max3plusArray = line.getJSONArray(lineKey);
                            String[] max3plusNumbers = new String[max3plusArray.length()];
                            for (int i2=0; i2<max3plusArray.length(); i2++) {
                                max3plusNumbers[i2] = String.valueOf(max3plusArray.getString(i2));
                            }

                            lines.add(new ConfigItem(lineKey, line.getInt("money")/1000, max3plusNumbers));
                            break;
                    }

                }

                mTicket.tickets = lines;

                // This is reached only if every line parsed, so a ticket is added whole or not at
                // all.
                tickets.add(mTicket);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Integer doInBackground(Void... params) {

            try {
                // This must be reset before the request, so that onPostExecute never sees tickets
                // from a previous run.
                tickets = new ArrayList<>();

                // Set up parametters
                JSONObject data = new JSONObject();
                data.put("draw", drawNumber);
                data.put("game", gameCode);

                JSONObject response = AppUtils.postWithToken("https://lottery.example/api/v1/boughtticketdetail", data);

                // 2000 is the only code treated as success, both here and in onPostExecute. Any
                // other code returns with tickets left empty.
                if (response.getInt("code") == 2000) {
                    JSONArray results = response.getJSONArray("results");
                    // The loop runs from the last result to the first, so tickets holds the
                    // server's order reversed.
                    for (int i=results.length()-1; i>=0; i--) {
                        parseTicket(results.getJSONObject(i));
                    }
                }

                return response.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is reached for any exception, including network and JSON errors, and
            // onPostExecute shows the connection-failure toast for it.
            return -1;

        }

        @Override
        public void onPostExecute(Integer result) {

            if (result == 2000) {
                // The list is cleared and refilled in place, because it is the object passed to
                // the adapter in showResult. notifyDataSetChanged then redraws the list.
                ResultActivity.this.results.clear();
                ResultActivity.this.results.addAll(tickets);

                resultAdapter.notifyDataSetChanged();
            } else if (result == -1) {
                // On either failure toast, results keeps whatever it held before, which is empty
                // on the first load.
                Toast.makeText(ResultActivity.this, "Kh\u00f4ng k\u1ebft n\u1ed1i \u0111\u01b0\u1ee3c v\u1edbi m\u00e1y ch\u1ee7, vui l\u00f2ng th\u1eed l\u1ea1i!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ResultActivity.this, "C\u00f3 l\u1ed7i x\u1ea3y ra, vui l\u00f2ng th\u1eed l\u1ea1i!", Toast.LENGTH_LONG).show();
            }

            // The status text depends on what results holds after the branches above, so a failed
            // refresh of a draw that already had tickets still shows the bought-tickets heading.
            if (ResultActivity.this.results.size() == 0) {
                statusTicketView.setText("B\u1ea1n kh\u00f4ng mua v\u00e9 n\u00e0o trong k\u1ef3 n\u00e0y.");
            } else {
                statusTicketView.setText("V\u00e9 b\u1ea1n \u0111\u00e3 mua:");
            }

            // The progress bar is hidden on every outcome. The branches in showResult set it
            // visible before each fetch.
            progressBar.setVisibility(View.GONE);

        }

    }
}
