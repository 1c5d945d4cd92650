package app.cosmetic.camera;

import android.content.DialogInterface;

import app.strings.NetUtils;
import app.transfer.CosmeticInputViewModel;

/**
 * A dismiss listener that stores a false flag in the input view model's saved state
 */
public final class ClearSavedStateDismissListener implements DialogInterface.OnDismissListener {
    public final CosmeticInputFragment owner;

    public ClearSavedStateDismissListener(CosmeticInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CosmeticInputViewModel viewModel = owner.getViewModel();
        String value = NetUtils.decodeString("", "");
        Boolean flag = Boolean.FALSE;
        viewModel.savedState.set(flag, value);
    }
}
