package unnamed;

/** The pick page that shows a TaskHolder row; told when the row's numbers change elsewhere. */
public interface RowOwner {
    void onRowChanged();
}
