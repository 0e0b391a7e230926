package unnamed;

public class MegaPowerRow {
    public String title;
    public String[] tags;

    public RowOwner owner;

    /**
     * Tells the owner (the pick page showing this row) to redraw; a null owner does nothing.
     */
    public void notifyOwner() {
        if(owner != null) {
            owner.onRowChanged();
        }
    }

}
