package touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.insight.ui.detail.ArticleDetailActivity;

/**
 * Touch listener of an article page's buttons, by kind: 1 lets the page's countdown run again once
 * the finger is lifted (a long press holds it).
 */
public final class CountdownState implements View.OnTouchListener {
    public final Activity activity;
    public final int kind;

    public CountdownState(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (kind == 1 && event.getAction() == MotionEvent.ACTION_UP) {
            ((ArticleDetailActivity) this.activity).isBlocked = false;
        }
        return false;
    }
}
