package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.bumptech.glide.load.engine.Resource;

public class MainThreadDispatcher {

  public final Handler handler =
      new Handler(Looper.getMainLooper(), new HandlerCallback());

  public boolean busy;

  public MainThreadDispatcher() {
  }

  /**
   * synchronized is reentrant, so a dispatch made from inside resource.recycle() on the same
   * thread sees busy and is posted to the main looper instead of nesting.
   */
  public synchronized void dispatch(Resource<?> resource) {
    if (this.busy) {

      // Bounces the message back to the Main thread to be handled in a new cycle.
      this.handler.obtainMessage(1, resource).sendToTarget();

    } else {

      // Recycle the resource right away.
      this.busy = true;
      resource.recycle();
      this.busy = false;

    }
  }

  public static final class HandlerCallback implements Handler.Callback {

    public HandlerCallback() {
    }

    @Override
    public boolean handleMessage(Message message) {
      // Other what values return false, leaving them to the Handler.
      if (message.what == 1) {
        ((Resource<?>) message.obj).recycle();
        return true;
      }
      return false;
    }
  }
}
