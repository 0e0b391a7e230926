package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a per-model-class entry map and the nk built from the given pool.
 */
public class ModelLoaderRegistry {

    public final EntryRegistry registry;
    public final nk factory;

    public static class EntryRegistry {
        /**
         * One entry per model class. HashMap is unsynchronized, so concurrent access needs outside
         * locking.
         */
        public final Map<Class<?>, ModelEntry<?>> entries = new HashMap<>();

        public static class ModelEntry<Model> {
            public final List<jk<Model, ?>> loaders;

            public ModelEntry(List<jk<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
    }

    /**
     * listPool is used only to build the nk.
     */
    public ModelLoaderRegistry(n8<List<Throwable>> listPool) {
        nk modelLoaderFactory = new nk(listPool);
        this.registry = new EntryRegistry();
        this.factory = modelLoaderFactory;
    }
}
