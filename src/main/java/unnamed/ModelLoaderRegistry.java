/*
 * Holds a map from model class to its list of Glide model loaders, plus a MultiModelLoaderFactory
 * built from the given pool of throwable lists. The map starts empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.core.util.Pools;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class ModelLoaderRegistry {

    public final EntryRegistry registry;
    public final MultiModelLoaderFactory factory;

    public static class EntryRegistry {
        /**
         * Keyed by model class; each ModelEntry holds the loaders for that class in the order of
         * the list it was given.
         */
        public final Map<Class<?>, ModelEntry<?>> entries = new HashMap<>();

        public static class ModelEntry<Model> {
            public final List<ModelLoader<Model, ?>> loaders;

            public ModelEntry(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
    }

    /**
     * The pool goes only to the factory; the registry gets a new, empty map.
     */
    public ModelLoaderRegistry(Pools.Pool<List<Throwable>> listPool) {
        MultiModelLoaderFactory modelLoaderFactory = new MultiModelLoaderFactory(listPool);
        this.registry = new EntryRegistry();
        this.factory = modelLoaderFactory;
    }
}
