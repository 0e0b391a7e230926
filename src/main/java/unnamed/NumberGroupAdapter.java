/*
 * Shows a list of number tickets, one card per ticket, each with a label, a wrapping row of number
 * chips and three buttons. setGroups replaces the contents and redraws every row. On bind, the
 * chips are rebuilt and click handlers are attached; the handlers are built from the view holder
 * and can reach the adapter through its adapter field. Whether the Clear or the Auto Pick button
 * is shown depends on whether any value in the group is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.alvalio.myvl.R;

import java.util.ArrayList;
import java.util.List;

public class NumberGroupAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: setGroups copies the caller's elements into this list, so later
     * changes to the caller's list do not reach the adapter.
     */
    public List<NumberTicket> groups = new ArrayList<>();

    public void setGroups(List<NumberTicket> groups){
        // Clearing before adding makes this a replacement, not an append. notifyDataSetChanged
        // then rebinds every visible row, because no finer change is reported.
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the actions on a group card, each identified by the group index.
     */
    public interface NumberGroupListener {
        void onNumberClick(int group, View view, View viewBonus);
        void onClear(int groupIndex);
        void onAutoPick(int groupIndex);
        void onSelectMoney(int groupIndex);
    }

    /**
     * Set by the owner of the adapter; it is not assigned anywhere in this class.
     */
    public NumberGroupListener listener;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = TextBuilderUtils.inflateView(parent, R.layout.item_group_number, parent, false);
        return new GroupViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the click listener classes, which receive only the holder, a path back to this
         * adapter and its listener.
         */
        public final NumberGroupAdapter adapter = NumberGroupAdapter.this;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GroupViewHolder viewHolderView= (GroupViewHolder) holder;
        View view = viewHolderView.itemView;
        NumberTicket group = groups.get(position);

        TextView tvName = view.findViewById(R.id.tvNameGroup);
        tvName.setText(group.label);

        FlexboxLayout layout = view.findViewById(R.id.layout_numbers);
        // A recycled row keeps the chips from its last group, so they are removed before this
        // group's chips are added.
        layout.removeAllViews();
        for (int i = 0;i < group.values.size();i++){
            Context context = view.getContext();

            // Each value becomes a 32 dp square chip with 4 dp left and right margins and 2 dp top
            // and bottom margins. The dp sizes are converted to pixels and cut to int.
            TextView numberView = (TextView) View.inflate(context, R.layout.number_game, null);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout
                    .LayoutParams((int)(AppUtils.dpToPx(32,context)), (int)(AppUtils.dpToPx(32,context)) );
            layoutParams.setMargins(
                    (int)(AppUtils.dpToPx(4,context)),
                    (int)(AppUtils.dpToPx(2,context)),
                    (int)(AppUtils.dpToPx(4,context)),
                    (int)(AppUtils.dpToPx(2,context)));
            numberView.setLayoutParams(layoutParams);

            numberView.setText(group.values.get(i));
            layout.addView(numberView);
        }

        // The click is set on the whole chip container, not on each chip, so one handler serves a
        // tap anywhere in the number area.
        layout.setOnClickListener(new ItemClickListener(viewHolderView));

        view.findViewById(R.id.btnAutoPick).setOnClickListener(new AutoPickClickListener(viewHolderView));
        view.findViewById(R.id.btnClear).setOnClickListener(new ClearClickListener(viewHolderView));

        // The flag is true if any value is null or empty. For example, ["05", "", ""] shows Auto
        // Pick and hides Clear, while ["05", "12", "33"] shows Clear and hides Auto Pick. A group
        // with no values shows Clear.
        boolean isEmpty = false;
        for (String val : group.values){
            if (TextUtils.isEmpty(val)){
                isEmpty = true;
            }
        }
        if (isEmpty){
            // Both visibilities are set in each branch, because a recycled row may still carry the
            // opposite state.
            view.findViewById(R.id.btnClear).setVisibility(View.GONE);
            view.findViewById(R.id.btnAutoPick).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.btnClear).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btnAutoPick).setVisibility(View.GONE);
        }

        TextView btnSelectMoney = view.findViewById(R.id.btnSelectMoney);
        // The money button's text is the group's note.
        btnSelectMoney.setText(group.note);
        btnSelectMoney.setOnClickListener(new SelectMoneyClickListener(viewHolderView));
    }

}
