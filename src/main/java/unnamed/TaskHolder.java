package unnamed;

public class TaskHolder {
    public String title;
    public String[] tags;

    public RowOwner owner;

    /**
     * Tells the owner (the pick page showing this row) to redraw; a null owner does nothing.
     */
    public void release() {
        if(owner != null) {
            owner.onRowChanged();
        }
    }

}
