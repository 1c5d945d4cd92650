/*
 * Enables or disables the fragment's counter view as the watched text changes. Empty text disables
 * it and applies one color and background. Any other text enables it and applies a different pair.
 * Only afterTextChanged does work, and the other two callbacks are empty. Nothing changes while
 * the fragment has no context.
 */
package app.ui8;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class SearchTextWatcher implements TextWatcher {
    public final ActionDetailFragment host;

    public SearchTextWatcher(ActionDetailFragment actionDetailFragment) {
        this.host = actionDetailFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }
        // TextUtils.isEmpty treats only zero length as empty. Whitespace such as a single space
        // counts as text and enables the view.
        if (TextUtils.isEmpty(editable)) {
            Context context3 = this.host.getContext();
            if (context3 != null) {
                TextView textView = this.host.counterView;
                if (textView != null) {
                    textView.setEnabled(false);
                }
                TextView textView2 = this.host.counterView;
                if (textView2 != null) {
                    // The color and background come from resource ids resolved against the
                    // fragment's context.
                    textView2.setTextColor(ContextCompat.getColor(context3, 2131100790));
                }
                View view = this.host.counterView;
                if (view != null) {
                    view.setBackgroundResource(2131230912);
                    return;
                }
                return;
            }
            return;
        }
        Context context4 = this.host.getContext();
        if (context4 != null) {
            TextView textView3 = this.host.counterView;
            if (textView3 != null) {
                textView3.setEnabled(true);
            }
            TextView textView4 = this.host.counterView;
            if (textView4 != null) {
                textView4.setTextColor(ContextCompat.getColor(context4, 2131100791));
            }
            View view2 = this.host.counterView;
            if (view2 != null) {
                view2.setBackgroundResource(2131230908);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
