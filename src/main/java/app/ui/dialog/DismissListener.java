/*
 * Invokes the HintDialog's dismissCallback when one is set; the dialog passed to onDismiss is not
 * used.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

	public DismissListener(HintDialog hub) {
		this.hub = hub;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (hub.dismissCallback != null) {
			hub.dismissCallback.onDismiss();
		}
	}

	public final HintDialog hub;

}
