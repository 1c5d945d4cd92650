/*
 * Keeps one lazily created, shared cache of Typeface objects and maps a text segment's font family
 * and style to one of them. Roboto styles map to system sans-serif faces, each created on first
 * request and kept in a field. Any other family is looked up in a custom map whose key is built by
 * ContextGuard.join from family, "_" and style. This class never adds to that map, so entries come
 * only through the map that getCustomTypefaces returns. Each creation falls back to
 * Typeface.DEFAULT if it throws, and an unmatched family or style logs a miss and returns
 * Typeface.DEFAULT.
 */
package app.util6;

import android.graphics.Typeface;
import android.util.Log;

import app.util.ContextGuard;

import model.TextSegment;

import java.util.HashMap;

public final class TypefaceCache {
    /**
     * Holds the shared instance, which getInstance creates on its first call.
     */
    public static TypefaceCache instance = null;
    public Typeface blackTypeface;
    public Typeface boldTypeface;
    public Typeface condensedBoldTypeface;
    public HashMap<String, Typeface> customTypefaces;
    public Typeface lightTypeface;
    public Typeface mediumTypeface;
    public Typeface regularTypeface;

    /**
     * Both the method modifier and the inner block lock on the class, so concurrent first calls
     * still end up with a single instance.
     */
    public static synchronized TypefaceCache getInstance() {
        TypefaceCache typefaceCache;
        synchronized (TypefaceCache.class) {
            if (instance == null) {
                instance = new TypefaceCache();
            }
            typefaceCache = instance;
        }
        return typefaceCache;
    }

    public final HashMap<String, Typeface> getCustomTypefaces() {
        // The map is created on first access, so lookups and inserts never meet a null map.
        if (this.customTypefaces == null) {
            this.customTypefaces = new HashMap<>();
        }
        return this.customTypefaces;
    }

    public final Typeface getBoldTypeface() {
        if (this.boldTypeface == null) {
            try {
                // Style 1 is Typeface.BOLD. If creation throws, DEFAULT is stored in the field, so
                // creation is not tried again.
                this.boldTypeface = Typeface.create("sans-serif", 1);
            } catch (Exception e) {
                this.boldTypeface = Typeface.DEFAULT;
            }
        }
        return this.boldTypeface;
    }

    public final Typeface getCondensedTypeface() {
        if (this.condensedBoldTypeface == null) {
            try {
                this.condensedBoldTypeface = Typeface.create("sans-serif-condensed", 1);
            } catch (Exception e) {
                this.condensedBoldTypeface = Typeface.DEFAULT;
            }
        }
        return this.condensedBoldTypeface;
    }

    public final Typeface getRegularTypeface() {
        if (this.regularTypeface == null) {
            try {
                // Style 0 is Typeface.NORMAL, used here for the plain sans-serif face.
                this.regularTypeface = Typeface.create("sans-serif", 0);
            } catch (Exception e) {
                this.regularTypeface = Typeface.DEFAULT;
            }
        }
        return this.regularTypeface;
    }

    public final Typeface getTypeface(TextSegment textSegment) {
        String str = textSegment.fontFamily;
        String str2 = textSegment.fontStyle;
        String key = ContextGuard.join(str, "_", str2);
        // Family and style are compared case-insensitively. A null fontFamily throws a
        // NullPointerException here, and so does a null fontStyle once the family is Roboto.
        if (str.equalsIgnoreCase("Roboto")) {
            // Condensed maps to the bold condensed face, e.g. family ROBOTO with style condensed
            // returns bold sans-serif-condensed.
            if (str2.equalsIgnoreCase("Condensed")) {
                return getCondensedTypeface();
            }
            if (str2.equalsIgnoreCase("Light")) {
                if (this.lightTypeface == null) {
                    try {
                        this.lightTypeface = Typeface.create("sans-serif-light", 0);
                    } catch (Exception e) {
                        this.lightTypeface = Typeface.DEFAULT;
                    }
                }
                return this.lightTypeface;
            }
            if (str2.equalsIgnoreCase("Regular")) {
                return getRegularTypeface();
            }
            if (str2.equalsIgnoreCase("Medium")) {
                if (this.mediumTypeface == null) {
                    try {
                        this.mediumTypeface = Typeface.create("sans-serif-medium", 0);
                    } catch (Exception e2) {
                        this.mediumTypeface = Typeface.DEFAULT;
                    }
                }
                return this.mediumTypeface;
            }
            if (str2.equalsIgnoreCase("Bold")) {
                return getBoldTypeface();
            }
            if (str2.equalsIgnoreCase("Black")) {
                if (this.blackTypeface == null) {
                    try {
                        // Black is served as sans-serif-medium with style 1, which is bold.
                        this.blackTypeface = Typeface.create("sans-serif-medium", 1);
                    } catch (Exception e3) {
                        this.blackTypeface = Typeface.DEFAULT;
                    }
                }
                return this.blackTypeface;
            }
        } else {
            Typeface typeface = null;
            // Family and style together form the key, so the same family in another style is a
            // separate entry. A key mapped to null counts as a miss.
            if (getCustomTypefaces().containsKey(key)) {
                typeface = getCustomTypefaces().get(key);
            }
            if (typeface != null) {
                return typeface;
            }
        }
        // Reached for Roboto with an unknown style, such as Thin, and for a custom key with no
        // entry. The default face returned here is not cached, so the miss is logged on every
        // call.
        Log.e("FontUtil", "Miss Typeface: ".concat(key));
        return Typeface.DEFAULT;
    }
}
