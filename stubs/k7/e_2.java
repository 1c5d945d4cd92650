// Stands in for k7.e_2, an internal (obfuscated) class of Material Components (the clear-text end icon): only the members the app calls.
package k7;

import android.view.View;

public class e_2 {
    /** The end icon view. */
    public View d;

    /** Fades the end icon in or out. */
    public void t(boolean show) {
        if (d != null) {
            d.animate().alpha(show ? 1f : 0f).start();
        }
    }
}
