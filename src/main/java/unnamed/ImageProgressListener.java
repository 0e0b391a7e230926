package unnamed;

import com.alvalio.myvl.functions.history.resimage.ProgressAppGlideModule;

/**
 * Shows the download progress of one image in its holder's progress bar, in whole percent.
 */
public class ImageProgressListener implements ProgressAppGlideModule.ProgressListener {
    public final ImageProgressHolder holder;

    public ImageProgressListener(ImageProgressHolder holder) {
        this.holder = holder;
    }

    @Override
    public void update(long bytesRead, long contentLength) {
        if (holder.progressBar != null) {
            holder.progressBar.setProgress((int) (100f * bytesRead / contentLength));
        }
    }

    @Override
    public float getGranularityPercentage() {
        return 1.0f;
    }
}
