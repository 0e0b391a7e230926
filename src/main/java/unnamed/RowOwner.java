package unnamed;

/** The pick page that shows a MegaPowerRow; told when the row's numbers change elsewhere. */
public interface RowOwner {
    void onRowChanged();
}
