/*
 * Timer task whose run starts a PreciseCountdownTimer that ticks every 1000 ms, built from endTime
 * cut down to whole seconds. On each tick it turns the time left into an HH:mm:ss clock and puts a
 * day count for each of three draw times from DrawCalendar in front of it. The three texts are
 * posted to the five views of the CountdownScreen on its activity's UI thread. Each run call
 * builds and starts a new timer.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimerTask;

public class DrawCountdownTask extends TimerTask {
    public final CountdownScreen countdownScreen;
    public final long endTime;

    public DrawCountdownTask(CountdownScreen countdownScreen, long endTime) {
        this.countdownScreen = countdownScreen;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        // Integer division drops the sub-second part, so 90061500 becomes 90061000.
        PreciseCountdownTimer countDown = new PreciseCountdownTimer((this.endTime / 1000) * 1000, 1000) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Only the part within one day is kept: 90061000 ms gives 90061 s, and 90061 %
                // 86400 = 3661 s, which splits below into 01:01:01.
                long seconds = (millisUntilFinished / 1000) % 86400;
                Calendar tenthCalendar = DrawCalendar.tenthDrawTime();

                long diffFirstDays = (DrawCalendar.firstDrawTime().getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / (24 * 1000 * 60 * 60);

                long diffTenthDays = (tenthCalendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / (24 * 1000 * 60 * 60);

                long diffFifthDays = (DrawCalendar.fifthDrawTime().getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / (24 * 1000 * 60 * 60);

                Calendar c = Calendar.getInstance();
                final int hours = (int) (seconds / 3600);
                final int minutes = (int) ((seconds % 3600) / 60);
                final int secs = (int) (seconds % 3600) % 60;

                c.set(Calendar.HOUR_OF_DAY, hours);
                c.set(Calendar.MINUTE, minutes);
                c.set(Calendar.SECOND, secs);

                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);

                // Each draw's own day count is joined to one shared clock part, so 2 days and 3661
                // s left read as "02:01:01:01" after the prefix text.
                final String firstDrawText = "Thời gian còn: 0" + diffFirstDays + ":" + df.format(c.getTime());
                final String tenthDrawText = "Thời gian còn: 0" + diffTenthDays + ":" + df.format(c.getTime());
                final String fifthDrawText = "Thời gian còn: 0" + diffFifthDays + ":" + df.format(c.getTime());


                // Nothing is updated when getActivity() returns null. Otherwise the texts are set through
                // runOnUiThread.
                if (DrawCountdownTask.this.countdownScreen.getActivity() != null) {
                    DrawCountdownTask.this.countdownScreen.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first and fifth views show the tenth-draw text, the second shows
                            // the first-draw text, and the third and fourth show the fifth-draw
                            // text.
                            DrawCountdownTask.this.countdownScreen.firstTimeView.setText(tenthDrawText);
                            DrawCountdownTask.this.countdownScreen.secondTimeView.setText(firstDrawText);
                            DrawCountdownTask.this.countdownScreen.thirdTimeView.setText(fifthDrawText);
                            DrawCountdownTask.this.countdownScreen.fourthTimeView.setText(fifthDrawText);
                            DrawCountdownTask.this.countdownScreen.fifthTimeView.setText(tenthDrawText);
                        }
                    });
                }
            }
        };
        countDown.start();
    }
}
