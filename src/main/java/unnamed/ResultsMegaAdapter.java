/*
 * Lists lottery draw results in a classic adapter view. Each row shows the draw date, the draw
 * number and the drawn numbers, and the first row is highlighted. Rows are recycled through a
 * tagged holder so views are looked up only when a row is inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.widgets.ResultsMegaView;

import io.realm.RealmResults;

public class ResultsMegaAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public RealmResults<DrawResult> results;

    public ResultsMegaAdapter(Context context, RealmResults<DrawResult> drawResults) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        results = drawResults;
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
        // The id is just the position, so ids do not follow a result when the underlying results
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is offered, and the holder is
        // kept as the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_result_mega, null);
            holder = new ViewHolder();
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.tvDateDraw);
            holder.drawNumberView = (TextView) convertView
                    .findViewById(R.id.tvNumberKy);
            holder.resultsView = (ResultsMegaView) convertView
                    .findViewById(R.id.viewResults645);
            convertView.setTag(holder);
        }
        // Reading the tag back covers both the new and the recycled row, so the code below always
        // works on a holder.
        holder = (ViewHolder) convertView.getTag();
        holder.dateView.setText(results.get(position).getDrawDate());
        holder.drawNumberView.setText(
                TextBuilderUtils.newBuilder("Kỳ: #").append(results.get(position).getDrawNumber()).toString());
        // The numbers string is split on dashes, so "05-12-33" gives three entries: "05", "12" and
        // "33".
        holder.resultsView.setLottery(results.get(position).getNumbers().split("-"));
        // Both branches set the style because a recycled row keeps its earlier style. Without the
        // else branch, a highlighted first row reused lower down would stay red.
        if(position == 0) {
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
        public ResultsMegaView resultsView;
    }
}
