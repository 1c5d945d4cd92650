/*
 * Android CountDownTimer that formats each tick's remaining time as two-digit minutes, seconds and
 * hundredths strings. It forwards those strings, and the finish event, to a listener that can be
 * assigned at any time.
 */
package app.core;

import android.os.CountDownTimer;

import app.strings.NetUtils;

public final class CountdownTimer extends CountDownTimer {
    /**
     * While this is null, ticks and the finish event are dropped.
     */
    public CountdownListener listener;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
    }

    @Override
    public final void onFinish() {
        CountdownListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onCountdownFinished();
        }
    }

    @Override
    public final void onTick(long timeLeft) {
        String minutesString, secondsString, millisecondsString;

        // Integer division throughout: for example, 125,678 ms gives 2 min and leaves 5,678 ms,
        // then 5 s leaving 678 ms, then 67 hundredths, sent as "02", "05", "67".
        long min = 0;
        long temp = timeLeft;

        min = timeLeft / (60 * 1000); // (1s = 1000ms)

        temp = temp - (min * 60 * 1000);

        long sec = temp / 1000;

        temp = temp - sec * 1000;

        // Dividing the leftover 0 to 999 ms by 10 gives hundredths of a second, 0 to 99.
        long mill = temp / 10;

        minutesString = String.valueOf(min);
        secondsString = String.valueOf(sec);
        millisecondsString = String.valueOf(mill);

        // Only single-digit values get one leading zero, so 100 or more minutes pass through as
        // three or more digits.
        if (minutesString.length() < 2)
            minutesString = "0" + minutesString;
        if (secondsString.length() < 2)
            secondsString = "0" + secondsString;
        if (millisecondsString.length() < 2)
            millisecondsString = "0" + millisecondsString;

        CountdownListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onCountdownTick(minutesString, secondsString, millisecondsString);
        }
    }

    public interface CountdownListener {
        void onCountdownTick(String minutes, String seconds, String hundredths);

        void onCountdownFinished();
    }
}
