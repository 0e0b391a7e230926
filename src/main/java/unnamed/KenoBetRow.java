/*
 * Holds one keno bet row's texts and an optional action that dispatch runs.
 */
package unnamed;

public class KenoBetRow {
    public String title, message, label, options[];
    public ActionCallback callback;

    public void dispatch() {
        if(callback != null) {
            callback.onAction();
        }
    }
}
