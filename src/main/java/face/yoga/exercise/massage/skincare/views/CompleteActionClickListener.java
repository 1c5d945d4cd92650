/*
 * Forwards a click on a VoiceItemView to its listener's onTertiaryClick with the item's position,
 * but only when the item's status is 10 and a listener is set.
 */
package face.yoga.exercise.massage.skincare.views;

import app.core.ThrottledViewClick;

import android.view.View;

public final class CompleteActionClickListener extends ThrottledViewClick {
    public final VoiceItemView item;

    public CompleteActionClickListener(VoiceItemView item) {
        this.item = item;
    }

    @Override
    public final void onThrottledClick(View view) {
        if (item.getItemStatus() == 10)
            if (item.listener != null)
                item.listener.onTertiaryClick(item.position);
    }
}
