/*
 * Supplies spinner rows from the shared static list BankCatalog.banks, inflating
 * R.layout.item_bank and filling a name line and a second line built from the bank's English name
 * and code. The closed view and the drop-down rows read the same list position by position, and
 * with a single view type the spinner can reuse any row at any position.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.alvalio.myvl.R;

public class BankSpinnerAdapter implements SpinnerAdapter {

    /**
     * Obtained once in the constructor from the context's layout inflater service and used by both
     * view methods.
     */
    public LayoutInflater inflater;

    public BankSpinnerAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a new row is inflated, with no parent attached.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bank, null);
        }

        TextView tvName = convertView.findViewById(R.id.tvName);
        TextView tvForeignName = convertView.findViewById(R.id.tvForeignName);

        tvName.setText(getItem(position).label);
        // The second line is always written, so an English name "Name" with code "C" shows "Name
        // (C)".
        tvForeignName.setText(getItem(position).englishName + " (" + getItem(position).code+")");

        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        // The count is the catalog size, so valid positions run from 0 to size minus 1.
        return BankCatalog.banks.size();
    }

    @Override
    public BankCatalog.Bank getItem(int position) {
        return BankCatalog.banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; because hasStableIds returns false, the spinner does not rely on
        // these ids.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bank, null);
        }

        TextView tvName = convertView.findViewById(R.id.tvName);
        TextView tvForeignName = convertView.findViewById(R.id.tvForeignName);

        tvName.setText(getItem(position).label);
        // With an empty English name the second line is not written here.
        if (getItem(position).englishName.length() > 0) {
            tvForeignName.setText(getItem(position).englishName + " (" + getItem(position).code+")");
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
