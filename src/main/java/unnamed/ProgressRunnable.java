/*
 * Carries one progress reading, bytes read and total bytes, and passes it to the listener when
 * run, so the update can be posted as a Runnable. The dispatcher argument is not stored.
 */
package unnamed;

import com.alvalio.myvl.functions.history.resimage.ProgressAppGlideModule;

public class ProgressRunnable implements Runnable {
    public final long bytesRead;
    public final long totalBytes;
    public final ProgressAppGlideModule.ProgressListener listener;


    public ProgressRunnable(ProgressAppGlideModule.ProgressDispatcher dispatcher, ProgressAppGlideModule.ProgressListener listener, long bytesRead,
                     long totalBytes) {
        this.listener = listener;
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        listener.update(bytesRead, totalBytes);
    }
}
