/*
 * Holds an ImageView and a ProgressBar together as a pair of public, mutable fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

public class ImageProgressHolder {
    public ImageView imageView;
    public ProgressBar progressBar;

    public ImageProgressHolder(ImageView imageView, ProgressBar progressBar) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }
}
