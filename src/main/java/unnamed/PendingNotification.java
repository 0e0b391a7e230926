package unnamed;

import io.realm.RealmObject;

/**
 * Realm model of a received push message, listed newest first by time.
 */
public class PendingNotification extends RealmObject {
    public String title;
    public String body;
    public String action;
    public String data;
    public long time;
}
