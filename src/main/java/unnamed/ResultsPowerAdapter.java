/*
 * Adapts a live list of Power draw results to ListView rows, inflating each row once with a holder
 * kept in the view's tag and rebinding it on every getView call. The numbers come from getNumbers,
 * split on "-", and the ball style is chosen by the row's position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.widgets.ResultsPowerView;

import io.realm.RealmResults;

/**
 * Power 6/55 draw rows: date, draw number, the six numbers and the power number; the newest row is
 * shown in red like ResultsMegaAdapter's.
 */
public class ResultsPowerAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public RealmResults<DrawResult> results;

    public ResultsPowerAdapter(Context context, RealmResults<DrawResult> results) {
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
        // The position serves as the id, so ids move when the results change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_result_power, null);
            ViewHolder holder = new ViewHolder();
            holder.dateView = convertView.findViewById(R.id.tvDateDraw);
            holder.drawNumberView = convertView.findViewById(R.id.tvNumberKy);
            holder.resultsView = convertView.findViewById(R.id.viewResults655);
            convertView.setTag(holder);
        }
        // The holder comes from the tag for new and recycled rows alike.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.dateView.setText(results.get(position).getDrawDate());
        holder.drawNumberView.setText(TextBuilderUtils.newBuilder("Kỳ: #").append(results.get(position).getDrawNumber()).toString());
        holder.resultsView.setLottery(results.get(position).getNumbers().split("-"));
        // Position 0 is the first entry of the results. Both branches set the background and the
        // text color, so a recycled row that once showed position 0 does not keep the red style.
        if (position == 0) {
            holder.resultsView.setBackgroundRow(R.drawable.bg_circle_red);
            holder.resultsView.setTextColor(R.color.white);
        } else {
            holder.resultsView.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);
            holder.resultsView.setTextColor(R.color.colorPrimaryDark);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView dateView;
        public TextView drawNumberView;
        public ResultsPowerView resultsView;
    }
}
