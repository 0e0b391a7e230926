/*
 * Shows one game's stored draw results from a live Realm query and fetches newer draws from the
 * server. newInstance sets game and realm, and onCreateView needs both. onCreateView runs the
 * query, picks the adapter matching the game, and starts a refresh at once. Each refresh starts a
 * ResultFetchTask from the newest stored draw number, or 0 when nothing is stored yet. Its
 * listener either stops the spinner and redraws the list, or stops the spinner and shows a
 * connection error.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvalio.myvl.R;
import com.alvalio.myvl.functions.home.results.ResultActivity;

import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Draw history of one of power, mega, max3d and max4d, newest first; pull-to-refresh fetches the
 * draws after the latest stored one, as KenoResultFragment does for keno.
 */
public class GameResultFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public CartDatabase realm;
    public String game;
    public ResultFetchTask loadTask;
    public RealmResults<DrawResult> results;
    public BaseAdapter adapter;
    public ListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public static GameResultFragment newInstance(String game, CartDatabase realm) {
        GameResultFragment fragment = new GameResultFragment();
        fragment.game = game;
        fragment.realm = realm;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mega_result, container, false);
        swipeRefreshLayout = v.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView = v.findViewById(R.id.list_result);

        // Sorted by draw number descending, so index 0 is always the newest draw; onRefresh relies
        // on this to know where to continue.
        results = realm.where(DrawResult.class).equalTo("game", game).sort("draw", Sort.DESCENDING).findAll();
        switch (game) {
            case "power":
                adapter = new ResultsPowerAdapter(getActivity(), results);
                break;
            case "mega":
                adapter = new ResultsMegaAdapter(getActivity(), results);
                break;
            case "max3d":
                adapter = new ResultsMax3dAdapter(getActivity(), results);
                break;
            // Any game other than power, mega or max3d, including max4d, gets the Max 4D adapter.
            default:
                adapter = new ResultsMax4dAdapter(getActivity(), results);
                break;
        }
        listView.setAdapter(adapter);

        // The spinner is turned on by hand, because calling onRefresh directly does not show it
        // the way a pull does.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();

        // Row taps open the detail screen only when UserSession allows it. The game goes in as the
        // intent action, with the draw number and its numbers as extras.
        if (UserSession.isResultDetailEnabled()) listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ResultActivity.class);
                intent.setAction(game);
                intent.putExtra("ky", results.get(position).getDraw());
                intent.putExtra("numbers", results.get(position).getNumbers());
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public void onRefresh() {
        // A new fetch starts only when there is no task yet, the last one was cancelled, or its
        // loading flag is cleared. Pulls made while a fetch is still running are ignored.
        if (loadTask == null || loadTask.isCancelled() || !loadTask.loading) {
            DrawResult last = results.size() > 0 ? results.get(0) : null;
            loadTask = new ResultFetchTask(game, last != null ? last.getDraw() : 0, realm);
            loadTask.listener = new ResultListener() {
                @Override
                public void onLoaded() {
                    // Any exception thrown while updating the views is swallowed, so that result
                    // is simply not shown.
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(int error) {
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), "Có lỗi kết nối với máy chủ, bạn vui lòng thử lại!", Toast.LENGTH_LONG).show();
                    } catch (Exception ignored) {
                    }
                }
            };
            // The loading flag of this task is what the check above reads on the next refresh.
            loadTask.execute();
        }
    }
}
