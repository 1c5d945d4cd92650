/*
 * Date and time helpers built on java.util.Calendar and SimpleDateFormat. They truncate timestamps
 * to local midnight, find the Sunday that starts a week, compare calendar days, turn durations
 * into text or rounded minutes, and choose date or time patterns from a locale's language. Every
 * pattern, separator and language code comes from NetUtils.decodeString. Several locale branches
 * build their pattern by passing a fresh StringBuilder to PatternBuilder.appendPattern and then
 * PatternJoiner.appendAndBuild. getWeekCalendar supplies the Sunday-first calendar that
 * getStartOfWeek and isSameDayWeekCalendar rely on. The class holds no fields, and each method
 * that needs a Calendar or formatter creates a new one on every call.
 */
package app.core;

import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.listeners.PatternJoiner;
import app.patterns.PatternBuilder;
import app.strings.NetUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Final with only static methods and no fields. Results depend only on the arguments plus the
 * default time zone and locale that Calendar.getInstance and the one-argument SimpleDateFormat
 * constructor read.
 */
public final class DayUtils {
    /**
     * Returns local midnight of the Sunday on or before date. DAY_OF_WEEK numbers Sunday as 1
     * through Saturday as 7, whatever the first-day setting, so subtracting DAY_OF_WEEK - 1 days
     * lands on Sunday. A Wednesday (4) moves back 3 days, and a Sunday (1) moves back 0.
     */
    public static Date getStartOfWeek(Date date) {
        Calendar calendar = getWeekCalendar();
        calendar.setTime(date);

        // Set time to start of the day
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The time is cleared before stepping back, so the result is exactly 00:00:00.000.
        // Calendar.add on DATE carries across month and year boundaries: a Tuesday that is the 2nd
        // of a month (DAY_OF_WEEK 3) moves back 2 days into the previous month.
        calendar.add(
          Calendar.DATE,
          -(calendar.get(Calendar.DAY_OF_WEEK) - 1)
        );

        long millis = calendar.getTimeInMillis();
        return new Date(millis);
    }

    /**
     * Keeps the calendar day of millis in the default time zone and zeroes hour, minute, second
     * and millisecond. For example, 14:35:20.250 becomes 00:00:00.000 of the same local day. This
     * differs from millis minus millis % 86400000, which would ignore the zone offset.
     */
    public static long truncateToDayMillis(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Runs the same steps as truncateToDayMillis, so both return identical values for the same
     * input. Keep the two in step if either one changes.
     */
    public static long truncateToDayStartMillis(long millis) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Formats with a decoded pattern in the default locale and time zone. A new SimpleDateFormat
     * is created per call because instances of that class must not be shared across threads. An
     * invalid pattern throws IllegalArgumentException from the constructor, and nothing here
     * catches it.
     */
    public static String formatDate(long millis) {
        DateFormat sdf = new SimpleDateFormat(NetUtils.decodeString("", ""));
        return sdf.format(new Date(millis));
    }

    /**
     * Whole seconds come from integer division, so fractions of a second are dropped. An hour part
     * is written only when at least one full hour is present, followed by a decoded separator.
     * Minutes and seconds then go through a two-value decoded format. Example: 3725000 ms gives s
     * = 3725, hours = 1, the remainder 125, then 2 and 5. A negative input such as -90000 gives no
     * hour part, with -1 and -30.
     */
    public static String formatDuration(long ms) {
        long s = ms / 1000;
        long hours = s / 3600;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours);
            sb.append(NetUtils.decodeString("", ""));
            // Reducing s to the remainder below one hour keeps the minute value under 60. Without
            // it, 3725 s would print 62 minutes after the hour part.
            s %= 3600;
        }
        // Locale.ENGLISH fixes how the numbers are rendered, so minutes and seconds use ASCII
        // digits whatever the device's default locale is.
        sb.append(
          String.format(
            Locale.ENGLISH,
            NetUtils.decodeString("", ""),
            s / 60,
            s % 60
          )
        );
        return sb.toString();
    }

    /**
     * Starts from a decoded default pattern and replaces it when the locale's language equals one
     * of the decoded codes. If no code matches, the default is returned. If l is null, getLanguage
     * throws NullPointerException. The catch below absorbs it, so the default comes back instead
     * of an error.
     */
    public static String getLocaleDatePattern(Locale l) {
        String value = NetUtils.decodeString("", "");
        try {
            String language = l.getLanguage();
            // Each test is a separate if, not an else-if, so every comparison runs. If two tests
            // matched the same language, the later assignment would overwrite the earlier one.
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            // This is the only language here that also depends on the country. Appending "" turns
            // the country into a plain string before the comparison. Any other country for this
            // language, including an empty one, takes the else pattern.
            if (language.equals(NetUtils.decodeString("", ""))) {
                if (
                  (l.getCountry() + "").equals(NetUtils.decodeString("", ""))
                ) {
                    value = NetUtils.decodeString("", "");
                } else {
                    value = NetUtils.decodeString("", "");
                }
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
        } catch (Exception e) {
            // After logging, control falls through to return value, which still holds whatever was
            // assigned before the exception.
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Passes a decoded skeleton to Android's getBestDateTimePattern. That call returns a pattern
     * with the skeleton's fields arranged in the order and with the separators the locale
     * conventionally uses.
     */
    public static String getLocalizedDatePattern(Locale locale) {
        return android.text.format.DateFormat.getBestDateTimePattern(
          locale,
          NetUtils.decodeString("", "")
        );
    }

    /**
     * Parses date with the first decoded pattern and writes it out with the second, both in the
     * locale of the activity's current configuration. Any failure returns "" rather than throwing:
     * an unparseable string gives a ParseException and a null activity gives a
     * NullPointerException. parse(String) only needs a match at the start of the text, so trailing
     * characters are ignored.
     */
    public static String reformatDate(
      FragmentActivity activity,
      final String date
    ) {
        String result = "";
        try {
            Configuration configuration = activity.getResources().getConfiguration();
            Locale locale = configuration.locale;
            SimpleDateFormat sdf = new SimpleDateFormat(
              NetUtils.decodeString("", ""),
              locale
            );
            SimpleDateFormat sdf1 = new SimpleDateFormat(
              NetUtils.decodeString("", ""),
              locale
            );

            Date d = sdf.parse(date);
            // The reformatted text is written only when parsing produced a Date. Otherwise result
            // keeps its initial "".
            if (d != null) {
                result = sdf1.format(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Formats the epoch milliseconds in long_date with a decoded pattern, in the activity
     * configuration's locale and the default time zone. It returns "" if anything in the try block
     * throws, for example when activity is null.
     */
    public static String formatLocalDate(
      FragmentActivity activity,
      long long_date
    ) {
        String result = "";
        try {
            Configuration configuration = activity.getResources().getConfiguration();
            Locale locale = configuration.locale;
            SimpleDateFormat sdf = new SimpleDateFormat(
              NetUtils.decodeString("", ""),
              locale
            );
            result = sdf.format(new Date(long_date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Formats the current instant with a decoded pattern in the default locale and time zone. The
     * result changes from call to call.
     */
    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(
          NetUtils.decodeString("", "")
        );
        return sdf.format(date);
    }

    /**
     * Uses the same structure as getLocaleDatePattern: a decoded default, independent language
     * tests where the last match wins, and a catch that returns the current value. One language
     * again splits on country, at the nested test below.
     */
    public static String getLocaleTimePattern(Locale l) {
        String value = NetUtils.decodeString("", "");

        try {
            String language = l.getLanguage();
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            // For this language the country picks between two decoded patterns. An empty or
            // unmatched country falls to the else branch.
            if (language.equals(NetUtils.decodeString("", ""))) {
                if (
                  (l.getCountry() + "").equals(NetUtils.decodeString("", ""))
                ) {
                    value = NetUtils.decodeString("", "");
                } else {
                    value = NetUtils.decodeString("", "");
                }
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
            if (language.equals(NetUtils.decodeString("", ""))) {
                value = NetUtils.decodeString("", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * The starting pattern is the platform's best pattern for l plus a decoded suffix. Matching
     * languages either swap in a fixed decoded string or build one through PatternBuilder and
     * PatternJoiner. Unlike the two pattern lookups above, this method has no try/catch. A null
     * locale throws to the caller, and a pattern SimpleDateFormat rejects throws
     * IllegalArgumentException at the final constructor.
     */
    public static SimpleDateFormat getLocaleDateFormat(Locale l) {
        String value =
          getLocalizedDatePattern(l) + NetUtils.decodeString("", "");

        String language = l.getLanguage();
        // This branch also starts from the platform pattern, but joins its own decoded suffix
        // instead of the default one.
        if (language.equals(NetUtils.decodeString("", ""))) {
            value =
              getLocalizedDatePattern(l) + NetUtils.decodeString("", "");
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            // Each building branch creates its own StringBuilder, so nothing from an earlier match
            // carries into it. appendPattern must fill the builder before appendAndBuild is called
            // on that same builder, and the value appendAndBuild returns becomes the pattern.
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            value = NetUtils.decodeString("", "");
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            value = NetUtils.decodeString("", "");
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            value = NetUtils.decodeString("", "");
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        // One country for this language gets a fixed decoded pattern. Every other country goes
        // through the builder path like the neighbouring branches.
        if (language.equals(NetUtils.decodeString("", ""))) {
            if (
              (l.getCountry() + "").equals(NetUtils.decodeString("", ""))
            ) {
                value = NetUtils.decodeString("", "");
            } else {
                StringBuilder builder = new StringBuilder();
                PatternBuilder.appendPattern("", "", builder, l);
                value = PatternJoiner.appendAndBuild("", "", builder);
            }
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            value = NetUtils.decodeString("", "");
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            value = NetUtils.decodeString("", "");
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            value = NetUtils.decodeString("", "");
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "MTTldan8", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            value = NetUtils.decodeString("", "");
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        if (language.equals(NetUtils.decodeString("", ""))) {
            StringBuilder builder = new StringBuilder();
            PatternBuilder.appendPattern("", "", builder, l);
            value = PatternJoiner.appendAndBuild("", "", builder);
        }
        // Passing l means month and day names in the pattern are rendered in that locale. A new
        // instance is returned each time, so callers never share one formatter.
        return new SimpleDateFormat(value, l);
    }

    /**
     * Sunday is the first day, and 7 minimal days means week 1 of a year is its first complete
     * Sunday-to-Saturday week. If a year begins on a Wednesday, its first four days (Wednesday to
     * Saturday) count in the previous year's last week for WEEK_OF_YEAR. These settings change
     * only the week fields, not YEAR or DAY_OF_YEAR.
     */
    public static Calendar getWeekCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        return calendar;
    }

    /**
     * Compares the year and the day of the year in the default time zone. Two instants 1 ms apart
     * on either side of local midnight count as different days, while 00:00 and 23:59 of one day
     * match.
     */
    public static boolean isSameDay(Date d1, Date d2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(d1);
        int year1 = calendar1.get(Calendar.YEAR);
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(d2);
        int year2 = calendar2.get(Calendar.YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

        return (year1 == year2) && (day1 == day2);
    }

    /**
     * Makes the same year and day-of-year comparison using getWeekCalendar. Its week settings do
     * not alter YEAR or DAY_OF_YEAR, so for the same inputs this gives the same answer as
     * isSameDay.
     */
    public static boolean isSameDayWeekCalendar(Date d1, Date d2) {
        Calendar calendar1 = getWeekCalendar();
        calendar1.setTime(d1);

        Calendar calendar2 = getWeekCalendar();
        calendar2.setTime(d2);

        return (
          (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) &&
          (calendar1.get(Calendar.DAY_OF_YEAR) ==
            calendar2.get(Calendar.DAY_OF_YEAR))
        );
    }

    /**
     * Formats the given instant and the current instant with one decoded pattern and compares the
     * two strings. Which instants count as today depends entirely on the fields that pattern
     * contains, read in the default locale and time zone.
     */
    public static boolean isToday(long timeInMillis) {
        SimpleDateFormat format = new SimpleDateFormat(
          NetUtils.decodeString("", "")
        );
        return TextUtils.equals(
          format.format(new Date(timeInMillis)),
          format.format(new Date(System.currentTimeMillis()))
        );
    }

    /**
     * Truncates to whole seconds, then adds the leftover seconds as a fraction of a minute and
     * rounds half up. 89999 ms gives 1 + 29/60 = 1.48, which rounds to 1. 90000 ms gives 1.5,
     * which rounds to 2. -30000 ms gives -0.5, which Math.round turns into 0. Float results beyond
     * the int range saturate at Integer.MAX_VALUE or MIN_VALUE.
     */
    public static int toRoundedMinutes(long duration) {
        long s = duration / 1000;
        long m = s / 60;

        return Math.round(m + ((s % 60) / 60f));
    }

    /**
     * Delegates to getLocaleDatePattern, so it returns the same pattern for the same locale,
     * defaults and country rule included.
     */
    public static String getDatePattern(Locale l) {
        return getLocaleDatePattern(l);
    }

    /**
     * Delegates to getLocaleDatePattern as well, giving the same result as getDatePattern.
     */
    public static String datePattern(Locale l) {
        return getLocaleDatePattern(l);
    }

    /**
     * Delegates to formatDate: a decoded pattern in the default locale and time zone.
     */
    public static String parseData(long millis) {
        return formatDate(millis);
    }
}
