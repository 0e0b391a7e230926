/*
 * Supplies one list row per Keno draw from a RealmResults list. Each row shows the draw date, the
 * draw number and the drawn numbers. It also shows the even/odd and high/low counts for those
 * numbers, and highlights whichever side has 13 or more of the 20. Rows are recycled, and a
 * ResultViewHolder stored in the row's tag keeps the lookups of its child views.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.widgets.ResultsKenoView;

import io.realm.RealmResults;

public class ResultsKenoAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public RealmResults<DrawResult> items;

    public ResultsKenoAdapter(Context context, RealmResults<DrawResult> items) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count and each item are read from the results list each time they are asked for.
        return items.size();
    }

    @Override
    public Object getItem(int offset) {
        return items.get(offset);
    }

    @Override
    public long getItemId(int offset) {
        // The position itself serves as the row id.
        return offset;
    }

    /**
     * Holds the row's views, so that a recycled row does not call findViewById again.
     */
    public class ResultViewHolder {
        public TextView dateText, drawNumberText, evenText, oddText, highText, lowText;
        public ResultsKenoView resultsView;
    }

    @Override
    public View getView(int offset, View view, ViewGroup parent) {
        // ViewHolder will buffer the assess to the individual fields of the row
        // layout

        ResultViewHolder holder;
        // Recycle existing view if passed as parameter
        View rowView = view;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_result_keno, null);

            holder = new ResultViewHolder();
            holder.dateText = rowView.findViewById(R.id.tvDateDraw);
            holder.drawNumberText = rowView.findViewById(R.id.tvNumberKy);
            holder.resultsView = rowView.findViewById(R.id.viewResultsKeno);
            holder.evenText = rowView.findViewById(R.id.tvChan);
            holder.oddText = rowView.findViewById(R.id.tvLe);
            holder.highText = rowView.findViewById(R.id.tvLon);
            holder.lowText = rowView.findViewById(R.id.tvBe);


            // The holder stored here is what the else branch reads back when Android passes in a
            // recycled row.
            rowView.setTag(holder);
        } else {
            holder = (ResultViewHolder)rowView.getTag();
        }


        holder.dateText.setText(items.get(offset).getDrawDate());
        // Gives text such as "Kỳ: #" followed by the draw number.
        holder.drawNumberText.setText(TextBuilderUtils.newBuilder("Kỳ: #").append(items.get(offset).getDrawNumber()).toString());

        //init numbers view
        holder.resultsView.setLottery(items.get(offset).getResults().split("-"));

        //chẵn lẻ
        try {
            // The results string holds numbers separated by dashes. Even numbers and numbers above
            // 40 are counted, so 40 itself counts as low. If any part fails to parse, the catch
            // below ends the styling, and the count views keep whatever they showed before.
            String[] numSplit = items.get(offset).getResults().split("-");
            int chan = 0;
            int lon = 0;
            for (int i = 0, numSplitLength = numSplit.length; i < numSplitLength; i++) {
                int ns = Integer.valueOf(numSplit[i]);
                if (ns % 2 == 0) {
                    chan++;
                }
                if (ns > 40) {
                    lon++;
                }
            }
            holder.evenText.setText("Chẵn: " + chan);
            // The odd and low counts are 20 minus the even and high counts, so each draw is taken
            // to have exactly 20 numbers. For example, 12 even gives "Lẻ: 8". That is neither 13
            // or more nor 7 or fewer, so both sides use the normal style.
            holder.oddText.setText("Lẻ: " + (20 - chan));
            // An even count of 7 or fewer means 13 or more odd numbers, so the odd side gets
            // highlighted. Each branch sets the background and text color on both views because a
            // recycled row still carries the style of its previous item.
            if (chan >= 13) {
                holder.evenText.setBackgroundResource(R.drawable.bg_chanle_left);
                holder.evenText.setTextColor(Color.WHITE);
                holder.oddText.setBackgroundResource(R.drawable.bg_chanle_right_normal);
                holder.oddText.setTextColor(0xff00bcd4);
            }
            else if (chan <= 7) {
                holder.evenText.setBackgroundResource(R.drawable.bg_chanle_left_normal);
                holder.evenText.setTextColor(0xff00bcd4);
                holder.oddText.setBackgroundResource(R.drawable.bg_chanle_right);
                holder.oddText.setTextColor(Color.WHITE);
            }
            else {
                holder.evenText.setBackgroundResource(R.drawable.bg_chanle_left_normal);
                holder.evenText.setTextColor(0xff00bcd4);
                holder.oddText.setBackgroundResource(R.drawable.bg_chanle_right_normal);
                holder.oddText.setTextColor(0xff00bcd4);
            }

            holder.highText.setText("Lớn: " +lon);
            holder.lowText.setText("Nhỏ: " + (20 - lon));
            // The same 13 and 7 thresholds apply to the high/low counts.
            if (lon >= 13) {
                holder.highText.setBackgroundResource(R.drawable.bg_chanle_left);
                holder.highText.setTextColor(Color.WHITE);
                holder.lowText.setBackgroundResource(R.drawable.bg_chanle_right_normal);
                holder.lowText.setTextColor(0xff00bcd4);
            }
            else if (lon <= 7) {
                holder.highText.setBackgroundResource(R.drawable.bg_chanle_left_normal);
                holder.highText.setTextColor(0xff00bcd4);
                holder.lowText.setBackgroundResource(R.drawable.bg_chanle_right);
                holder.lowText.setTextColor(Color.WHITE);
            }
            else {
                holder.highText.setBackgroundResource(R.drawable.bg_chanle_left_normal);
                holder.highText.setTextColor(0xff00bcd4);
                holder.lowText.setBackgroundResource(R.drawable.bg_chanle_right_normal);
                holder.lowText.setTextColor(0xff00bcd4);
            }
        }
        catch (Exception e) {e.printStackTrace();}

        return rowView;
    }
}
