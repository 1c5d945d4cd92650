package app.ui.fragment;

import app.callbacks.CodecSelectorAdapter;
import app.util.ContextGuard;
import app.ui3.DurationFormatter;

/**
 * Format an integer indicating seconds as a duration string
 */
public final class TimeFormatter {
    public static final String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int minutes = seconds / 60;
        int remainder = seconds % 60;
        return ContextGuard.concat(padTwoDigits(minutes), ":", padTwoDigits(remainder));
    }

    /**
     * Pad a number to two digits
     * @param number number to pad
     * @return padded string
     */
    public static final String padTwoDigits(int number) {
        if (number >= 0 && number < 10) {
            return DurationFormatter.appendIntString(number, "0");
        } else {
            return String.valueOf(number);
        }
    }
}
