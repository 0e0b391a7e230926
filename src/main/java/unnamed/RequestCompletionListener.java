package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alvalio.myvl.functions.history.resimage.ProgressAppGlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Ends the progress display of one image load: hides the bar and drops the URL's progress entries,
 * whether the load succeeded or failed. Glide then handles the result as usual.
 */
public class RequestCompletionListener implements RequestListener<Drawable> {
    public final ImageProgressHolder holder;
    public final String url;

    public RequestCompletionListener(ImageProgressHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        finish();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        finish();
        return false;
    }

    public void finish() {
        ProgressAppGlideModule.ProgressDispatcher.listeners.remove(url);
        ProgressAppGlideModule.ProgressDispatcher.totalBytes.remove(url);
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
    }
}
