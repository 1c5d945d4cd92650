/*
 * Formats an hour and minute for display in 24-hour or 12-hour style. formatTime builds the text
 * from locale-aware String.format calls with decoded patterns. resolveLocale picks the locale for
 * those calls. In 12-hour mode formatAmPm supplies the day-period text, which is placed before or
 * after the time depending on the language.
 */
package app.model2;

import android.content.Context;

import app.strings.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TimeFormatter {
    public int hour;

    public int minute;

    /**
     * Swaps the configuration's locale for English when its language matches a decoded code;
     * otherwise the locale is returned unchanged.
     */
    public static Locale resolveLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (context.getResources() == null || context.getResources().getConfiguration() == null) {
            return Locale.ENGLISH;
        } else if (locale.getLanguage().equals(StringDecoder.decode("", ""))) {
            return Locale.ENGLISH;
        } else {
            return locale;
        }
    }

    public static String formatAmPm(Context context, boolean pm) {
        // formats a morning (06:00) or an evening (22:00) time with the decoded pattern
        Calendar instance = Calendar.getInstance();
        // Field 11 is Calendar.HOUR_OF_DAY, so this sets 06 while the current minutes stay; the
        // same formatter is reused after setting 22, and pm picks which result is returned.
        instance.set(11, 6);

        Locale locale = context.getResources().getConfiguration().locale;
        if (context.getResources() == null || context.getResources().getConfiguration() == null) {
            locale = Locale.ENGLISH;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), locale);

        String format = simpleDateFormat.format(instance.getTime());
        instance.set(11, 22);

        String format2 = simpleDateFormat.format(instance.getTime());
        return pm ? format2 : format;
    }

    public final String formatTime(Context context, boolean use24Hour) {
        int minute = this.minute;
        int hour = this.hour;

        // Both branches join hour and minute with the same decoded separator; only the 12-hour
        // branch rewrites hour and adds the day-period text.
        if (use24Hour) {

            StringBuilder formatterStr = new StringBuilder();

            String format = String.format(resolveLocale(context), StringDecoder.decode("", ""), new Object[]{hour});
            formatterStr.append(format);
            formatterStr.append(StringDecoder.decode("", ""));

            String format2 = String.format(resolveLocale(context), StringDecoder.decode("", ""), new Object[]{minute});
            formatterStr.append(format2);

            return formatterStr.toString();

        } else {
            // Example: hour 0 becomes 12 with isPm false, 12 stays 12 with isPm true, 13 becomes 1
            // with isPm true, and 11 is unchanged with isPm false.
            boolean isPm = hour >= 12;
            if (hour >= 12) {
                if (hour != 12) {
                    hour -= 12;
                }
            } else if (hour == 0) {
                hour = 12;
            }

            StringBuilder formatterStr = new StringBuilder();

            String format3 = String.format(resolveLocale(context), StringDecoder.decode("", ""), new Object[]{hour});

            formatterStr.append(format3);
            formatterStr.append(StringDecoder.decode("", ""));
            String format4 = String.format(resolveLocale(context), StringDecoder.decode("", ""), new Object[]{minute});
            formatterStr.append(format4);

            // For languages matching the decoded code, the day-period text goes first, followed by
            // a space; otherwise a space and the day-period text follow the time.
            if (resolveLocale(context).getLanguage().toLowerCase().equals(StringDecoder.decode("", ""))) {
                formatterStr.insert(0, " ");
                formatterStr.insert(0, formatAmPm(context, isPm));
            } else {
                formatterStr.append(" ");
                formatterStr.append(formatAmPm(context, isPm));
            }
            return formatterStr.toString();
        }
    }
}
