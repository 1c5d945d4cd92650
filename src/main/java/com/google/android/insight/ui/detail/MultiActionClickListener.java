/*
 * Routes one click handler to five screens. The constructor's mode says which screen type target
 * holds and which branch runs. Mode 0 advances the article pager. Mode 1 handles the dislike tap
 * on an exercise action. Mode 2 steps the week view and reloads it. Mode 3 inverts a boolean
 * setting and logs an event. Any other mode toggles the nose selection on the face selection
 * screen.
 */
package com.google.android.insight.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.avo.LikeAndDislikeHelper;

import app.core.EventLogger;
import app.ui.fragment.ViewResetListener;
import app.exercise.ui.ActionFragment;
import app.exercise.ui.FeedbackFragment;
import app.guide2.FaceSelectionFragment;
import app.ui8.SettingsFragment;
import app.ui8.WeekFragment;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;

/**
 * Click listener shared by several screens; {@code mode} selects the action.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * target must match the type that mode casts to, or the click throws ClassCastException. For
     * example, mode 2 needs a WeekFragment.
     */
    public MultiActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View unused) {
        switch (mode) {
            case 0:
                ArticlePagerAdapter detail = (ArticlePagerAdapter) target;
                ArticleDetailActivity host = detail.activity;
                // Advances one page unless the pager is on the last article. With 5 articles, a
                // tap on item 2 moves to 3, and a tap on item 4 does nothing.
                if (host.viewPager.getCurrentItem() != host.articles.size() - 1) {
                    ArticleDetailActivity.ReadTrigger trigger = ArticleDetailActivity.ReadTrigger.CLICK;
                    host.viewPager.setCurrentItem(host.viewPager.getCurrentItem() + 1);
                }
                break;
            case 1:
                ActionFragment actionFragment = (ActionFragment) target;
                // The pop animation runs only when the icon view exists. The like-state handling
                // below runs either way.
                if (actionFragment.dislikeIcon != null) {
                    actionFragment.dislikeIcon.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L)
                            .setListener(new ViewResetListener(actionFragment.dislikeIcon)).start();
                }
                LikeAndDislikeHelper.Companion companion = LikeAndDislikeHelper.Companion;
                int likeState = actionFragment.actionSession.getLikeState();
                companion.getClass();
                Integer dir = LikeAndDislikeHelper.Companion.a(likeState);
                // The branch depends on whether the value derived from the current like state is
                // 2; a null value counts as "not 2". Both branches make the same call with 2 and
                // refresh the icons. Only this branch also shows the ready label and opens the
                // FeedbackFragment for the current action.
                if (dir == null || dir != 2) {
                    LikeAndDislikeHelper.Companion.b(actionFragment.actionSession.getLikeState(), 2);
                    actionFragment.updateLikeIcons();
                    actionFragment.showReadyLabel();
                    FragmentManager fragment_manager = actionFragment.getChildFragmentManager();
                    fragment_manager.getClass();
                    androidx.fragment.app.FragmentTransaction transaction = fragment_manager.beginTransaction();
                    int actionId = actionFragment.actionSession.getAction().actionId;
                    Bundle args = new Bundle();
                    args.putInt("", actionId);
                    Fragment dlgFragment = new FeedbackFragment();
                    dlgFragment.setArguments(args);
                    // The FeedbackFragment replaces whatever is in the container and is tagged
                    // "DislikeFragment". commitAllowingStateLoss keeps the commit from throwing if
                    // the fragment's state has already been saved.
                    transaction.replace(2131365173, dlgFragment, "DislikeFragment");
                    transaction.commitAllowingStateLoss();
                    break;
                } else {
                    LikeAndDislikeHelper.Companion.b(actionFragment.actionSession.getLikeState(), 2);
                    actionFragment.updateLikeIcons();
                    break;
                }
            case 2:
                int defaultIndex = WeekFragment.DEFAULT_INDEX;
                WeekFragment fragment = (WeekFragment) target;
                // Moves currentDate using the -7 offset and recomputes the displayed range. The
                // list scroll is reset only when the recycler view exists. The data reload always
                // runs.
                fragment.currentDate = fragment.getWeekDayMillis(-7);
                fragment.updateDateRange();
                if (fragment.mainRecyclerView != null) {
                    fragment.mainRecyclerView.scrollToPosition(0);
                }
                fragment.loadDataAsync();
                break;
            case 3:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                FragmentActivity context = settingsFragment.getActivity();
                // Does nothing when the fragment is detached and getActivity returns null.
                if (context != null) {
                    // Writes the inverse of the stored value, which defaults to true when unset.
                    // On first use it therefore writes false.
                    SettingsPrefs.putBooleanAndNotify(context, NetUtils.decodeString("", ""),
                            !SettingsPrefs.getBooleanPref(context, NetUtils.decodeString("", ""), true));
                    // The value is read back after the write, so the event chosen reflects the new
                    // setting.
                    if (!SettingsPrefs.getBooleanPref(context, NetUtils.decodeString("", ""), true)) {
                        EventLogger.logEvent(settingsFragment.getContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                    } else {
                        EventLogger.logEvent(settingsFragment.getContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                    }
                }
                break;
            default:
                FaceSelectionFragment selectionFragment = (FaceSelectionFragment) target;
                // A tap flips the nose view's selection and swaps its background to match. When
                // the nose view is null, the else branch runs but every step in it is skipped.
                if (selectionFragment.nose != null && selectionFragment.nose.isSelected()) {
                    if (selectionFragment.nose != null) {
                        selectionFragment.nose.setSelected(false);
                    }
                    if (selectionFragment.nose != null) {
                        selectionFragment.nose.setBackgroundResource(2131231195);
                    }
                } else {
                    if (selectionFragment.nose != null) {
                        selectionFragment.nose.setSelected(true);
                    }
                    if (selectionFragment.nose != null) {
                        selectionFragment.nose.setBackgroundResource(2131230939);
                    }
                }
                GuideFocusView focusView = selectionFragment.focusView;
                if (focusView != null) {
                    // The focus view receives the new selection state. It receives false when the
                    // nose view is missing.
                    focusView.setSelectNose(selectionFragment.nose != null && selectionFragment.nose.isSelected());
                }
                break;
        }
    }
}
