/*
 * Tracks started and destroyed flags and fans start, stop and destroy events out to listeners held
 * through a weak-keyed map, so a listener no longer referenced elsewhere can drop out of the set
 * without being removed.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

public class LifecycleListenerSet implements Lifecycle {
    public final Set<LifecycleListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<>());
    public boolean isStarted;
    public boolean isDestroyed;

    @Override
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        // A new listener is told the current state at once: destroyed wins over started, and a set
        // that was never started reports stop.
        if (isDestroyed) {
            listener.onDestroy();
        } else if (isStarted) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public void onStart() {
        isStarted = true;
        // Iterating a snapshot lets listeners add or remove themselves during the callback without
        // disturbing the loop.
        for (LifecycleListener lifecycle : Util.getSnapshot(listeners)) {
            lifecycle.onStart();
        }
    }

    public void onStop() {
        isStarted = false;
        for (LifecycleListener lifecycle : Util.getSnapshot(listeners)) {
            lifecycle.onStop();
        }
    }

    public void onDestroy() {
        isDestroyed = true;
        for (LifecycleListener lifecycle : Util.getSnapshot(listeners)) {
            lifecycle.onDestroy();
        }
    }
}
