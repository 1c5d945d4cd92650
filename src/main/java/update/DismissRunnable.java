/*
 * Closes the given loading dialog when run, but only if it is still showing.
 */
package update;

public final class DismissRunnable implements Runnable {

    public final LoadingDialog dialog;

    public DismissRunnable(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
