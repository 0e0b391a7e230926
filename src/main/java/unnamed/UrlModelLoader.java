/*
 * Adapts URL models to Glide's GlideUrl loading path. Each load wraps the URL in a GlideUrl and
 * passes it, with size and options, to a delegate loader that the factory obtains from the
 * multi-model factory for GlideUrl to InputStream.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** A wrapper class that just translates from {@link java.net.URL}s to {@link GlideUrl}s. */
public class UrlModelLoader implements ModelLoader<URL, InputStream> {
    public final ModelLoader<GlideUrl, InputStream> delegate;

    public UrlModelLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(URL model, int width, int height,
                                            Options options) {
        return delegate.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(URL model) {
        // Accepts every URL without inspecting it; whether it can be fetched is left to the
        // delegate at load time.
        return true;
    }


    /** Factory for loading {@link InputStream}s from {@link URL}s. */
    public static class Factory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is whichever GlideUrl to InputStream loader the multi-model factory
            // builds for this pair.
            return new UrlModelLoader(multiFactory.build(GlideUrl.class,
                    InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }


}
