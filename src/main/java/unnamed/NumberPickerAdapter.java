/*
 * RecyclerView adapter showing a grid of numbers from a NumberItem list. Each cell is styled by
 * its selected flag, and its count is shown only while analysis is enabled. Every bind tags the
 * cell with its position and attaches a NumberClickListener built with this adapter, so a click
 * can be traced back to an entry in numbers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.util.ArrayList;

/**
 * Grid of pickable numbers, each with a stats count shown only while the analysis is on.
 */
public class NumberPickerAdapter extends RecyclerView.Adapter<NumberPickerAdapter.NumberViewHolder>
{
	public MegaPowerRow row;
	
	public Context context;

	public ArrayList<NumberItem> numbers;
	
	public NumberPickerAdapter(ArrayList<NumberItem> numbers, MegaPowerRow row)
	{
		this.numbers = numbers;
		this.row = row;
	}

	@Override
	public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// context is refreshed from the parent each time a holder is created and stays null until
		// the first one is made.
		context = parent.getContext();
		
		View row = TextBuilderUtils.inflateView(parent, R.layout.item_number_picker, parent, false);

		return new NumberViewHolder(row);
	}

	@Override
	public void onBindViewHolder(NumberViewHolder holder, int pos)
	{
		NumberItem item = numbers.get(pos);
		// Both values go through String.valueOf, because setText with a bare int would be read as
		// a string resource id.
		holder.numberView.setText(String.valueOf(item.number));
		holder.statsView.setText(String.valueOf(item.count));

		// Stats use GONE when the analysis is off, so they take no space. Highlighted counts are red,
		// others dark green.
		boolean logged = UserSession.isAnalysisEnabled();
		if(logged) {
			holder.statsView.setVisibility(View.VISIBLE);
			holder.statsView.setTextColor(this.numbers.get(pos).lastDraw ? Color.RED :  Color.rgb(0, 109, 11));
		}
		else {
			holder.statsView.setVisibility(View.GONE);
		}

		// Both branches set the background and the text color, since a recycled holder keeps
		// whatever the previous item left.
		if(item.selected) {
			holder.numberView.setBackgroundResource(R.drawable.bg_number_select);
			holder.numberView.setTextColor(Color.WHITE);
		}
		else {
			holder.numberView.setBackgroundResource(R.drawable.bg_number);
			holder.numberView.setTextColor(Color.rgb(133, 133, 135));
		}

		// The tag stores the bound position for the click listener, and a fresh listener is
		// attached on every bind.
		holder.numberView.setTag(pos);
		holder.numberView.setOnClickListener(new NumberClickListener(this));
	}

	@Override
	public int getItemCount()
	{
		return numbers.size();
	}


	
	public class NumberViewHolder extends RecyclerView.ViewHolder
	{
		public TextView numberView, statsView;

		public NumberViewHolder(View v)
		{
			super(v);

			numberView = v.findViewById(R.id.tvNumber);
			statsView = v.findViewById(R.id.tvThongKe);

		}
	}
}
