/*
 * RecyclerView adapter listing cart items with their prize results. Each bind runs PrizeCalculator
 * for the item against the CartDatabase and shows the message and formatted amount, or a no-prize
 * text with zero. Each row owns a nested GroupNumberAdapter, which every bind points at the row's
 * item and the shared group names and then refreshes.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.util.ArrayList;

public class TicketPrizeAdapter extends RecyclerView.Adapter<TicketPrizeAdapter.ResultViewHolder>
{
	public Context context;

	public ArrayList<CartItem> items;

	public CartDatabase realm;

	public String[] groupNames;


	public TicketPrizeAdapter(CartDatabase realm, ArrayList<CartItem> items, String[] groupNames)
	{
		this.items = items;
		this.groupNames = groupNames;
		this.realm = realm;
	}


	@Override
	public TicketPrizeAdapter.ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// context must be set before the holder is built, because the holder's constructor reads
		// it for its LinearLayoutManager; this order ensures that.
		context = parent.getContext();

		View row = TextBuilderUtils.inflateView(parent, R.layout.item_result, parent, false);
		
		return new ResultViewHolder(row);
	}

	@Override
	public void onBindViewHolder(TicketPrizeAdapter.ResultViewHolder holder, int pos)
	{
		// The prize is recomputed on every bind, including rebinds while scrolling.
		PrizeCalculator p = new PrizeCalculator(items.get(pos), realm);
		PrizeCalculator.PrizeResult result = p.calculateForGame();
		// A null result and an amount of zero or less both fall to the no-prize text. The message
		// is parsed as HTML, so tags in it render as formatting.
		if(result != null && result.amount > 0L) {
			holder.prizeText.setText(Html.fromHtml(result.message));
			holder.moneyText.setText(AppUtils.formatVndLong(result.amount));
		}
		else {
			holder.prizeText.setText("Bạn không trúng giải nào");
			holder.moneyText.setText(AppUtils.formatVndLong(0L));
		}
		GroupNumberAdapter groupAdapter = holder.groupAdapter;
		groupAdapter.item = items.get(pos);
		groupAdapter.groupNames = groupNames;
		// A full refresh is used because the nested adapter's item and names are replaced
		// wholesale for the recycled row.
		groupAdapter.notifyDataSetChanged();

	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}



	public class ResultViewHolder extends RecyclerView.ViewHolder
	{
		public GroupNumberAdapter groupAdapter;
		public RecyclerView groupNumberList;
		public TextView prizeText, moneyText;

		public ResultViewHolder(View v)
		{
			super(v);
			
			groupNumberList = v.findViewById(R.id.rcGroupNumber);
			// Uses the outer adapter's context, set in onCreateViewHolder just before this
			// constructor runs.
			groupNumberList.setLayoutManager(new LinearLayoutManager(context));
			groupNumberList.setNestedScrollingEnabled(false);
			groupNumberList.setHasFixedSize(true);
			
			prizeText = v.findViewById(R.id.tvGiaiThuong);
			moneyText = v.findViewById(R.id.tvMoney);
			
			groupAdapter = new GroupNumberAdapter();
			groupNumberList.setAdapter(groupAdapter);
		}
	}
}
