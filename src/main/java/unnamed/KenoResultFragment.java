/*
 * Shows Keno draw results from the local database in a list and refreshes them from the server on
 * pull-down. A live query, newest draw first and capped at 3000 rows, backs the adapter; onRefresh
 * finds the newest stored draw and starts a ResultFetchTask from it, whose listener stops the
 * spinner and either notifies the adapter or shows a connection-error toast. onCreateView triggers
 * one refresh itself, so the first display also fetches.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvalio.myvl.R;
import com.alvalio.myvl.functions.home.results.ResultActivity;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class KenoResultFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public CartDatabase realm;
    public ResultFetchTask loadTask;
    public RealmResults<DrawResult> results;
    public ResultsKenoAdapter adapter;
    public ListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mega_result, container, false);
        swipeRefreshLayout = v.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        listView = v.findViewById(R.id.list_result);
        try {

            // The database handle is fetched once and kept; onRefresh repeats this check so it
            // also works when realm is still unset.
            if (realm == null) {
                realm = CartDatabase.getInstance();
            }
            realm.checkIfValid();
            RealmQuery<DrawResult> query = new RealmQuery<>(realm, DrawResult.class);
            query.equalTo("game", "keno");
            query.sort("draw", Sort.DESCENDING);
            query.limit(3000);
            results = query.findAll();

            adapter = new ResultsKenoAdapter(getActivity(), results);
            listView.setAdapter(adapter);

            // Calling onRefresh directly does not show the spinner, so it is turned on by hand;
            // the task's listener turns it off.
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();

            // The detail click is wired only if the session allows it at view creation; the row
            // position indexes straight into results to send that draw and its numbers.
            if (UserSession.isResultDetailEnabled()) listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), ResultActivity.class);
                    intent.setAction("keno");
                    intent.putExtra("ky", results.get(position).getDraw());
                    intent.putExtra("numbers", results.get(position).getNumbers());
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onRefresh() {
        // A new fetch starts only when there is no task yet, the last one was cancelled, or it is
        // no longer loading, so pulls during a load start nothing.
        if (loadTask == null || loadTask.isCancelled() || !loadTask.loading) {
            if (realm == null) {
                realm = CartDatabase.getInstance();
            }
            realm.checkIfValid();
            RealmQuery<DrawResult> query = new RealmQuery<>(realm, DrawResult.class);
            query.equalTo("game", "keno");
            query.sort("draw", Sort.DESCENDING);
            query.limit(3000);

            DrawResult drawResult = query.findFirst();
            // Newest stored draw is the fetch's starting point, e.g. stored draws 120 and 119 give
            // 120; an empty table gives 0.
            final int lastDraw = (drawResult != null) ? drawResult.getDraw() : 0;
            loadTask = new ResultFetchTask("keno", lastDraw, realm);
            loadTask.listener = new ResultListener() {
                @Override
                public void onLoaded() {
                    // Exceptions in either callback are swallowed, leaving the list and spinner as
                    // they were.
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
            loadTask.execute();
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }
}
