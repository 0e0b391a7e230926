/*
 * Groups decoder entries under string keys, keeping each key once, in order of first registration,
 * in a list beside a map from key to entry list. Callers fetch or create a key's list with
 * getOrCreateEntries and add entries to it. findConverters then walks the keys in that order to
 * collect the resource classes reachable from a data class. Both methods synchronize on the
 * registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.load.ResourceDecoder;

public class ConverterRegistry {

    public static class ConverterEntry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> decoder;

        public ConverterEntry(
                Class<T> dataClass,
                Class<R> resourceClass,
                ResourceDecoder<T, R> decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        /**
         * Matches when the given data class is the entry's data class or a subclass of it, and the
         * entry's resource class is the requested class or a subclass of it; e.g. an entry from
         * InputStream to String handles (FileInputStream, Object).
         */
        public boolean handles(Class<?> dataClass, Class<?> resourceClass) {

            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);

        }
    }


    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<ConverterEntry<?, ?>>> entries = new HashMap<>();


    /**
     * Returns the entry list for the given key, registering the key and creating the list if needed.
     */
    public final synchronized List<ConverterEntry<?, ?>> getOrCreateEntries(
            String key) {
        // Checking the list first keeps each key once, so findConverters visits a key a single
        // time even if it is requested again.
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<ConverterEntry<?, ?>> converterEntries = entries.get(key);
        if (converterEntries == null) {
            converterEntries = new ArrayList<>();
            entries.put(key, converterEntries);
        }
        return converterEntries;
    }


    /**
     * Returns, in key order and without duplicates, the resource classes of the entries that
     * handle the given data class and resource class.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<Class<R>> findConverters(
            Class<T> dataClass,
            Class<R> resourceClassList) {
        List<Class<R>> accepted = new ArrayList<>();
        for (String category : keys) {
            List<ConverterEntry<?, ?>> entries = this.entries.get(category);
            if (entries == null) {
                continue;
            }
            for (ConverterEntry<?, ?> entry : entries) {
                // The contains check drops a resource class already found under an earlier key or
                // entry, so its first occurrence fixes its place in the result.
                if (entry.handles(dataClass, resourceClassList)
                        && !accepted.contains((Class<R>) entry.resourceClass)) {
                    accepted.add((Class<R>) entry.resourceClass);
                }
            }
        }
        return accepted;
    }


}
