/*
 * Immutable pair that keeps a CrashInfo together with the DialogInterface tied to it.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DialogHolder {
    public final CrashInfo owner;
    public final DialogInterface dialog;
    
    public DialogHolder(CrashInfo crashInfo, DialogInterface dialogInterface) {
        this.owner = crashInfo;
        this.dialog = dialogInterface;
    }
}
