/*
 * Lists the draw numbers of one CartItem, each row showing "#" plus the number and a date that
 * DrawCalendar derives from that number. The game type string of drawSource picks both the date
 * pattern and the DrawCalendar method; keno rows include the time of day, while the other listed
 * types show only the day. drawSource must be set before the list is shown, since getItemCount and
 * binding both read it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DrawHistoryAdapter extends RecyclerView.Adapter {

    public CartItem drawSource;
    public CartDatabase realm;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_info, parent, false);
        return new DrawViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SimpleDateFormat sdf = null;
        Date date = null;

        DrawViewHolder holder = (DrawViewHolder) viewHolder;
        // Locale.US keeps the digits ASCII; for example, draw 1234 renders as "#1234".
        holder.codeView.setText(String.format(Locale.US, "#%d", drawSource.getDrawNumbers().get(position)));

        // equals is called on the game type, so that value must be non-null.
        if (drawSource.getGameType().equals("keno")) {
            sdf = new SimpleDateFormat("HH:mm - dd/MM/yyyy", Locale.US);
            date = DrawCalendar.getKenoDrawDate(drawSource.getDrawNumbers().get(position));
        } else if (drawSource.getGameType().equals("power")) {
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            date = DrawCalendar.getPowerDrawDate(drawSource.getDrawNumbers().get(position));
        } else if (drawSource.getGameType().equals("mega")) {
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            date = DrawCalendar.getMegaDrawDate(drawSource.getDrawNumbers().get(position));
        } else if (drawSource.getGameType().equals("max3d")) {
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            date = DrawCalendar.getMax3dDrawDate(drawSource.getDrawNumbers().get(position));
        } else if (drawSource.getGameType().equals("max4d")) {
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            date = DrawCalendar.getMax4dDrawDate(drawSource.getDrawNumbers().get(position));
        } else if (drawSource.getGameType().equals("max3dplus")) {
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            date = DrawCalendar.getMax3dDrawDate(drawSource.getDrawNumbers().get(position));
        }

        // For a game type not listed above, sdf stays null and the date label is left unchanged.
        if(sdf != null) {
            holder.dateView.setText(sdf.format(date));
        }
    }

    @Override
    public int getItemCount() {
        // One row per draw number of drawSource.
        return drawSource.getDrawNumbers().size();
    }

    public class DrawViewHolder extends RecyclerView.ViewHolder {

        public TextView codeView;
        public TextView dateView;

        public DrawViewHolder(View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.tvDrawCode);
            dateView = itemView.findViewById(R.id.tvDrawDate);
        }
    }
}
