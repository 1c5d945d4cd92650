/*
 * Routes a click on a VoiceItemViewV2 by status: 12 or 14 goes to the listener's onStatusSelected
 * and any other status to onPlayStateChanged, both with the item's statusHint. Without a listener
 * nothing happens.
 */
package face.yoga.exercise.massage.skincare.views;

import app.core.ThrottledViewClick;

import android.view.View;

public final class V2ActionClickListener extends ThrottledViewClick {
    public final VoiceItemViewV2 item;

    public V2ActionClickListener(VoiceItemViewV2 item) {
        this.item = item;
    }

    @Override
    public final void onThrottledClick(View view) {
        if (item.getItemStatus() == 12
                || item.getItemStatus() == 14) {
            if (item.listener != null)
                item.listener.onStatusSelected(item.statusHint);
        } else {
            if (item.listener != null) {
                item.listener.onPlayStateChanged(item.statusHint);
            }
        }
    }
}
