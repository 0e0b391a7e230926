/*
 * Shows a list of image URLs in a RecyclerView, one row_img row per URL, with a progress bar for
 * each row. On each bind, a progress listener for the row is put into
 * ProgressAppGlideModule.ProgressDispatcher.listeners under the URL. The image is then loaded with
 * Glide using a RequestCompletionListener built from the same holder and URL. The urls list is
 * shared with the caller and read directly, with no copy.
 */
package unnamed;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alvalio.myvl.R;
import com.alvalio.myvl.functions.history.resimage.ProgressAppGlideModule;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

        /**
         * The list passed to the constructor is stored by reference, so the caller and the adapter
         * share it; when the caller changes it, the caller must notify the adapter.
         */
        public ArrayList<String> urls ;
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ProgressBar progressBar ;

            public ImageViewHolder(View src) {
                super(src);
                imageView = src.findViewById(R.id.img);
                progressBar = src.findViewById(R.id.progressBar);
            }
        }
        @Override
        public int getItemCount() {
            return urls.size();
        }

        /**
         * The Context argument is not stored or used.
         */
        public ImageAdapter(Context mContext, ArrayList<String> imgs) {
            this.urls = imgs ;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater comes from the parent's context so the row uses the parent's theme.
            // Passing false keeps the view detached, because RecyclerView attaches rows itself.
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_img, parent, false);

            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
           ImageViewHolder viewHolder = (ImageViewHolder)holder ;

            // The disk cache and the memory cache are both turned off, so every bind fetches the
            // URL again rather than reusing a cached bitmap.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);

            // Groups the row's image view and progress bar so the progress and completion
            // listeners can update this row.
            ImageProgressHolder imageHolder = new ImageProgressHolder (viewHolder.imageView,viewHolder.progressBar);

            String url = urls.get(position);
            // A null URL returns before any load starts, after clearing whatever the recycled
            // holder showed or was loading before.
            if (url == null || options == null) {
                Glide.with(imageHolder.imageView.getContext()).clear(imageHolder.imageView);
                return;
            }

            ProgressBar progressBar = imageHolder.progressBar;
            // The bar is made visible before the load starts, because a recycled holder may have
            // hidden it after an earlier image finished.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            final ImageProgressListener progressListener = new ImageProgressListener(imageHolder);
            // The listener is registered under the URL before Glide starts the request, so
            // progress reported for that URL can reach this row from the start.
            ProgressAppGlideModule.ProgressDispatcher.listeners.put(url, progressListener);

            // The image fades in over 300 ms. The completion listener gets the same holder and URL
            // as the progress listener.
            Glide.with(imageHolder.imageView.getContext())
                    .load(url)
                    .transition(withCrossFade(300))
                    .apply( options.skipMemoryCache(true) )
                    .listener(new RequestCompletionListener(imageHolder, url ))
                    .into(imageHolder.imageView);
        }

    }
