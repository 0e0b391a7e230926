/*
 * Shows the user's ticket history from a server in a pull-to-refresh list. The caller sets realm
 * through newInstance and sets type before the view is built. Building the view starts a first
 * load, and each refresh starts a background task that posts the type, parses every returned
 * ticket into a CartItem and, on success, replaces the list, sorts it and redraws. The adapter
 * keeps a reference to items, so the list is changed in place and never replaced.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvalio.myvl.R;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView historyList;
    public ArrayList<CartItem> items;
    public HistoryAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public FetchHistoryTask loadTask;
    public CartDatabase realm;
    /**
     * Selects the server list to fetch and how it is read: "order", "bought" or "bought_cancel".
     * Any other value parses nothing.
     */
    public String type;

    /**
     * The database is kept in a plain field and passed on to the adapter when the view is built.
     */
    public static TicketHistoryFragment newInstance(CartDatabase realm) {
        TicketHistoryFragment tf = new TicketHistoryFragment();
        tf.realm = realm;
        return tf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_history);
        View v = inflater.inflate(R.layout.fragment_history, container, false);
        historyList = v.findViewById(R.id.list_history);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = v.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        items = new ArrayList<>();
        adapter = new HistoryAdapter(getActivity(), items, realm, type);
        historyList.setAdapter(adapter);
        // The spinner is shown by hand because calling onRefresh directly does not show it.
        refreshLayout.setRefreshing(true);
        onRefresh();
        return v;
    }

    @Override
    public void onRefresh() {
        // A new task starts only when there is none, the last one was cancelled, or its running
        // flag is cleared. The flag is set in doInBackground and cleared in onPostExecute.
        if (loadTask == null || loadTask.isCancelled() || !loadTask.running) {
            loadTask = new FetchHistoryTask();
            loadTask.execute();
        }
    }

    public class FetchHistoryTask extends AsyncTask<Void, Void, Integer> {
        public boolean running;
        public ArrayList<CartItem> results;
        /**
         * The keys are tried in this order, and the first one present in a ticket line names that
         * line.
         */
        public final String[] ticketKeys = {"A", "B", "C", "D", "E", "F"};

        @Override
        public Integer doInBackground(Void... params) {
            running = true;
            int ret = -1;
            try {
                JSONObject postData = new JSONObject();
                postData.put("type", type);
                JSONObject resp = AppUtils.postWithToken("https://tickets.example/api/v1/boughtticket", postData);
                // Only code 2000 parses the results. Any other code is returned as is and shown as
                // an error later.
                if (resp.getInt("code") == 2000) {
                    results = new ArrayList<>();
                                                JSONObject r = resp.getJSONObject("results");
                                                // Each type maps to a status. "order" gives 0. In
                                                // "bought", printed tickets give 1 and unprinted
                                                // ones give 2 under "bought_cancel". An entry
                                                // without print_status is skipped silently in both
                                                // bought cases.
                                                switch(type) {
                                                    case "order":
                                                        JSONArray buyOrdered = r.getJSONArray("order");
                                                        // Arrays are walked from last to first, though
                                                        // onPostExecute sorts the list again anyway.
                                                        for(int i = buyOrdered.length() - 1; i >= 0; i --) {
                                                            JSONObject json = buyOrdered.getJSONObject(i);
                                                            parseTicket(json, 0);
                                                        }
                                                        break;
                                                    case "bought":
                                                        JSONArray buy = r.getJSONArray("bought");
                                                        for(int i = buy.length() - 1; i >= 0; i --) {
                                                            JSONObject json = buy.getJSONObject(i);
                                                            try {
                                                                if(json.getBoolean("print_status")) {
                                                                    parseTicket(json, 1);
                                                                }
                                                            } catch (Exception e) { }
                                                        }
                                                        break;
                                                    case "bought_cancel":
                                                        JSONArray boughtAll = r.getJSONArray("bought");
                                                        for(int i = boughtAll.length() - 1; i >= 0; i --) {
                                                            JSONObject json = boughtAll.getJSONObject(i);
                                                            try {
                                                                if(!json.getBoolean("print_status")) {
                                                                    parseTicket(json, 2);
                                                                }
                                                            } catch (Exception e) { }
                                                        }
                                                        break;
                                                }
                                            }
                // Any exception, including a response without a code, leaves ret at -1.
                ret = resp.getInt("code");
                            return ret;
                } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public final void parseTicket(JSONObject json, int status) {
        try {
            CartItem item = new CartItem();
            item.status = status;
            // The cast to int happens before the division, so 20000 becomes 20.
            item.money = (int) json.getLong("total_money") / 1000;
            RealmList<Integer> orderTerm = new RealmList<>();
            JSONArray array = json.getJSONArray("order_term");
            for (int i = 0; i < array.length(); i++) {
                orderTerm.add(array.getInt(i));
            }
            item.kys = orderTerm;
            item.time = json.getLong("order_time");
            item.type = json.getString("type");
            item.game = json.getString("game");
            item.id = json.getString("_id");
            // award is optional: when it is missing, the item keeps its default.
            try {
                item.award = json.getBoolean("award");
            } catch (Exception ex) {
            }
            RealmList<ConfigItem> elements = new RealmList<>();
            JSONArray ticketArr = json.getJSONArray("ticket");
            for (int i = 0; i < ticketArr.length(); i++) {
                JSONObject ticket = ticketArr.getJSONObject(i);
                // When no known key is present, type stays empty, the array read below throws, and
                // the whole item is dropped by the outer catch.
                String type = "";
                for (String text : ticketKeys) {
                    if (ticket.has(text)) {
                        type = text;
                        break;
                    }
                }
                // Lines of games not named here are skipped, so such an item can end up with fewer
                // lines or none.
                switch (item.game) {
                    case "power":
                    case "mega":
                        JSONArray numberArray = ticket.getJSONArray(type);
                        String[] stringArray = new String[numberArray.length()];
                        for (int j = 0; j < numberArray.length(); j++) {
                            stringArray[j] = String.valueOf(numberArray.getString(j));
                            // Single-character numbers get a leading zero, so "7" becomes "07".
                            // Two-digit numbers are left as they are.
                            if (stringArray[j].length() < 2) {
                                stringArray[j] = "0" + stringArray[j];
                            }
                        }
                        ConfigItem megaPowerLine = new ConfigItem(type, ticket.getInt("money") / 1000, stringArray);
                        elements.add(megaPowerLine);
                        break;
                    case "max3d":
                    case "max4d":
                        ConfigItem maxLine = new ConfigItem(type, ticket.getInt("money") / 1000,
                                new String[]{ticket.getString(type)});
                        elements.add(maxLine);
                        break;
                    // Unlike mega and power, max3dplus numbers are kept as sent, with no padding.
                    case "max3dplus":
                        numberArray = ticket.getJSONArray(type);
                        stringArray = new String[numberArray.length()];
                        for (int j = 0; j < numberArray.length(); j++) {
                            stringArray[j] = String.valueOf(numberArray.getString(j));
                        }
                        ConfigItem max3dPlusLine = new ConfigItem(type, ticket.getInt("money") / 1000, stringArray);
                        elements.add(max3dPlusLine);
                        break;
                    case "keno":
                        // A keno ticket holds either a side bet (chan/le/lon/be) or a list of numbers
                        try {
                            // The four side-bet words are stored as one text value. Anything else
                            // is read as a number array, and if reading the text fails, the catch
                            // below reads the array the same way.
                            String kind = ticket.getString(type);
                            switch (kind) {
                                case "chan":
                                case "le":
                                case "lon":
                                case "be":
                                    ConfigItem sideBetLine = new ConfigItem(type, ticket.getInt("money") / 1000, ticket.getString(type));
                                    elements.add(sideBetLine);
                                    break;
                                default:
                                    JSONArray row = ticket.getJSONArray(type);
                                    String[] numbers = new String[row.length()];
                                    for (int j = 0; j < row.length(); j++) {
                                        numbers[j] = String.valueOf(row.getString(j));
                                        if (numbers[j].length() < 2) {
                                            numbers[j] = "0" + numbers[j];
                                        }
                                    }
                                    ConfigItem kenoLine = new ConfigItem(type, ticket.getInt("money") / 1000, numbers);
                                    elements.add(kenoLine);
                            }
                        } catch (Exception e) {
                            JSONArray row = ticket.getJSONArray(type);
                            String[] numbers = new String[row.length()];
                            for (int j = 0; j < row.length(); j++) {
                                numbers[j] = String.valueOf(row.getString(j));
                                if (numbers[j].length() < 2) {
                                    numbers[j] = "0" + numbers[j];
                                }
                            }
                            ConfigItem kenoLine = new ConfigItem(type, ticket.getInt("money") / 1000, numbers);
                            elements.add(kenoLine);
                        }
                        break;
                }
            }
            item.tickets = elements;
            // An item is added only after every field has parsed. A failure anywhere drops the
            // item and prints the trace.
            results.add(item);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(Integer result) {
        // On success the shared list is emptied and refilled, sorted and redrawn. Any other code,
        // including -1, goes to the error display.
        if (result == 2000) {
            items.clear();
            items.addAll(results);
            Collections.sort(items, new CartItemComparator(this));
            adapter.notifyDataSetChanged();
        } else {
            AppUtils.showError(getActivity(), result);
        }
        refreshLayout.setRefreshing(false);
        // The flag is cleared after the UI update, so onRefresh can start a new task from here on.
        running = false;
    }
}
}
