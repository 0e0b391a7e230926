/*
 * Each row reads its PendingNotification straight from the RealmResults by position, so the row
 * count and content come from that result set and the adapter keeps no copy. Each holder looks up
 * its three text views once, when it is created, and each bind only sets their text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.realm.RealmResults;

/**
 * The stored push messages, one row each: title, body and the time it arrived.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    public final Context context;
    public final RealmResults<PendingNotification> notifications;

    public NotificationAdapter(Context context, RealmResults<PendingNotification> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to RecyclerView to attach the row to its
        // parent.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PendingNotification notification = notifications.get(position);
        holder.title.setText(notification.title);
        holder.body.setText(notification.body);
        // time is read as epoch milliseconds and shown in the device's default time zone as hours
        // and minutes, then day/month/year. Locale.US keeps the digits ASCII, and a new formatter
        // is built on every bind.
        holder.time.setText(new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US).format(new Date(notification.time)));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title, body, time;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            body = view.findViewById(R.id.tvBody);
            time = view.findViewById(R.id.tvTime);
        }
    }
}
