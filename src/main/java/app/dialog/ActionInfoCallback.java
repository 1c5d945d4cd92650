/*
 * Three-argument callback that hides the thumbnail of an ActionPlayer, which must be a
 * VideoCoverPlayerView, and always returns Unit.
 */
package app.dialog;

import app.functional.Callback3;
import app.core.VideoCoverPlayerView;
import app.player.ActionPlayer;
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog;

public final class ActionInfoCallback implements Callback3 {
    public final ActionPlayer player;

    public ActionInfoCallback(ActionPlayer actionPlayer) {
        this.player = actionPlayer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int intValue = ((Integer) obj).intValue();
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        int defaultIndex = ActionInfoDialog.DEFAULT_INDEX;
        // The thumbnail is hidden when the first argument is 3 or the second is true, e.g. (2,
        // false) leaves it alone while (3, false) and (2, true) hide it.
        if (3 == intValue) {
            ((VideoCoverPlayerView) this.player).hideThumbnail();
        } else if (booleanValue) {
            ((VideoCoverPlayerView) this.player).hideThumbnail();
        }
        return kotlin.Unit.INSTANCE;
    }
}
