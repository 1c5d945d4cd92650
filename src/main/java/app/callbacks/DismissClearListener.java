/*
 * Clears the ingredientDialog field of a CosmeticDetailActivity when a dialog is dismissed, so the
 * activity stops holding on to the closed dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity;

public final class DismissClearListener implements DialogInterface.OnDismissListener
{
    public final CosmeticDetailActivity activity;

    public DismissClearListener(CosmeticDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        this.activity.ingredientDialog = null;
    }
}
