package unnamed;

/**
 * Base of RangesKt (the part class kotlin.ranges.RangesKt___RangesKt, which is not public).
 */
public class RangesBase {
}
