package unnamed;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class RangesKt extends RangesBase {
    public static final IntProgression downTo(int start, int end) {
        // Descends from start to end inclusive with step -1, e.g. downTo(3, 1) yields 3, 2, 1.
        return new IntProgression(start, end, -1);
    }

    public static final IntProgression step(IntProgression progression, int step) {
        if (progression != null) {
            boolean isPositive = false;
            if (step > 0) {
                isPositive = true;
            }
            Integer valueOf = Integer.valueOf(step);
            if (valueOf == null) {
                Intrinsics.throwParameterIsNullException("step");
                throw null;
            } else if (isPositive) {
                int first = progression.getFirst();
                int last = progression.getLast();
                // The step must be positive. Its sign follows the progression's direction, e.g.
                // step(downTo(10, 1), 3) gives step -3.
                if (progression.getStep() <= 0) {
                    step = -step;
                }
                return new IntProgression(first, last, step);
            } else {
                throw new IllegalArgumentException("Step must be positive, was: " + valueOf + ".");
            }
        } else {
            Intrinsics.throwParameterIsNullException("$this$step");
            throw null;
        }
    }

    public static final IntRange until(int start, int end) {
        // until is exclusive, e.g. until(0, 3) is 0..2. An end of Integer.MIN_VALUE would
        // underflow in end - 1, so the empty range is returned instead.
        if (end <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(start, end - 1);
    }
}
