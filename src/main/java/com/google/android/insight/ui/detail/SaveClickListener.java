/*
 * Save button on the intro pager that toggles the same AppConfig mark for the article id as
 * LikeClickListener, using its own pair of icons. If the article is already marked, only the icon
 * changes. Otherwise an insight_click event labelled id_<id>_like is logged before the other icon
 * is shown. In both cases the toggle runs last, so the check sees the state from before the click.
 */
package com.google.android.insight.ui.detail;

import android.view.View;
import android.widget.ImageView;

import model.Article;
import app.util6.AppConfig;
import app.util6.FeedbackUtils;

public final class SaveClickListener implements View.OnClickListener {
   public final Article article;
   public final DetailIntroPagerAdapter holder;
   public final ImageView saveIcon;

   public SaveClickListener(DetailIntroPagerAdapter holder, Article article, ImageView saveIcon) {
      this.holder = holder;
      this.article = article;
      this.saveIcon = saveIcon;
   }

   @Override
   public final void onClick(View view) {
      AppConfig config = AppConfig.getInstance();
      Article current = this.article;
      int articleId = current.id;
      DetailIntroActivity activity = this.holder.activity;
      if (config.isMarked(articleId, activity)) {
         this.saveIcon.setImageResource(2131232328);
      } else {
         StringBuilder label = new StringBuilder("id_");
         label.append(current.id).append("_like");
         FeedbackUtils.handleInsightAction(activity, "insight_click", label.toString());
         this.saveIcon.setImageResource(2131232330);
      }

      AppConfig.getInstance().toggleMark(current.id, activity);
   }
}
