/*
 * Passes each click on a VoiceItemViewV2 to its listener's onPlayStateChanged with the item's
 * statusHint, whatever the status. Nothing happens when no listener is set.
 */
package face.yoga.exercise.massage.skincare.views;

import app.core.ThrottledViewClick;

import android.view.View;

public final class V2ItemClickListener extends ThrottledViewClick {
    public final VoiceItemViewV2 item;

    public V2ItemClickListener(VoiceItemViewV2 item) {
        this.item = item;
    }

    @Override
    public final void onThrottledClick(View view) {
        if (item.listener != null)
            item.listener.onPlayStateChanged(item.statusHint);
    }
}
