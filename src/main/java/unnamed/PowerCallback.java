package unnamed;

/** Opens the pick page of a tapped Mega/Power row. */
public interface PowerCallback {
    void onClick(MegaPowerRow row, int position);
}
