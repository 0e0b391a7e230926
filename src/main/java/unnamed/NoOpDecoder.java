/*
 * A Transition that never animates: transition always returns false, so the caller sets the
 * resource itself. The factory returns the one shared INSTANCE for every data source and
 * first-resource flag, cast to the requested type. The cast holds because the instance has no
 * state and never touches its argument.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class NoOpDecoder<R> implements Transition<R> {

  public static final NoOpDecoder<?> INSTANCE = new NoOpDecoder<>();

  public static final TransitionFactory<?> FACTORY = new NoOpDecoderFactory<>();

  @Override
  public boolean transition(R current, Transition.ViewAdapter adapter) {
    return false;
  }

  public static class NoOpDecoderFactory<R> implements TransitionFactory<R> {

    @Override public Transition<R> build(DataSource dataSource,
        boolean isFirstResource) {
      return (Transition<R>) INSTANCE;
    }

  }
}
