/*
 * Shows the config items of one cart as RecyclerView rows, each with a delete button. The caller
 * sets cart before the list is shown, and sets realm, cartAdapter and cartPosition to make
 * deleting work. getItemCount and onBindViewHolder both read cart's item list. Binding fills the
 * title, a label for the description and, for some game types, an amount. A delete click looks up
 * the stored cart index through cartAdapter, removes the row's item through realm, then asks
 * cartAdapter to refresh that cart.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public class CartGroupAdapter extends RecyclerView.Adapter {

    public CartItem cart;

    public Context context;

    public CartDatabase realm;
    public CartAdapter cartAdapter;
    public int cartPosition;

    @Override
    public int getItemCount() {
        // If cart or its item list is null, the exception is swallowed and the list shows zero
        // rows.
        int size = 0;
        try{
            size = cart.getItems().size();
        }
        catch (Exception ignored){}
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        ConfigItem item = cart.getItems().get(position);

        holder.nameView.setText(item.getTitle());

        // Known description codes get fixed labels; any other description is shown unchanged.
        switch (item.getDescription()){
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
                holder.groupNumberView.setText(item.getDescription());
                break;
        }

        // The amount is shown only for these four game types and hidden otherwise, so a recycled
        // row never keeps a stale amount.
        if(cart.getGameType().equals("keno") || cart.getGameType().equals("max3d")
                || cart.getGameType().equals("max3dplus") || cart.getGameType().equals("max4d")){
            // The count is cast to long and suffixed with k, so a count of 20 shows as 20k.
            holder.moneyView.setText((long) item.getCount()+"k");
            holder.moneyView.setVisibility(View.VISIBLE);
        }
        else
            holder.moneyView.setVisibility(View.GONE);

        // Storing the position as the tag lets the click handler read the row index when the
        // button is clicked.
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(v -> {
            // Clicks do nothing until both realm and cartAdapter are set.
            if(realm != null && cartAdapter != null) {
                int index = (int) v.getTag();
                // cartPosition is turned by cartAdapter into the index the database uses before
                // the item is removed.
                int cartIndex = cartAdapter.getCartIndex(cartPosition);
                realm.removeConfigItem(cartIndex, index);
                cartAdapter.onRefreshRequired(cartPosition);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = TextBuilderUtils.inflateView(parent, R.layout.item_group_cart, parent, false);
        return new GroupViewHolder(view);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public TextView groupNumberView;
        public TextView moneyView;
        public ImageButton deleteButton;

        public GroupViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvNameTable);
            groupNumberView = itemView.findViewById(R.id.tvGroupNumber);
            moneyView = itemView.findViewById(R.id.tvMoney);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }
    }
}
