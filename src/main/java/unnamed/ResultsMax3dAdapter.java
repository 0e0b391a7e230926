/*
 * Adapts a live list of draw results to ListView rows. getCount and getItem read the RealmResults
 * directly. getView inflates each row once, keeps its three views in a holder stored as the view's
 * tag, and rebinds the date, the draw number and the split result string on every call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.widgets.ResultsMax3DFullView;

import io.realm.RealmResults;

/**
 * Max3D draw rows: date, draw number and the twenty prize numbers.
 */
public class ResultsMax3dAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public RealmResults<DrawResult> results;

    public ResultsMax3dAdapter(Context context, RealmResults<DrawResult> results) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a different draw once the results shift.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.row_result_max3d, null);
            ResultRowHolder holder = new ResultRowHolder();
            holder.dateText = view.findViewById(R.id.tvDateDraw);
            holder.drawNumberText = view.findViewById(R.id.tvNumberKy);
            holder.resultView = view.findViewById(R.id.viewResults3D);
            view.setTag(holder);
        }
        // The holder is read back from the tag for new and recycled rows alike, so the binding
        // below runs the same way in both cases.
        ResultRowHolder holder = (ResultRowHolder) view.getTag();
        holder.dateText.setText(results.get(position).getDrawDate());
        holder.drawNumberText.setText(TextBuilderUtils.newBuilder("Kỳ: #").append(results.get(position).getDrawNumber()).toString());
        // String.split drops trailing empty parts: "123-456" gives two entries, while an empty
        // result string gives one empty entry.
        holder.resultView.setLottery(results.get(position).getResult().split("-"));
        return view;
    }

    public class ResultRowHolder {
        public TextView dateText;
        public TextView drawNumberText;
        public ResultsMax3DFullView resultView;
    }
}
