package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map that groups its values in a list per key and keeps its entries in a linked list,
 * ordered from the most recently used entry to the least recently used one.
 *
 * @param <K> Key type
 * @param <V> Value type
 */
public class GroupedLinkedMap<K extends Evictable, V> {
    /**
     * Sentinel node: an empty map is head linked to itself, head.next is the most recent entry and
     * head.prev the least recent.
     */
    public final LinkedEntry<K, V> head = new LinkedEntry<>();
    public final Map<K, LinkedEntry<K, V>> entryByKey = new HashMap<>();

    /**
     * Moves the entry of the given key to the head and removes and returns its last value,
     * or null if it has none.
     */
    public V get(K key) {
        LinkedEntry<K, V> entry = entryByKey.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            entryByKey.put(key, entry);
        } else {
            // The map keeps the key it already holds, so the equal key passed in is released.
            key.release();
        }

        // A key with no values still moves to the head, so even a miss marks it as recently used.
        makeHead(entry);

        return entry.pop();
    }

    /**
     * Adds a value to the list of its key; the entry of a new key is added at the tail.
     */
    public void put(K key, V value) {
        LinkedEntry<K, V> entry = entryByKey.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            // New keys start at the tail; only get moves an entry towards the head.
            makeTail(entry);
            entryByKey.put(key, entry);
        } else {
            key.release();
        }
        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }
        entry.values.add(value);
    }

    /**
     * remove and return a value of the least recently used entry that has one,
     * else return null
     */
    public V removeLast() {
       LinkedEntry<K, V> last = head.prev;
       while (!last.equals(head)) {
           V removed = last.pop();
           if (removed != null) {
               return removed;
           } else {
               // Entries without values are dropped from the list and the map.
               removeLruEntry(last);
               entryByKey.remove(last.key);
               last.key.release();
           }
           // Unlinking leaves the removed entry's own links untouched, so last.prev still leads to
           // the next older entry.
           last = last.prev;
       }

       return null;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        LinkedEntry<K, V> current = head.next;
        while (!current.equals(head)) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.values != null ? current.values.size() : 0).append("}, ");
            current = current.next;
        }
        if (hadAtLeastOneItem) {
            // Drops the trailing ", " after the last entry.
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    /**
     * add entry to the head of the map
     */
    private void makeHead(LinkedEntry<K, V> entry) {
        // Harmless for a fresh entry, which points to itself, so unlinking it changes nothing.
        removeLruEntry(entry);
        entry.prev = head;
        entry.next = head.next;
        updateAnchors(entry);
    }

    /**
     * add entry to the tail of the map
     */
    private void makeTail(LinkedEntry<K, V> entry) {
        removeLruEntry(entry);
        entry.prev = head.prev;
        entry.next = head;
        updateAnchors(entry);
    }

    private void removeLruEntry(LinkedEntry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    private void updateAnchors(LinkedEntry<K, V> entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    /**
     * LinkedEntry with a key and a list of values with a reference to a prev and next entry
     */
    public static class LinkedEntry<K, V> {
        public List<V> values;
        public LinkedEntry<K, V> next;
        public LinkedEntry<K, V> prev;
        public final K key;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(K key) {
            this.prev = this.next = this;
            this.key = key;
        }

        /**
         * Remove and return the last value or return null if no more values
         */
        public V pop() {
            // values stays null until the first put, so a null list counts as empty.
            final int valueCount = getValues() != null ? getValues().size() : 0;
            V result = valueCount > 0 ? getValues().remove(valueCount - 1) : null;
            return result;
        }

        private List<V> getValues(){
            return values;
        }
    }
}
