package unnamed;

import java.util.Comparator;

/**
 * Orders comparables from greatest to least (kotlin.comparisons.ReverseOrderComparator, which is
 * not public).
 */
public final class ReverseOrderComparator implements Comparator<Comparable<Object>> {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        return b.compareTo(a);
    }
}
