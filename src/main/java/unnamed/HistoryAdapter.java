/*
 * Binds purchase-history tickets to rows that show the game icon, game label, total money, the
 * ticket's number groups and its draws. Each row holds two nested RecyclerViews, and their
 * adapters are given the current ticket on every bind. When historyType is "bought", bind also
 * runs PrizeCalculator against realm to fill in the prize area. The image button then opens
 * ImageActivity for the ticket found through the button's tag. onCreateViewHolder must set context
 * before the holder is built, because the holder's layout managers and the click handler both use
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.functions.history.resimage.ImageActivity;

import java.util.ArrayList;

/**
 * Shows one row per ticket. When historyType is "bought", the row also gets the image link button and
 * a prize check.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced in onCreateViewHolder by the parent's context, so the value given to the
     * constructor is overwritten once rows are created.
     */
    public Context context;
    /**
     * Compared against "bought" in bind and in holder creation; a null value would throw on those
     * equals calls.
     */
    public String historyType;
    /**
     * Passed to PrizeCalculator together with the ticket on each bind of a bought row.
     */
    public CartDatabase realm;
    public ArrayList<CartItem> tickets;

    public HistoryAdapter(final Context context, final ArrayList<CartItem> tickets, final CartDatabase realm, final String historyType) {
        this.tickets = tickets;
        this.context = context;
        this.realm = realm;
        this.historyType = historyType;
    }

    @Override
    public int getItemCount() {
        return this.tickets.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HistoryAdapter.HistoryViewHolder historyViewHolder = (HistoryAdapter.HistoryViewHolder) holder;
        // The position is stored on the button so the shared click handler can find the ticket;
        // each rebind of a recycled row refreshes it.
        historyViewHolder.imageLinkButton.setTag(position);
        if (this.historyType.equals("bought")) {
            historyViewHolder.imageLinkButton.setVisibility(View.VISIBLE);
        } else {
            historyViewHolder.imageLinkButton.setVisibility(View.GONE);
        }
        historyViewHolder.totalMoneyText.setText("Tổng tiền: " + AppUtils.formatVndMillis(this.tickets.get(position).getTotalMoney()));
        final TextView groupNameView = historyViewHolder.groupNameText;
        final ArrayList<CartItem> tickets = this.tickets;
        groupNameView.setText(LotteryTables.labelFor(tickets.get(position).getGame(), tickets.get(position).getPlayType()));
        final GroupNumberAdapter numberAdapter = historyViewHolder.numberAdapter;
        // The nested adapters are reused by recycled holders, so each gets the new ticket and is
        // notified to redraw its list.
        numberAdapter.item = this.tickets.get(position);
        numberAdapter.notifyDataSetChanged();
        final DrawHistoryAdapter drawAdapter = historyViewHolder.drawAdapter;
        drawAdapter.drawSource = this.tickets.get(position);
        drawAdapter.notifyDataSetChanged();
        final ImageView typeIconView = historyViewHolder.typeIcon;
        final String gameCode = this.tickets.get(position).getGame();
        // Game codes map first to an index and then to a drawable; a code not listed leaves -1,
        // and no image is set for it.
        int iconIndex = -1;
        switch (gameCode) {
            case "max3dplusom": {
                iconIndex = 6;
                break;
            }
            case "mega": {
                iconIndex = 2;
                break;
            }
            case "max3d": {
                iconIndex = 3;
                break;
            }
            case "max4d": {
                iconIndex = 4;
                break;
            }
            case "keno": {
                iconIndex = 0;
                break;
            }
            case "power": {
                iconIndex = 1;
                break;
            }
            case "max3dplus": {
                iconIndex = 5;
                break;
            }
            default: {
                break;
            }
        }
        switch (iconIndex) {
            default: {
                break;
            }
            case 6: {
                typeIconView.setImageResource(R.drawable.logo_max3d_roll);
                break;
            }
            case 5: {
                typeIconView.setImageResource(R.drawable.ic_max3d_plus);
                break;
            }
            case 4: {
                typeIconView.setImageResource(R.drawable.logo_4d);
                break;
            }
            case 3: {
                typeIconView.setImageResource(R.drawable.ic_max3d);
                break;
            }
            case 2: {
                typeIconView.setImageResource(R.drawable.logo_mega);
                break;
            }
            case 1: {
                typeIconView.setImageResource(R.drawable.logo_power);
                break;
            }
            case 0: {
                typeIconView.setImageResource(R.drawable.logo_keno);
                break;
            }
        }
        if (this.historyType.equals("bought")) {
            // The prize is recalculated on every bind of a bought row, using the shared realm.
            final PrizeCalculator.PrizeResult result = new PrizeCalculator(tickets.get(position), realm).calculateForGame();
            if (result != null && result.amount > 0L) {
                historyViewHolder.prizeLayout.setVisibility(View.VISIBLE);
                historyViewHolder.prizeText.setText(Html.fromHtml(result.message));
                historyViewHolder.prizeMoneyText.setText(AppUtils.formatVndLong(result.amount));
                // Returning here keeps the layout visible and skips the hide at the end.
                return;
            }
            // A zero amount still shows the prize area, with a fixed red message and a formatted
            // zero.
            if (result != null && result.amount == 0L) {
                historyViewHolder.prizeLayout.setVisibility(View.VISIBLE);
                historyViewHolder.prizeText.setText(Html.fromHtml("<font color='red'>Vé không trúng thưởng.</font>"));
                historyViewHolder.prizeMoneyText.setText(AppUtils.formatVndLong(0L));
                return;
            }
        }
        // Reached for rows that are not bought, for a null result, or for a negative amount.
        historyViewHolder.prizeLayout.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Must run before the holder is built, because the holder constructor reads context for
        // its layout managers.
        this.context = viewGroup.getContext();
        return new HistoryAdapter.HistoryViewHolder(TextBuilderUtils.inflateView(viewGroup, R.layout.item_history, viewGroup, false));
    }

    /**
     * This is an inner class so it can read the adapter's historyType, realm, context and tickets.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeIcon;
        public RecyclerView drawInfoList;
        public RecyclerView groupNumberList;
        public TextView imageLinkButton;
        public TextView groupNameText;
        public GroupNumberAdapter numberAdapter;
        public DrawHistoryAdapter drawAdapter;
        public LinearLayout prizeLayout;
        public TextView prizeText;
        public TextView prizeMoneyText;
        public TextView totalMoneyText;

        public HistoryViewHolder(final View view) {
            super(view);
            this.drawInfoList = view.findViewById(R.id.rcDrawInfo);
            this.groupNumberList = view.findViewById(R.id.rcGroupNumber);
            this.totalMoneyText = view.findViewById(R.id.tvTotalMoney);
            this.typeIcon = view.findViewById(R.id.icType);
            this.imageLinkButton = view.findViewById(R.id.viewImg);
            this.groupNameText = view.findViewById(R.id.tvNameGroup);
            this.numberAdapter = new GroupNumberAdapter();
            this.groupNumberList.setAdapter(numberAdapter);
            this.drawAdapter = new DrawHistoryAdapter();
            this.drawInfoList.setAdapter(drawAdapter);
            // Both nested lists are vertical LinearLayoutManagers built on the adapter's current
            // context.
            this.drawInfoList.setLayoutManager(new LinearLayoutManager(context));
            this.groupNumberList.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is off so the inner lists do not scroll on their own inside the
            // outer list.
            this.drawInfoList.setNestedScrollingEnabled(false);
            this.groupNumberList.setNestedScrollingEnabled(false);
            this.drawInfoList.setHasFixedSize(true);
            this.groupNumberList.setHasFixedSize(true);
            this.prizeLayout = view.findViewById(R.id.laNamePrize);
            this.prizeText = view.findViewById(R.id.tvGiaiThuong);
            this.prizeMoneyText = view.findViewById(R.id.tvMoney);
            // The listener is attached only when the holder is created while historyType is
            // "bought".
            if (HistoryAdapter.this.historyType.equals("bought")) {
                this.imageLinkButton.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        // The tag holds the position from the last bind, not a stable id.
                        int position = (Integer) clickedView.getTag();
                        String imageId = HistoryAdapter.this.tickets.get(position).getImageId();
                        Intent intent = new Intent(HistoryAdapter.this.context, ImageActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context
                        // is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Non-keno tickets pass twice their draw count, so 3 draws give 6; keno
                        // tickets pass 0.
                        intent.putExtra("ky", !HistoryAdapter.this.tickets.get(position).getGame().equals("keno") ? HistoryAdapter.this.tickets.get(position).getDraws().size() * 2 : 0);
                        intent.putExtra("imgId", imageId);
                        intent.putExtra("game", HistoryAdapter.this.tickets.get(position).getGame());
                        HistoryAdapter.this.context.startActivity(intent);
                    }
                }));
            }

        }
    }
}
