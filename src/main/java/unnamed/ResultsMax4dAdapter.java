/*
 * Backs an AdapterView list with Realm draw results, one row each, showing the draw date, a
 * labelled draw number and the result in a ResultsMax4dFullView. Row views are reused through a
 * ResultRowHolder kept in each view's tag, so the view lookups run only when a row is first
 * inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.widgets.ResultsMax4dFullView;

import io.realm.RealmResults;

public class ResultsMax4dAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public RealmResults<DrawResult> results;

    public class ResultRowHolder {
        public TextView dateText;
        public ResultsMax4dFullView resultView;
        public TextView drawNumberText;
    }

    public ResultsMax4dAdapter(Context context, RealmResults<DrawResult> managedResults) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        results = managedResults;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int i) {
        return results.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than the draws
        // themselves.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            // Inflating with a null parent means layout params from the row layout's root are not
            // applied.
            view = inflater.inflate(R.layout.row_result_max4d, null);
            ResultRowHolder rowHolder = new ResultRowHolder();
            rowHolder.dateText = view.findViewById(R.id.tvDateDraw);
            rowHolder.drawNumberText = view.findViewById(R.id.tvNumberKy);
            rowHolder.resultView = view.findViewById(R.id.viewResults4D);
            view.setTag(rowHolder);
        }
        ResultRowHolder holder = (ResultRowHolder)view.getTag();
        holder.dateText.setText(results.get(i).getDrawDate());
        holder.drawNumberText.setText(TextBuilderUtils.newBuilder("Kỳ: #").append(results.get(i).getDrawNumber()).toString());
        // The result string is split on hyphens, so "12-34-56" gives the three parts "12", "34"
        // and "56".
        holder.resultView.setLottery(results.get(i).getResult().split("-"));
        return view;
    }
}
