package unnamed;

import com.bumptech.glide.request.Request;

/**
 * A Glide request that can be handed back for reuse once cleared (Glide 4.9's Request.recycle,
 * which the served Glide no longer has).
 */
public interface RecyclableRequest extends Request {
    void recycle();
}
