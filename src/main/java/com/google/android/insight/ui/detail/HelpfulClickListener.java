/*
 * Toggles the helpful answer on an article's finish page. host.selectedOptions maps the page
 * position to the current choice: 0 for helpful, 1 for unhelpful, -1 for none.
 * UnhelpfulClickListener writes the same map, so only one answer is held at a time. Selecting logs
 * an event, plays the animation and restyles both buttons; clicking again while helpful is
 * selected clears the choice.
 */
package com.google.android.insight.ui.detail;

import face.yoga.exercise.massage.skincare.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.splash.SplashUtils;
import app.util6.FeedbackUtils;
import com.airbnb.lottie.LottieAnimationView;
import model.Article;

public final class HelpfulClickListener implements View.OnClickListener {
    public final int position;
    public final ArticleDetailActivity activity;
    public final Article item;
    public final LottieAnimationView lottieView;
    public final ImageView likeIcon;
    public final ImageView dislikeIcon;
    public final TextView feedbackText;
    public final ArticlePagerAdapter host;

    public HelpfulClickListener(int position, ImageView likeIcon, ImageView dislikeIcon, TextView feedbackText, LottieAnimationView lottieView, ArticlePagerAdapter host, ArticleDetailActivity activity, Article item) {
        this.host = host;
        this.position = position;
        this.activity = activity;
        this.item = item;
        this.lottieView = lottieView;
        this.likeIcon = likeIcon;
        this.dislikeIcon = dislikeIcon;
        this.feedbackText = feedbackText;
    }

    @Override
    public final void onClick(View view) {
        // Any stored value other than 0, that is none or unhelpful, selects helpful. An entry for
        // position must already exist, or unboxing the missing value throws.
        if (this.host.selectedOptions.get(this.position).intValue() != 0) {
            // The event parameter carries the article id with a "_help" suffix.
            FeedbackUtils.handleInsightAction(this.activity, "insight_finishpage_click", "id_" + this.item.id + "_help");
            this.host.selectedOptions.put(this.position, 0);
            this.lottieView.setVisibility(0);
            this.lottieView.playAnimation();
            this.likeIcon.setBackgroundResource(R.drawable.bg_finish_option_1);
            this.dislikeIcon.setBackgroundResource(R.drawable.bg_finish_option_2);
            this.feedbackText.setText(this.activity.getString(R.string.finish_tip_2));
            // Pulses the unhelpful button after selection, mirroring the unhelpful path, which
            // pulses this one.
            SplashUtils.playPulseAnimation(this.dislikeIcon);
            return;
        }
        // Reached only when helpful was already selected: resets to -1, restores both backgrounds,
        // and hides the animation with INVISIBLE (4) so its layout space stays.
        this.host.selectedOptions.put(this.position, -1);
        this.likeIcon.setBackgroundResource(R.drawable.bg_finish_option_1);
        this.dislikeIcon.setBackgroundResource(R.drawable.bg_finish_option_1);
        this.feedbackText.setText(this.activity.getString(R.string.finish_tip));
        this.lottieView.setVisibility(4);
        this.lottieView.cancelAnimation();
    }
}
