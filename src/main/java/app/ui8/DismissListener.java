/*
 * Clears the main tab fragment's reference to its analysis hint dialog when that dialog is
 * dismissed, so the field stays null until another dialog is assigned.
 */
package app.ui8;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MainTabFragment owner;

    public DismissListener(MainTabFragment mainTabFragment) {
        this.owner = mainTabFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.analysisHintDialog = null;
    }
}
