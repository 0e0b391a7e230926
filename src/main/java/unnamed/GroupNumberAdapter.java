/*
 * Binds each line of a CartItem to a row with its title, its numbers or bet choice, and, for some
 * games, a stake. The item's line list sets the row count, and each bind reads the line at that
 * position; groupNames is read only while formatting plain number lists. Both fields are set from
 * outside and read on every bind, so changing them takes effect only after a notify call.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.util.Arrays;

/**
 * Read-only list of a ticket's number groups; numbers found in groupNames (a draw's results) are
 * shown in red.
 */
public class GroupNumberAdapter extends RecyclerView.Adapter<GroupNumberAdapter.GroupViewHolder> {

    public CartItem item;
    public String[] groupNames;

    @Override
    public int getItemCount() {
        // No item yet means an empty list instead of a null dereference.
        return item == null ? 0 : item.getItems().size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_result, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        ConfigItem line = item.getItems().get(position);
        holder.nameView.setText(line.getTitle());

        // Four keywords stand for parity or high/low bets and get fixed labels; any other
        // description is treated as a space-separated list of numbers.
        switch (line.getDescription()) {
            case "chan":
                holder.groupNumberView.setText("Chẵn");
                break;
            case "le":
                holder.groupNumberView.setText("Lẻ");
                break;
            case "be":
                holder.groupNumberView.setText("Nhỏ (Xỉu)");
                break;
            case "lon":
                holder.groupNumberView.setText("Lớn (Tài)");
                break;
            default:
                StringBuilder numbers = new StringBuilder();
                // Repeated spaces split into empty strings, which are skipped: "05  12" gives
                // "05", "", "12", and only the two numbers are kept. Each kept number is followed
                // by three non-breaking spaces, so the gap survives HTML whitespace collapsing.
                for (String s : line.getDescription().split(" ")) {
                    if (s.length() == 0) continue;
                    // Matching is exact string equality, so "5" does not match "05".
                    if (groupNames != null && Arrays.asList(groupNames).contains(s)) {
                        numbers.append("<font color='red'>").append(s).append("</font>");
                    } else {
                        numbers.append(s);
                    }
                    numbers.append("&#160;&#160;&#160;");
                }
                holder.groupNumberView.setText(Html.fromHtml(numbers.toString()));
                break;
        }

        String game = item.getGameType();
        // Only these four games show a per-line stake, as the line's count followed by "k". Other
        // games use GONE, so the row leaves no empty gap. The game type must be non-null here,
        // because equals is called on it.
        if (game.equals("keno") || game.equals("max3d") || game.equals("max3dplus") || game.equals("max4d")) {
            holder.moneyView.setText(line.getCount() + "k");
            holder.moneyView.setVisibility(View.VISIBLE);
        } else {
            holder.moneyView.setVisibility(View.GONE);
        }
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView groupNumberView;
        public TextView moneyView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvNameTable);
            groupNumberView = itemView.findViewById(R.id.tvGroupNumber);
            moneyView = itemView.findViewById(R.id.tvLineMoney);
        }
    }
}
