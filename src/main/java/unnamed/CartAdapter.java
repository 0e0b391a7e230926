/*
 * Binds cart entries from a Realm result list to rows, each holding two nested lists: a
 * CartGroupAdapter for number groups and a DrawHistoryAdapter for draw details. Checkbox state
 * lives in the caller-supplied list checkedStates, indexed by row position, so it needs at least
 * as many entries as there are items. Each row's position is stored as the view tag of its
 * checkbox, remove and edit buttons, and their click listeners read it back to find the row.
 * onCreateViewHolder must set context before building a holder, since the holder constructor uses
 * it. onRefreshRequired trims checkedStates once it outgrows the item list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import io.realm.RealmResults;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    /**
     * Null until the first holder is created, then taken from the parent view.
     */
    public Context context;
    public RealmResults<CartItem> items;
    /**
     * One flag per cart item in the same order; read when binding and written by checkbox clicks.
     */
    public ArrayList<Boolean> checkedStates;
    public CartDatabase realm;


    public CartAdapter(CartDatabase realm, RealmResults<CartItem> items, ArrayList<Boolean> states) {
        this.items = items;
        this.realm = realm;
        this.checkedStates = states;
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeIcon;
        public CheckBox checkBox;
        public RecyclerView drawInfoList;
        public RecyclerView groupNumberList;
        public TextView totalMoney; // thanh tien
        public TextView indexText;
        public LinearLayout removeButton;
        public TextView groupNameText;
        public CartGroupAdapter groupAdapter;
        public DrawHistoryAdapter drawInfoAdapter;
        public ImageButton editButton;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);

            typeIcon =  itemView.findViewById(R.id.icType);

            checkBox = itemView.findViewById(R.id.checkbox);

            drawInfoList = itemView.findViewById(R.id.rcDrawInfo);
            groupNumberList = itemView.findViewById(R.id.rcGroupNumber);

            // Uses the adapter's context field, which onCreateViewHolder assigns just before this
            // constructor runs.
            drawInfoList.setLayoutManager(new LinearLayoutManager(context));
            groupNumberList.setLayoutManager(new LinearLayoutManager(context));

            // The nested lists do not scroll on their own; the outer list scrolls the whole row.
            drawInfoList.setNestedScrollingEnabled(false);
            groupNumberList.setNestedScrollingEnabled(false);

            drawInfoList.setHasFixedSize(true);
            groupNumberList.setHasFixedSize(true);

            totalMoney = itemView.findViewById(R.id.tvTotalMoney);
            indexText = itemView.findViewById(R.id.tvIndex);
            removeButton = itemView.findViewById(R.id.btnRemoveItem);
            groupNameText = itemView.findViewById(R.id.tvNameGroup);

            // Each holder keeps one adapter of each kind for its lifetime; binding swaps their
            // data instead of creating new adapters.
            groupAdapter = new CartGroupAdapter();
            groupNumberList.setAdapter(groupAdapter);

            drawInfoAdapter = new DrawHistoryAdapter();
            drawInfoList.setAdapter(drawInfoAdapter);
            editButton = itemView.findViewById(R.id.btnEditDraw);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the row position set in onBindViewHolder, so the click stores the
                    // new check state at that index.
                    int position = (Integer) v.getTag();
                    checkedStates.set(position, ((CheckBox)v).isChecked());
                }
            });
        }
    }

    @NonNull
    @Override
    public CartAdapter.CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must run before the holder is constructed, because the holder builds its layout managers
        // from this context.
        context = parent.getContext();
        View view = TextBuilderUtils.inflateView(parent, R.layout.item_cart, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartAdapter.CartViewHolder holder, int position) {

        // The icon is chosen by game type string; a type matching none of these cases sets no
        // icon.
        switch (items.get(position).getGameType()) {
            case "keno":
                holder.typeIcon.setImageResource(R.drawable.logo_keno);
                break;
            case "power":
                holder.typeIcon.setImageResource(R.drawable.logo_power);
                break;
            case "mega":
                holder.typeIcon.setImageResource(R.drawable.logo_mega);
                break;
            case "max3d":
                holder.typeIcon.setImageResource(R.drawable.ic_max3d);
                break;
            case "max4d":
                holder.typeIcon.setImageResource(R.drawable.logo_4d);
                break;
            case "max3dplus":
                holder.typeIcon.setImageResource(R.drawable.ic_max3d_plus);
                break;
            case "max3dplusom":
                holder.typeIcon.setImageResource(R.drawable.logo_max3d_roll);
                break;
        }

        String discountVal;
        // Amount times 1000 times (1 + fee rate), truncated to a whole number; keno uses its own
        // rate. With amount 10 and a rate of 0.1, the result is about 11000.
        if (items.get(position).getGameType().equals("keno")) {
            discountVal = AppUtils.formatVndLong((long)(items.get(position).getAmount() * 1000 * (1.0 + UserSession.getKenoFeeRate())));
        } else {
            discountVal = AppUtils.formatVndLong((long)(items.get(position).getAmount() * 1000 * (1.0 + UserSession.getFeeRate())));
        }

        holder.totalMoney.setText(discountVal); // thanh tien
        // Row numbers shown to the user start at 1, so position 0 displays "#1".
        holder.indexText.setText(TextBuilderUtils.newBuilder("#").append(position+1).toString());
        // setChecked does not fire the click listener, so restoring the stored state here does not
        // write it back.
        holder.checkBox.setChecked(checkedStates.get(position));
        holder.checkBox.setTag(position);
        holder.removeButton.setTag(position);
        // A new listener is attached on every bind; it finds the row through the tag set just
        // above.
        holder.removeButton.setOnClickListener(new RemoveItemClickListener(this));
        holder.editButton.setTag(position);
        holder.editButton.setOnClickListener(new GameOptionsClickListener(this));

        holder.groupNameText.setText(LotteryTables.labelFor(items.get(position).getGameType(), items.get(position).getPlayType()));
        holder.groupNameText.setVisibility(View.VISIBLE);

        CartGroupAdapter groupAdapter = holder.groupAdapter;
        // The group adapter gets the item, database, this adapter and the row position, so it can
        // call onRefreshRequired on this adapter later.
        groupAdapter.cart = items.get(position);
        groupAdapter.realm = realm;
        groupAdapter.cartAdapter = this;
        groupAdapter.cartPosition = position;
        groupAdapter.notifyDataSetChanged();

        DrawHistoryAdapter cartHistoryAdapter = holder.drawInfoAdapter;
        cartHistoryAdapter.drawSource = items.get(position);
        cartHistoryAdapter.realm = realm;
        cartHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the position unchanged.
     */
    public int getCartIndex(int position) {
        return position;
    }

    /** A row lost a number group; a row left without groups is gone, and its checkbox state with it. */
    public void onRefreshRequired(int position) {
        // States are dropped only when there are more of them than items; for example, 3 states
        // and 2 remaining items remove the entry at position.
        if (checkedStates.size() > items.size()) {
            checkedStates.remove(position);
        }
        notifyDataSetChanged();
    }
}
