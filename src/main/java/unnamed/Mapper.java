/*
 * Generic contract that builds a Glide ModelLoader from a MultiModelLoaderFactory and can be
 * reset.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface Mapper<T, Y> {
    ModelLoader<T, Y> map(MultiModelLoaderFactory request);
    void reset();
}
