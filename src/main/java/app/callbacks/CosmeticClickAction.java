/*
 * Throttled click handler that opens the scoring dialog of a CosmeticDetailActivity with the text
 * captured at construction, so every click shows that same text.
 */
package app.callbacks;

import android.view.View;

import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity;

public final class CosmeticClickAction extends ThrottledViewClick
{
    public final String text;

    public final CosmeticDetailActivity activity;

    public CosmeticClickAction(CosmeticDetailActivity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onThrottledClick(View view)
    {
        this.activity.showScoringDialog(this.text);
    }
}
