/*
 * Dismiss listener with an empty body; a dismissal routed through it has no effect.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
