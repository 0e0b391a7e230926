/*
 * A single-constant enum whose only value is CHECK_SAME_VALUES_BEFORE_SET.
 */
package unnamed;

public enum SameValueCheck {
    CHECK_SAME_VALUES_BEFORE_SET
}
