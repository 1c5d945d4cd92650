/*
 * Dismisses the given HintDialog on click when it is non-null and showing, printing any exception
 * rather than throwing it.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

	public CancelClickListener(HintDialog host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (host != null && host.isShowing()) {
				host.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final HintDialog host;

}
