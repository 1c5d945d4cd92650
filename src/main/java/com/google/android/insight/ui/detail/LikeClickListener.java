/*
 * Like button on the intro pager that toggles an article's mark in AppConfig. It checks the mark
 * before toggling. An article that is already marked only gets its icon swapped. An unmarked one
 * also logs an insight_click event labelled id_<id>_like, such as id_7_like, and shows the other
 * icon.
 */
package com.google.android.insight.ui.detail;

import android.view.View;
import android.widget.ImageView;

import model.Article;
import app.util6.AppConfig;
import app.util6.FeedbackUtils;

public final class LikeClickListener implements View.OnClickListener {
   public final Article article;
   public final DetailIntroPagerAdapter holder;
   public final ImageView likeIcon;

   public LikeClickListener(DetailIntroPagerAdapter holder, Article article, ImageView likeIcon) {
      this.holder = holder;
      this.article = article;
      this.likeIcon = likeIcon;
   }

   @Override
   public final void onClick(View view) {
      AppConfig config = AppConfig.getInstance();
      Article current = this.article;
      DetailIntroActivity activity = this.holder.activity;
      if (config.isMarked(current.id, activity)) {
         this.likeIcon.setImageResource(2131232327);
      } else {
         StringBuilder label = new StringBuilder("id_");
         label.append(current.id).append("_like");
         FeedbackUtils.handleInsightAction(activity, "insight_click", label.toString());
         this.likeIcon.setImageResource(2131232329);
      }

      // The toggle runs last in both cases, so isMarked above always sees the state from before
      // the click.
      AppConfig.getInstance().toggleMark(current.id, activity);
   }
}
