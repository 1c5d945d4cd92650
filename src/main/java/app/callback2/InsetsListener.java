/*
 * Window-insets listener that delegates to the static zf_2.a with the captured zf_2, the target
 * view and the insets, and returns whatever insets that call produces.
 */
package app.callback2;

import android.view.View;
import android.view.WindowInsets;

import com.inmobi.media.zf_2;

public final class InsetsListener
        implements View.OnApplyWindowInsetsListener {
    public final zf_2 view;

    public InsetsListener(zf_2 zf_22) {
        this.view = zf_22;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return zf_2.a(this.view, view, windowInsets);
    }
}
