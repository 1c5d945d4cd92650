package app.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One-shot layout listener that, after the first layout pass, tightens the vertical spacing of a
 * hint card. It does so only when the title wraps onto several lines and the card is short. The
 * title's top margin and the subtitle's bottom margin are each halved.
 */
public final class MarginAdjustListener implements View.OnLayoutChangeListener {
    public final HintHolder holder;

    public MarginAdjustListener(HintHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        // It unregisters itself first, so the adjustment runs at most once per registration and
        // never re-halves margins on later layouts.
        view.removeOnLayoutChangeListener(this);
        HintHolder holder = this.holder;
        // A cancelled holder is left untouched.
        if (holder.cancelled) {
            return;
        }
        TextView title = holder.title;
        // A single-line title needs no extra room. A null title does not return here and still
        // goes on to the height check.
        if (title != null && 1 == (title.getLineCount())) {
            return;
        }
        View container = holder.container;
        // A missing container counts as height 0.
        int height = container != null ? container.getHeight() : 0;
        // In a short container, halve the title's top margin and the subtitle's bottom margin.
        if (height <= holder.context.getResources().getDimensionPixelSize(2131165907)) {
            ViewGroup.LayoutParams titleLayoutParams = title == null ? null : title.getLayoutParams();
            ConstraintLayout.LayoutParams titleParams;
            if (titleLayoutParams instanceof ConstraintLayout.LayoutParams) {
                titleParams = (ConstraintLayout.LayoutParams) titleLayoutParams;
            } else {
                titleParams = null;
            }

            View subtitle = holder.subtitle;
            ViewGroup.LayoutParams subtitleLayoutParams = subtitle == null ? null : subtitle.getLayoutParams();
            ConstraintLayout.LayoutParams subtitleParams;
            if (subtitleLayoutParams instanceof ConstraintLayout.LayoutParams) {
                subtitleParams = (ConstraintLayout.LayoutParams) subtitleLayoutParams;
            } else {
                subtitleParams = null;
            }

            int tm;
            if (titleParams != null) {
                tm = titleParams.topMargin;
            } else {
                tm = 0;
            }

            int bm;
            if (subtitleParams != null) {
                bm = subtitleParams.bottomMargin;
            } else {
                bm = 0;
            }

            if (titleParams != null) {
                // The division truncates; a top margin of 25 px becomes 12 px.
                titleParams.topMargin = (int) ((float) tm / (float) 2);
            }

            if (title != null) {
                title.setLayoutParams(titleParams);
            }

            if (subtitleParams != null) {
                subtitleParams.bottomMargin = (int) ((float) bm / (float) 2);
            }

            if (subtitle != null) {
                subtitle.setLayoutParams(subtitleParams);
            }

        }
    }
}
