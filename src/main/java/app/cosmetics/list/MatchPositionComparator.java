/*
 * Comparator that orders search results by where the pattern first matches in each title.
 */
package app.cosmetics.list;

import android.text.SpannableString;

import app.audio.AdWaterfallHelper;

import com.google.gson.avo.module.DisSearchConfigAdapter;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sorts search results by match position inside the title.
 */
public final class MatchPositionComparator<T> implements Comparator<T> {
    public final Pattern pattern;

    public MatchPositionComparator(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public int compare(T o1, T o2) {
        // The generic T is cast to SearchResultVo, so any other element type throws
        // ClassCastException.
        SpannableString title1 = ((DisSearchConfigAdapter.SearchResultVo) o1).titleString;
        Matcher m1 = pattern.matcher(title1);
        // A title with no match scores its own length, so for "ab": "abc" scores 0, "xxab" 2 and
        // "zzz" 3; a short non-matching title such as "q" (1) can still sort before a later match.
        int s1 = m1.find() ? m1.start() : ((DisSearchConfigAdapter.SearchResultVo) o1).titleString.length();
        Matcher m2 = pattern.matcher(((DisSearchConfigAdapter.SearchResultVo) o2).titleString);
        int s2 = m2.find() ? m2.start() : ((DisSearchConfigAdapter.SearchResultVo) o2).titleString.length();
        return AdWaterfallHelper.compareNullSafe(s1, s2);
    }
}
