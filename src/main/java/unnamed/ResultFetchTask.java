/*
 * Downloads draw results for one game, starting from a draw id, and stores them in CartDatabase.
 * doInBackground posts the game and id, and keeps the data array only when the response code is
 * 2000. onPostExecute saves every entry inside one transaction through saveResult and tracks the
 * highest id saved. When more than 50 entries arrived, it starts another task from that id with
 * the same listener and then reports onLoaded. When nothing was fetched it reports onError(-1).
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultFetchTask extends AsyncTask<Void, Void, Void> {

    public CartDatabase database;
    public ResultListener listener;
    public boolean loading;
    public org.json.JSONArray results;
    public String game;
    public int drawId;


    @Override
    public Void doInBackground(Void... params) {
        try {
            loading = true;
            // Cleared first, so that any failure below leaves it null and onPostExecute takes the
            // error path.
            results = null;
            JSONObject arg = new JSONObject();
            arg.put("game", game);
            arg.put("id", drawId);
            arg = AppUtils.postWithToken("https://api.results.example/api/v1/getresult", arg);
            if (arg.getInt("code") == 2000) {
                results = arg.getJSONArray("data");
            }
        } catch (Exception e) {
            // A failed request leaves results null
        }
        return null;
    }

    /**
     * Returns the saved draw's id, or 0 when parsing or saving fails. A 0 never raises the highest
     * id tracked by the caller.
     */
    public final int saveResult(JSONObject json) {
        // Convert a json into DrawResult object
        DrawResult result;
        try {
            result = new DrawResult();
            result.date = json.getString("date");
            result.draw = json.getInt("_id");
            // A power result stores two jackpots, a mega result stores one, and any other game
            // stores none.
            if (game.equals("power")) {
                result.jackpot = json.getLong("jackpot");
                result.jackpot2 = json.getLong("jackpot2");
            } else if (game.equals("mega")) {
                result.jackpot = json.getLong("jackpot");
            }

            result.game = game;

            String joined = "";
            JSONArray numbers = json.getJSONArray("numbers");
            for (int i = 0; i < numbers.length(); i++) {
                joined += "-" + numbers.getString(i);
            }
            // Drops the leading dash: ["05","12","33"] builds "-05-12-33", which becomes
            // "05-12-33". An empty array leaves "", so substring throws and the method returns 0.
            result.numbers = joined.substring(1);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        try {
            // The key is the game followed by the draw id, for example "mega" and 812 give
            // "mega812".
            result.key = result.game + result.draw;
            database.save(result);
            return json.getInt("_id");
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onPostExecute(Void unused) {
        if (results != null) {
            int highestId = 0;
            try {
                database.beginTransaction();

                for (int i = 0; i < results.length(); i++) {
                    int savedId = saveResult(results.getJSONObject(i));
                    if (highestId < savedId) highestId = savedId;
                }

                database.commitTransaction();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The follow-up task starts from highestId, which stays 0 when every save failed.
            if (results.length() > 50) {
                // More results may follow; continue from the highest saved id
                ResultFetchTask nextTask = new ResultFetchTask(game, highestId, database);

                nextTask.listener = this.listener;
                nextTask.execute();
            }

            if (listener != null)
                listener.onLoaded();
        } else {

            if (listener != null)
                listener.onError(-1);
        }

        // Cleared only after the listener has been told.
        loading = false;
    }


    public ResultFetchTask(String game, int drawId, CartDatabase database) {
        this.game = game;
        this.drawId = drawId;
        this.database = database;
    }
}
