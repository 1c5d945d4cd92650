/*
 * Click handler for a pair of like and dislike views in a report row. A click scales the like view
 * up, then either deselects it and records state 2 for the id pair, or selects it, clears dislike,
 * records state 1 and shows the report fragment's feedback view with a logged event.
 * RangeSelection.update always gets both ids from the pair.
 */
package app.cosmetics.list;

import android.view.View;

import app.core.EventLogger;
import app.core.ThrottledViewClick;
import app.quasavex.DislikeHolder;
import app.strings.NetUtils;
import app.ui.fragment.ViewResetListener;
import app.ui8.WeekFragment;
import app.range.RangeSelection;
import kotlin.Pair;

/**
 * Toggles the first option's selected state with a scale animation, records the change and
 * shows the feedback view when the option becomes selected.
 */
public final class ToggleFavoriteClickListener extends ThrottledViewClick {
    public final DiaryReportAdapter owner;
    public final DislikeHolder pair;
    public final Pair<Long, Long> ids;

    public ToggleFavoriteClickListener(DislikeHolder pair, Pair<Long, Long> ids, DiaryReportAdapter owner) {
        this.pair = pair;
        this.ids = ids;
        this.owner = owner;
    }

    @Override
    public void onThrottledClick(View v) {
        View view = pair.like;
        // With no like view the click does nothing at all: no animation, no record and no
        // feedback.
        if (view == null) return;
        // The like view scales to 1.2 over 120 ms, and a ViewResetListener for that view is set as
        // the animation listener.
        view.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(120)
                .setListener(new ViewResetListener(view))
                .start();
        // An already selected like is turned off and recorded with 2, then the method returns; the
        // dislike view and feedback view are not touched.
        if (view.isSelected()) {
            view.setSelected(false);
            RangeSelection.update(
                    2,
                    ids.getFirst(),
                    ids.getSecond()
            );
            return;
        }

        // Selecting like clears dislike, so after this branch dislike is not selected.
        if (pair.like != null) {
            pair.like.setSelected(true);
        }
        if (pair.dislike != null) {
            pair.dislike.setSelected(false);
        }

        RangeSelection.update(
                1,
                ids.getFirst(),
                ids.getSecond()
        );

        // getReport() is used without a null check; feedBackView is checked before each use.
        WeekFragment outer = owner.getReport();
        if (outer.feedBackView != null) {
            // The feedback view is set up with 112 before it is made visible.
            outer.feedBackView.setupFeedback(112, null);
        }

        if (outer.feedBackView != null)
            outer.feedBackView.setVisibility(View.VISIBLE);

        EventLogger.logEvent(outer.getContext(), NetUtils.decodeString("", ""), "");
    }
}
