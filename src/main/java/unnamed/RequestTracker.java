package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {

    /**
     * Weak keys let requests tracked only here be garbage collected. pendingRequests holds strong
     * references.
     */
    public final Set<RecyclableRequest> trackedRequests = Collections.newSetFromMap(new WeakHashMap<RecyclableRequest, Boolean>());
    public final List<RecyclableRequest> pendingRequests = new ArrayList<RecyclableRequest>();
    public boolean isPaused;

    /**
     * A null request counts as removed. If the request is in neither collection, it returns false
     * and neither clears the request nor recycles it.
     */
    public final boolean removeRequest(RecyclableRequest request, boolean isNotPending) {
        if (request == null)
            return true;
        // This is evaluated first, so both removals always run even though the condition below
        // uses ||.
        boolean isTracked = this.trackedRequests.remove(request);
        if (!(this.pendingRequests.remove(request) || isTracked)) {
            return false;
        } else {
            request.clear();
            if (isNotPending)
                request.recycle();
            return true;
        }
    }

    @Override
    public String toString() {
        // Counts only the weakly held requests, not the pending ones.
        return super.toString() + "{numRequests=" + this.trackedRequests.size() + ", isPaused=" + this.isPaused + "}";
    }
}
