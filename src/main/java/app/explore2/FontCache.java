package app.explore2;

import android.graphics.Typeface;
import android.os.Build;
import android.util.SparseArray;

/**
 * The typefaces of the explore page's texts, made once and shared: one per font family and
 * weight of the page's config, and the search chips' regular typeface.
 */
public final class FontCache {
    /** The shared cache; made on first use. */
    public static FontCache instance;

    /** The search chips' typeface, loaded once. */
    public Typeface typeface;

    private final SparseArray<Typeface> typefaces = new SparseArray<>();

    public static synchronized FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    /**
     * The typeface of a config font: family 2 is sans serif, 3 serif, 4 monospace, others the
     * default; the weight is the CSS weight (400 regular, 700 bold), 0 meaning regular.
     */
    public synchronized Typeface getTypeface(int family, int weight) {
        int key = family * 10000 + weight;
        Typeface cached = typefaces.get(key);
        if (cached != null) {
            return cached;
        }
        Typeface base;
        switch (family) {
            case 2:
                base = Typeface.SANS_SERIF;
                break;
            case 3:
                base = Typeface.SERIF;
                break;
            case 4:
                base = Typeface.MONOSPACE;
                break;
            default:
                base = Typeface.DEFAULT;
                break;
        }
        Typeface result;
        if (weight <= 0) {
            result = base;
        } else if (Build.VERSION.SDK_INT >= 28) {
            result = Typeface.create(base, Math.min(Math.max(weight, 1), 1000), false);
        } else {
            result = Typeface.create(base, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
        }
        typefaces.put(key, result);
        return result;
    }
}
