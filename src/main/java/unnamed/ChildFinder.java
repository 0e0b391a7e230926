/*
 * Finds a child view by comparing the child's start and end with the parent's start and end, all
 * read through ChildCallback. findChild walks a range of indexes and checkChild tests one view.
 * Both load the four positions into the single ChildBounds object, set its flags and then ask
 * boundsMatch, so that object's fields hold the last child examined. Both methods treat a flag
 * value of 0 as asking for no test.
 */
package unnamed;

import android.view.View;

public class ChildFinder {
    public final ChildCallback callback;
    public ChildBounds bounds;

    public ChildFinder(ChildCallback callback) {
        this.callback = callback;
        this.bounds = new ChildBounds();
    }

    /**
     * Scans from fromIndex up to, but not including, toIndex. A child that matches
     * preferredBoundFlags is returned at once. Otherwise each child that matches
     * acceptableBoundFlags replaces the one before it, so the last acceptable child in scan order
     * wins. For example, scanning 0 to 5 with no preferred match and acceptable matches at 1 and 3
     * returns child 3. An empty range or no match returns null.
     */
    public View findChild(int fromIndex, int toIndex, int preferredBoundFlags, int acceptableBoundFlags) {
        int start = callback.getParentStart();
        int end = callback.getParentEnd();
        // A toIndex below fromIndex makes the scan go backwards: going from 4 to -1 visits 4, 3,
        // 2, 1 and 0.
        int next = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = callback.getChildAt(i);
            final int childStart = callback.getChildStart(child);
            final int childEnd = callback.getChildEnd(child);
            bounds.setBounds(start, end, childStart, childEnd);
            // The zero check matters because boundsMatch returns true when no flag is set, and
            // without it every child would match.
            if (preferredBoundFlags != 0) {
                bounds.resetFlags();
                bounds.addFlags(preferredBoundFlags);
                if (bounds.boundsMatch()) {
                    // found a perfect match
                    return child;
                }
            }
            if (acceptableBoundFlags != 0) {
                bounds.resetFlags();
                bounds.addFlags(acceptableBoundFlags);
                if (bounds.boundsMatch()) {
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    /**
     * Unlike boundsMatch on its own, flags of 0 give false here.
     */
    public boolean checkChild(View child, int flags) {
        bounds.setBounds(callback.getParentStart(), callback.getParentEnd(),
                callback.getChildStart(child), callback.getChildEnd(child));
        boolean accepted = false;
        if (flags != 0) {
            bounds.resetFlags();
            bounds.addFlags(flags);
            accepted = bounds.boundsMatch();
        }
        return accepted;
    }

    public static class ChildBounds {
        public int boundFlags = 0;

        public int parentStart, parentEnd, childStart, childEnd;

        void setBounds(int parentStart, int parentEnd, int childStart, int childEnd) {
            this.parentStart = parentStart;
            this.parentEnd = parentEnd;
            this.childStart = childStart;
            this.childEnd = childEnd;
        }

        void resetFlags() {
            boundFlags = 0;
        }

        void addFlags(int flags) {
            boundFlags |= flags;
        }

        // Each 4-bit group of boundFlags holds the accepted compare() results for one pair:
        // bits 0-2 child start vs parent start, 4-6 child start vs parent end,
        // 8-10 child end vs parent start, 12-14 child end vs parent end.
        public boolean boundsMatch() {
            // A group with no bits set is not tested. For example, 0x6003 accepts a child start at
            // or after the parent start and a child end at or before the parent end. With
            // childStart 10 and parentStart 0, compare gives 1, which is inside 0x3. With childEnd
            // 50 and parentEnd 100, it gives 4 << 12 = 0x4000, which is inside 0x6000, so the
            // method returns true.
            if ((boundFlags & 0x7) != 0) {
                if ((boundFlags & (compare(childStart, parentStart) << 0)) == 0) {
                    return false;
                }
            }

            if ((boundFlags & 0x70) != 0) {
                if ((boundFlags & (compare(childStart, parentEnd) << 4)) == 0) {
                    return false;
                }
            }

            if ((boundFlags & 0x700) != 0) {
                if ((boundFlags & (compare(childEnd, parentStart) << 8)) == 0) {
                    return false;
                }
            }
            if ((boundFlags & 0x7000) != 0) {
                if ((boundFlags & (compare(childEnd, parentEnd) << 12)) == 0) {
                    return false;
                }
            }
            return true;
        }

        // 1 if greater, 2 if equal, 4 if less
        public int compare(int x, int y) {
            // Each outcome is a single bit, so after it is shifted into its group, one AND shows
            // whether that outcome is accepted.
            if (x > y) {
                return 1;
            }
            if (x == y) {
                return 2;
            }
            return 4;
        }
    }

    /**
     * The parent and child positions are compared directly, so all four position methods must
     * report them in one coordinate space.
     */
    public interface ChildCallback {
        View getChildAt(int index);
        int getParentStart();
        int getParentEnd();
        int getChildStart(View view);
        int getChildEnd(View view);
    }
}
