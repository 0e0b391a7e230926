/*
 * An abstract countdown built on a daemon java.util.Timer whose start schedules one
 * CountdownTickTask at a fixed rate of countdownInterval with no initial delay; subclasses supply
 * onTick and onFinish.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public abstract class PreciseCountdownTimer extends Timer {

    public long delay;
    public long period;

    public long lastTick;
    public boolean finished;
    public TimerTask task;

    public PreciseCountdownTimer(long millisInFuture, long countdownInterval) {
        super("PreciseCountdown", true);
        lastTick = -1;
        finished = false;
        delay = 0;
        period = countdownInterval;
        task = new CountdownTickTask(this, millisInFuture);
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public void start() {
        // A second call throws IllegalStateException, since the same task is already scheduled.
        scheduleAtFixedRate(task, delay, period);
    }
}
