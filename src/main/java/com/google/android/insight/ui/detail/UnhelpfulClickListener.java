/*
 * Toggles the unhelpful answer on an article's finish page, sharing host.selectedOptions with
 * HelpfulClickListener (0 helpful, 1 unhelpful, -1 none). Selecting stops the helpful animation,
 * logs the choice, restyles the buttons and opens InsightFeedbackDialogActivity with the article
 * and the adapter's source tag. Clicking again while unhelpful is selected clears the choice.
 */
package com.google.android.insight.ui.detail;

import face.yoga.exercise.massage.skincare.R;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.splash.SplashUtils;
import app.util6.FeedbackUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.insight.ui.feedack.InsightFeedbackDialogActivity;
import model.Article;

public final class UnhelpfulClickListener implements View.OnClickListener {
    public final int position;
    public final ImageView likeIcon;
    public final ImageView dislikeIcon;
    public final TextView feedbackText;
    public final LottieAnimationView lottieView;
    public final ArticlePagerAdapter host;
    public final ArticleDetailActivity activity;
    public final Article item;

    public UnhelpfulClickListener(int position, ImageView likeIcon, ImageView dislikeIcon, TextView feedbackText, LottieAnimationView lottieView, ArticlePagerAdapter host, ArticleDetailActivity activity, Article item) {
        this.host = host;
        this.position = position;
        this.lottieView = lottieView;
        this.activity = activity;
        this.item = item;
        this.likeIcon = likeIcon;
        this.dislikeIcon = dislikeIcon;
        this.feedbackText = feedbackText;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 1 selects unhelpful, so switching straight from helpful lands here
        // too. The entry for position must exist, or unboxing throws.
        if (this.host.selectedOptions.get(this.position).intValue() != 1) {
            // Hides the helpful animation with INVISIBLE (4) and stops it, in case helpful was
            // selected before.
            this.lottieView.setVisibility(4);
            this.lottieView.cancelAnimation();
            Article article = this.item;
            FeedbackUtils.handleInsightAction(this.activity, "insight_finishpage_click", "id_" + article.id + "_unhelp");
            // Stored before the dialog opens, so a later click on either button sees the unhelpful
            // state.
            this.host.selectedOptions.put(this.position, 1);
            this.likeIcon.setBackgroundResource(R.drawable.bg_finish_option_2);
            this.dislikeIcon.setBackgroundResource(R.drawable.bg_finish_option_1);
            this.feedbackText.setText(this.activity.getString(R.string.finish_tip_2));
            // Pulses the helpful button, as the helpful path pulses this one.
            SplashUtils.playPulseAnimation(this.likeIcon);
            int i = InsightFeedbackDialogActivity.DEFAULT_FLAG;
            Intent intent = new Intent(this.activity, InsightFeedbackDialogActivity.class);
            // The article extra lets the dialog know which article the feedback concerns; "from"
            // carries the adapter's sourceTag.
            intent.putExtra("article", article);
            intent.putExtra("from", this.host.sourceTag);
            this.activity.startActivity(intent);
            return;
        }
        // Second click: resets to -1 and restores both backgrounds. The feedback screen is not
        // opened again on this path.
        this.host.selectedOptions.put(this.position, -1);
        this.likeIcon.setBackgroundResource(R.drawable.bg_finish_option_1);
        this.dislikeIcon.setBackgroundResource(R.drawable.bg_finish_option_1);
        this.feedbackText.setText(this.activity.getString(R.string.finish_tip));
    }
}
