package app.ui3;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/** One item of a list group, kept in a bundle under its text. */
public final class ListItem {
    public static final String KEY_TEXT = "text";

    /** Makes an item again from the bundle it was kept in. */
    public static final Function1<Bundle, ListItem> CONVERTER = bundle -> new ListItem(bundle.getString(KEY_TEXT, ""));

    public final String text;

    public ListItem(String text) {
        this.text = text;
    }
}
