package storage;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/** A queue of strings kept in the preferences under one key, joined by a separator. */
public final class PrefsWriter {
    public final ArrayDeque<String> values = new ArrayDeque<>();
    public final SharedPreferences prefs;
    public final String key;
    public final String separator;

    public PrefsWriter(SharedPreferences prefs, String key, String separator) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
    }
}
