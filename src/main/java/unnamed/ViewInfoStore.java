/*
 * Tracks layout information for RecyclerView view holders across a layout pass. Each holder maps
 * to a pooled InfoRecord whose flags record whether pre-layout info, post-layout info and a
 * disappearing mark are present; the add methods create records lazily and set bits,
 * popFromLayoutStep reads and clears the PRE or POST bit, and a record is recycled once neither
 * bit remains. removeViewHolder drops a holder from both the old-changed array and the map,
 * recycling its record.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.core.util.Pools;

public class ViewInfoStore {
    /**
     * Distinct bits, so a record may hold any mix, e.g. PRE and POST together give 12.
     */
    private static final int FLAG_DISAPPEARED = 1;
    private static final int FLAG_PRE = 4;
    private static final int FLAG_POST = 8;

    public final ArrayMap<RecyclerView.ViewHolder, InfoRecord> mLayoutHolderMap
            = new ArrayMap<>();

    public final LongSparseArray<RecyclerView.ViewHolder> mOldChangedHolders
            = new LongSparseArray<>();

    public ViewInfoStore() {


    }

    public void addToPreLayout(RecyclerView.ViewHolder holder,
                               RecyclerView.ItemAnimator.ItemHolderInfo info) {
        // Creates a pooled record on first use; calling again for the same holder replaces
        // preInfo.
        InfoRecord record = mLayoutHolderMap.getOrDefault(holder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            mLayoutHolderMap.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= FLAG_PRE;
    }

    public void addToPostLayout(RecyclerView.ViewHolder holder,
                                RecyclerView.ItemAnimator.ItemHolderInfo info) {
        // Mirrors addToPreLayout for the post-layout side.
        InfoRecord record = mLayoutHolderMap.getOrDefault(holder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            mLayoutHolderMap.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= FLAG_POST;
    }

    /**
     * Marks the holder as disappearing, creating a record if needed; removeFromDisappearedInLayout
     * clears this bit again.
     */
    public void addToDisappearedInLayout(RecyclerView.ViewHolder holder) {
        InfoRecord record = mLayoutHolderMap.getOrDefault(holder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            mLayoutHolderMap.put(holder, record);
        }
        record.flags |= FLAG_DISAPPEARED;
    }

    public boolean isDisappearing(RecyclerView.ViewHolder holder) {
        final InfoRecord record = mLayoutHolderMap.getOrDefault(holder, null);
        return record != null && ((record.flags & FLAG_DISAPPEARED) != 0);
    }

    /**
     * Returns the info for the PRE or POST bit and clears that bit; null if the holder is unknown
     * or the bit is not set, and a set bit other than these throws. Example: flags 12, pop PRE
     * leaves 8 and keeps the record, then pop POST leaves 0 and frees it. With flags 5, popping
     * PRE leaves 1 and the record is freed, dropping the disappearing mark.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popFromLayoutStep(RecyclerView.ViewHolder holder, int flag) {
        final int index = mLayoutHolderMap.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = mLayoutHolderMap.valueAt(index);
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flag == FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == FLAG_POST) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if not pre-post flag is left, clear.
            if ((record.flags & (FLAG_PRE | FLAG_POST)) == 0) {
                mLayoutHolderMap.removeAt(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    public void removeFromDisappearedInLayout(RecyclerView.ViewHolder holder) {
        final InfoRecord record = mLayoutHolderMap.getOrDefault(holder, null);
        if (record == null) {
            // Unknown holders are ignored.
            return;
        }
        record.flags &= ~FLAG_DISAPPEARED;
    }

    public void removeViewHolder(RecyclerView.ViewHolder holder) {
        // Scans from the end and stops at the first match, so at most one entry is removed.
        for (int i = mOldChangedHolders.size() - 1; i >= 0; i--) {
            if (holder == mOldChangedHolders.valueAt(i)) {
                // mark the slot as deleted; the array is compacted later
                mOldChangedHolders.removeAt(i);
                break;
            }
        }
        final InfoRecord info = mLayoutHolderMap.remove(holder);
        if (info != null) {
            InfoRecord.recycle(info);
        }
    }

    public static class InfoRecord {
        public int flags;

        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;

        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

        /**
         * Keeps up to 20 spare records; releases beyond that are dropped.
         */
        public static Pools.Pool<InfoRecord> pool = new Pools.SimplePool<>(20);

        public static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            return (record == null) ? new InfoRecord() : record;
        }

        /**
         * Clears every field before pooling so a reused record starts empty; releasing a record
         * already in the pool throws.
         */
        public static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            pool.release(record);
        }
    }

    public interface ProcessCallback {
    }
}
