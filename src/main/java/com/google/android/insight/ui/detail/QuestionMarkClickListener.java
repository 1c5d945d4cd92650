/*
 * Click handler with two behaviours chosen by kind. Kind 0 takes the ArticlePagerAdapter: it
 * ignores rapid repeat taps using the activity's recentlyResumed flag, logs the tap, turns the
 * intro hint off if it is still due, and opens DetailIntroActivity with the adapter's articles.
 * Any other kind takes a ScanFragment and logs events only when the fragment sits in GuideActivity
 * at step 1.
 */
package com.google.android.insight.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.plan.ui.ScanFragment;
import app.events.BundleLogger;
import app.strings.StringCodec;
import app.util6.AppConfig;
import app.util6.FeedbackUtils;
import face.yoga.exercise.massage.skincare.activity.GuideActivity;
import app.core.EventLogger;

import java.util.HashMap;

public final class QuestionMarkClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public QuestionMarkClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ArticlePagerAdapter adapter = (ArticlePagerAdapter) this.target;
                ArticleDetailActivity detail = adapter.activity;
                // Taps are ignored while recentlyResumed is true; this sets the flag and posts
                // message 0 to resumeHandler after 500 ms.
                if (!detail.recentlyResumed) {
                    detail.recentlyResumed = true;
                    detail.resumeHandler.sendEmptyMessageDelayed(0, 500);
                    FeedbackUtils.handleInsightAction(detail, "insight_question_mark_click", "");
                    // When the intro is still due, introCount is zeroed and show_intro is stored
                    // as false, so the check fails on later taps.
                    if (AppConfig.getInstance().shouldShowIntro(detail)) {
                        AppConfig.getInstance().introCount = 0;
                        AppConfig.getPrefs(detail).edit().putBoolean("show_intro", false).apply();
                        HashMap<Integer, ArticlePagerAdapter.PageHolder> hashMap = adapter.holders;
                        // Hides the thumbs view (GONE) on every page already held in
                        // adapter.holders, skipping null holders.
                        for (Integer position : hashMap.keySet()) {
                            ArticlePagerAdapter.PageHolder pageHolder = hashMap.get(position);
                            if (pageHolder != null) {
                                pageHolder.thumbs.setVisibility(8);
                            }
                        }
                    }
                    int i = DetailIntroActivity.DEFAULT_TYPE;
                    Intent intent = new Intent(detail, DetailIntroActivity.class);
                    // The adapter's articles and type 0 become the intro screen's input.
                    intent.putExtra("articles", adapter.articles);
                    intent.putExtra("type", 0);
                    detail.startActivity(intent);
                }
                return;
            }
            default: {
                String tag = ScanFragment.TAG;
                ScanFragment fragment = (ScanFragment) this.target;
                // Both conditions must hold; otherwise the click does nothing.
                if (fragment.getActivity() instanceof GuideActivity && fragment.getStepIndex() == 1) {
                    // Two log calls run in order: a single event, then a bundle event built from
                    // three decoded strings.
                    EventLogger.logEvent(fragment.getContext(), StringCodec.decode("", ""), "");
                    Context context = fragment.getContext();
                    String first = StringCodec.decode("", "");
                    String second = StringCodec.decode("", "");
                    BundleLogger.logBundle(context, StringCodec.decode("", ""), second, first);
                }
                return;
            }
        }
    }
}
