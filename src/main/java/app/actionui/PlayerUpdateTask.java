/*
 * Deferred job for a ReadyFragment that, while the fragment is still added, adjusts its height and
 * then binds the frame player and frames for the current action to its play view.
 */
package app.actionui;

import com.google.gson.avo.ActionFrames;

public final class PlayerUpdateTask implements Runnable {
    public final ReadyFragment fragment;

    public PlayerUpdateTask(ReadyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final ReadyFragment fragment = this.fragment;
        if (!fragment.isAdded()) return;
        fragment.adjustHeight();
        ActionFrames actionFrames = fragment.actionSession.getActionFrames(fragment.actionSession.getCurrentAction(false).actionId);
        // Null frames leave whatever the play view already had bound.
        if (actionFrames != null) {
            fragment.playView.setPlayer(fragment.getPlayer(actionFrames));
            fragment.playView.setActionFrames(actionFrames);
        }
    }
}
