package app.sheet;

import android.view.View;

import com.google.android.insight.ui.detail.ArticlePagerAdapter;

/**
 * Takes the reader to the next step from a page of the insight pager. Kind 1 is the guide over a
 * locked article: the pay page opens so the article can be unlocked.
 */
public final class NextClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NextClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 1) {
            ArticlePagerAdapter adapter = (ArticlePagerAdapter) this.target;
            adapter.activity.openPayPage();
        }
    }
}
