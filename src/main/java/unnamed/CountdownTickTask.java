package unnamed;

import java.util.TimerTask;

/**
 * The task a PreciseCountdownTimer runs every period: reports the time left, measured from the
 * first run's scheduled time, then finishes once and stops the timer.
 */
public class CountdownTickTask extends TimerTask {

    public final PreciseCountdownTimer timer;
    public final long millisInFuture;
    public long startTime = -1;

    public CountdownTickTask(PreciseCountdownTimer timer, long millisInFuture) {
        this.timer = timer;
        this.millisInFuture = millisInFuture;
    }

    @Override
    public void run() {
        long now = scheduledExecutionTime();
        if (startTime < 0) {
            startTime = now;
        }
        long millisUntilFinished = millisInFuture - (now - startTime);
        if (millisUntilFinished > 0) {
            timer.lastTick = millisUntilFinished;
            timer.onTick(millisUntilFinished);
        } else if (!timer.finished) {
            timer.finished = true;
            timer.onFinish();
            timer.cancel();
        }
    }
}
