/*
 * Passes each click delivered through onThrottledClick to the VoiceItemView's listener as
 * onPrimaryClick with the item's position. The click is dropped while no listener is set.
 */
package face.yoga.exercise.massage.skincare.views;

import app.core.ThrottledViewClick;

import android.view.View;

public final class ItemTapListener extends ThrottledViewClick {
    public final VoiceItemView item;

    public ItemTapListener(VoiceItemView item) {
        this.item = item;
    }

    @Override
    public final void onThrottledClick(View view) {
        if (item.listener != null)
            item.listener.onPrimaryClick(item.position);
    }
}
