/*
 * Routes a click on a VoiceItemView by its status: status 12 goes to the listener's
 * onSecondaryClick and status 10 to onTertiaryClick, both with the item's position. Any other
 * status, or a missing listener, leaves the click unhandled.
 */
package face.yoga.exercise.massage.skincare.views;

import app.core.ThrottledViewClick;

import android.view.View;

public final class StatusActionClickListener extends ThrottledViewClick {
    public final VoiceItemView item;

    public StatusActionClickListener(VoiceItemView item) {
        this.item = item;
    }

    @Override
    public final void onThrottledClick(View view) {
        if (item.getItemStatus() == 12) {
            if (item.listener != null)
                item.listener.onSecondaryClick(item.position);
        } else if (item.getItemStatus() == 10) {
            if (item.listener != null)
                item.listener.onTertiaryClick(item.position);
        }
    }
}
