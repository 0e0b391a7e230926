/*
 * Shows a fixed list of bank accounts in a RecyclerView, one row per entry of the static BANKS
 * array, and copies details to the clipboard on tap. onCreateViewHolder keeps the parent's
 * context, which the click listeners in BankViewHolder later use for the clipboard service and for
 * toasts. onBindViewHolder stores the row position as a tag on the row view, and the row's click
 * listener reads that tag back to pick which account number to copy. Tapping the holder-name text
 * copies a constant name instead of a number.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

public class BankAccountAdapter extends RecyclerView.Adapter {

    /**
     * Set by the constructor and replaced by the parent's context each time a row view is created;
     * both click listeners read it only when a tap happens.
     */
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = TextBuilderUtils.inflateView(parent, R.layout.row_item_bank, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankViewHolder viewHolder = (BankViewHolder) holder;
        // The row tag is what the row click listener reads back as the BANKS index, so it is set
        // again on every bind because recycled holders move between positions.
        viewHolder.nameView.setTag(Integer.valueOf(position));
        viewHolder.rowView.setTag(Integer.valueOf(position));
        viewHolder.nameView.setText("Chủ tài khoản: Tập đoàn Ví Dụ");
        // Each label is a fixed prefix plus one field of the entry at this position; position
        // stays in 0..BANKS.length-1 because getItemCount returns the array length.
        viewHolder.bankNameView.setText(TextBuilderUtils.newBuilder("Tên ngân hàng: ").append(BANKS[position].bankName).toString());
        viewHolder.accountView.setText(TextBuilderUtils.newBuilder("STK: ").append(BANKS[position].accountNumber).toString());
        viewHolder.branchView.setText(TextBuilderUtils.newBuilder("Chi nhánh: ").append(BANKS[position].branch).toString());
        viewHolder.logoView.setImageResource(BANKS[position].logoResId);
    }

    @Override
    public int getItemCount() {
        // The row count is tied to the static array, so adding an entry to BANKS adds a row with
        // no other change.
        return BANKS.length;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public BankAccountAdapter(Context context) {
        this.context = context;
    }

    /**
     * Static and public, so it is shared by every adapter instance; each entry gives bank name,
     * account number, branch and logo resource id, in that constructor order.
     */
    public static BankAccount[] BANKS = new BankAccount[]{
        new BankAccount("BIDV","10000000000001","Hà Thành", R.mipmap.bidv_logo),
        new BankAccount("Vietcombank","2000000000002","Thăng Long", R.mipmap.vcb_logo),
        new BankAccount("Sacombank","300000000003","Thủ đô", R.mipmap.sacombank_logo),
        new BankAccount("Vietinbank","400000000004","Hoàn Kiếm", R.mipmap.vietinbank_logo),
        new BankAccount("ACB","5000000005","Phú Thọ", R.mipmap.acb_logo)
    };

    public class BankViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView bankNameView;
        public TextView accountView;
        public TextView branchView;
        public ImageView logoView;
        public View rowView;

        public BankViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            bankNameView = itemView.findViewById(R.id.tvBankName);
            accountView = itemView.findViewById(R.id.tvSTK);
            branchView = itemView.findViewById(R.id.tvBranch);
            logoView = itemView.findViewById(R.id.imgBankLogo);
            this.rowView = itemView;

            // Copies only the fixed holder name, whichever row was tapped, so this listener never
            // reads a tag.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("STK", "Tập đoàn Ví Dụ");
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Đã copy tên chủ tài khoản Tập đoàn Ví Dụ vào bộ nhớ.", Toast.LENGTH_LONG).show();
                }
            });

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag comes from onBindViewHolder; for example, a tap on the third row
                    // reads 2 and copies BANKS[2].accountNumber.
                    int position = (Integer) v.getTag();
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("STK", BANKS[position].accountNumber);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, TextBuilderUtils.newBuilder("Đã copy số tài khoản: ").append(BANKS[position].accountNumber).append(" vào bộ nhớ.").toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
