package unnamed;

/**
 * Told when a Keno bet row is tapped.
 */
public interface KenoCallback {
    void onRowClick(KenoBetRow row, int position);
}
