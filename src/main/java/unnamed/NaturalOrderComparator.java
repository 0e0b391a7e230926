/*
 * Orders values by their own compareTo and is used through a shared singleton. reversed hands back
 * the matching reverse singleton instead of wrapping this one.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public int compare(Object a, Object b) {
        // Both arguments must implement Comparable; anything else fails here with
        // ClassCastException before the null checks run.
        Comparable comparable = (Comparable) a;
        Comparable comparable2 = (Comparable) b;
        // Null arguments are rejected through Intrinsics, naming the parameter; the throw null
        // after it ends the branch for the compiler.
        if (comparable == null) {
            Intrinsics.throwParameterIsNullException("a");
            throw null;
        } else if (comparable2 == null) {
            Intrinsics.throwParameterIsNullException("b");
            throw null;
        } else {
            return comparable.compareTo(comparable2);
        }
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return ReverseOrderComparator.INSTANCE;
    }
}
