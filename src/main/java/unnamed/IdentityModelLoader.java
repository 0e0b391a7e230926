package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A {@link ModelLoader} for all model types that returns the model from the call to
 * {@link #buildLoadData(Object, int, int, Options)}.
 *
 * <p>For most models this is equivalent to simply casting the model to T and then wrapping it in a
 * fetcher.
 *
 * @param <Model> The type of the model.
 */
public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
  public static final IdentityModelLoader<?> instance = new IdentityModelLoader<>();

  @Deprecated
  public IdentityModelLoader() { }

  @Override
  public ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
    // The cache key wraps the model itself, and the fetcher hands back that same object.
    return new ModelLoader.LoadData<>(new ObjectKey(model),
            new LocalDataFetcher<>(model));
  }

  /**
   * Accepts every model without inspecting it.
   */
  @Override
  public boolean handles(Model model) {
    return true;
  }

  /**
   * Factory that hands out the shared {@link IdentityModelLoader}.
   *
   * @param <Model> The type of the model.
   */
  public static class Factory<Model> implements Mapper<Model, Model> {
    @SuppressWarnings("rawtypes")
    public static final Factory<?> instance = new Factory();

    @Deprecated
    public Factory() {}

    @Override
    @SuppressWarnings("unchecked")
    public ModelLoader<Model, Model> map(MultiModelLoaderFactory multiFactory) {
      // Every factory returns the single shared loader, cast without a check to the requested
      // types.
      return (ModelLoader<Model, Model>) IdentityModelLoader.instance;
    }

    /**
     * The shared loader holds no per-factory state, so there is nothing to reset.
     */
    @Override
    public void reset() {
      // Do nothing.
    }
  }

  /**
   * A simple {@link DataFetcher} that simply passes the provided model to the loaded
   * resource via the callback.
   *
   * @param <Data> The type of the model.
   */
  public static class LocalDataFetcher<Data> implements DataFetcher<Data> {
    public final Data model;

    public LocalDataFetcher(Data model) {
      this.model = model;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super Data> callback) {
      // Delivers the model at once on the calling thread, so there is nothing to clean up or
      // cancel.
      callback.onDataReady(model);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<Data> getDataClass() {
      // Reports the model's runtime class, which can be a subclass of Data. A null model makes
      // getClass throw.
      return (Class<Data>) model.getClass();
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
