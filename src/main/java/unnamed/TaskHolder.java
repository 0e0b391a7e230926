package unnamed;

public class TaskHolder {
    public String title;
    public String[] tags;

    public Holder owner;

    /**
     * A non-null owner must be a PlayerCallback, or the cast throws ClassCastException; a null
     * owner does nothing.
     */
    public void release() {
        if(owner != null) {
            PlayerCallback callback = (PlayerCallback) owner;
            callback.player.refresh();
            callback.player.panel.content.update();
        }
    }

}
