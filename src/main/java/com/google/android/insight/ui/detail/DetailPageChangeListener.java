/*
 * Keeps ArticleDetailActivity in step with its ViewPager of articles. It holds no state of its own
 * and reads and writes the activity's fields directly. onPageScrollStateChanged tracks whether a
 * drag happened since the last idle, launches DetailIntroActivity after a completed swipe between
 * two or more articles while the show_topic_intro preference is still true, and shows closeButton
 * only while the pager moves. onPageSelected switches currentArticle and articleIndex, logs an
 * analytics event for whichever page of the new article's holder is showing, marks the article
 * read, picks the status bar style and restarts the activity's timer.
 */
package com.google.android.insight.ui.detail;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.explore2.ExploreCallbackHolder;
import app.insight.InsightCardProvider;
import model.Article;
import app.util6.AppConfig;
import app.util6.ColorUtils;
import app.util6.FeedbackUtils;

public final class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
   public final ArticleDetailActivity activity;

   public DetailPageChangeListener(ArticleDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      ArticleDetailActivity detailActivity = this.activity;
      // ViewPager reports 1 while the user drags, and started records that so the following idle
      // knows the settle came from a swipe.
      if (state == 1) {
         detailActivity.started = true;
         ArticleDetailActivity.ReadTrigger trigger = ArticleDetailActivity.ReadTrigger.SCROLL;
      } else if (state == 0) {
         // On idle (0) the intro is considered only after a drag and only when there are at least
         // two articles to swipe between.
         if (detailActivity.started && detailActivity.articles.size() > 1) {
            AppConfig config = AppConfig.getInstance();
            // introState caches the show_topic_intro preference as 1 (show) or 0 (don't), so
            // SharedPreferences is read at most once for each AppConfig instance.
            int introState = config.introState;
            int showIntro;
            // -1 means the stored preference has not been read yet
            if (introState == -1) {
               showIntro = AppConfig.getPrefs(detailActivity).getBoolean("show_topic_intro", true) ? 1 : 0;
               config.introState = showIntro;
            } else if (introState == 1) {
               showIntro = 1;
            } else {
               showIntro = 0;
            }

            // The cache and the stored preference are both set to false before the launch, so the
            // intro opens once and stays off after a restart.
            if (showIntro != 0) {
               AppConfig.getInstance().introState = 0;
               AppConfig.getPrefs(detailActivity).edit().putBoolean("show_topic_intro", false).apply();
               ArrayList<Article> articles = detailActivity.articles;
               int introCode = DetailIntroActivity.introCode;
               Intent intent = new Intent(detailActivity, DetailIntroActivity.class);
               // The list goes through putExtra's Serializable overload, so every Article in it
               // must be serializable when the intent is sent.
               intent.putExtra("articles", articles);
               intent.putExtra("type", 1);
               detailActivity.startActivity(intent);
            }
         }

         // started is cleared on every idle, so it means a drag happened since the last idle;
         // onPageSelected encodes it as 2, or 1 when false, in insight_titlepage_enter.
         detailActivity.started = false;
      }

      // Any non-idle state (dragging 1 or settling 2) sets resumed to false and shows closeButton
      // (0 is VISIBLE); idle hides it (8 is GONE).
      boolean idle = state == 0;
      detailActivity.resumed = idle;
      detailActivity.closeButton.setVisibility(idle ? 8 : 0);
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      ArticleDetailActivity detailActivity = this.activity;
      if (detailActivity.insightCardProvider != null) {
         Article selected = detailActivity.articles.get(position);
      }

      detailActivity.trackQuitClick(1);
      // articleIndex still points at the article being left, so this is the previous article's
      // holder, and its index tells which page the user left it on.
      ArticlePagerAdapter.PageHolder previousHolder = detailActivity.pagerAdapter.holders.get(detailActivity.articleIndex);
      InsightCardProvider adHelper = detailActivity.insightCardProvider;
      // This path is taken when a provider exists and the previous article was left from its
      // finish page (index equal to parts.size()) or startPage has already reached 2; every other
      // selection takes the counting branch below.
      if (adHelper != null && previousHolder != null
            && (detailActivity.currentArticle.parts.size() == previousHolder.index || detailActivity.startPage >= 2)) {
         detailActivity.articleIndex = position;
         Article article = detailActivity.currentArticle = detailActivity.articles.get(position);
         // Records the new article id in visitedInsights with value 0; a repeat visit just
         // overwrites the entry.
         ArticleDetailActivity.visitedInsights.put(article.id, 0);
         ArticlePagerAdapter.PageHolder holder = detailActivity.pagerAdapter.holders.get(detailActivity.articleIndex);
         if (holder != null) {
            int index = holder.index;
            // Holder index 0 is the title page, parts.size() is the finish page past the last
            // part, and any index between them is a content part.
            if (index == 0) {
               // unlockState is 1 for articles whose kind isn't 1; for kind 1 it is 2 when the
               // provider held by ExploreCallbackHolder says the insight can be shown, and 3
               // otherwise.
               int unlockState = detailActivity.currentArticle.kind == 1
                     ? ((InsightCardProvider)ExploreCallbackHolder.getInstance().target).canShowInsight(detailActivity, detailActivity.currentArticle) ? 2 : 3
                     : 1;
               FeedbackUtils.handleInsightAction(detailActivity, "insight_unlocksituation",
                     "id_" + detailActivity.currentArticle.id + "_" + detailActivity.pageFrom + "_" + unlockState);
               FeedbackUtils.handleInsightAction(detailActivity, "insight_titlepage",
                     "id_" + detailActivity.currentArticle.id + "_" + detailActivity.pageFrom);
               FeedbackUtils.handleInsightAction(detailActivity, "insight_titlepage_enter",
                     "id_" + detailActivity.currentArticle.id + "_" + detailActivity.pageFrom + "_" + (!detailActivity.started ? 1 : 2));
            } else if (index == detailActivity.currentArticle.parts.size()) {
               FeedbackUtils.handleInsightAction(detailActivity, "insight_finishpage_enter",
                     "id_" + detailActivity.currentArticle.id + "_" + detailActivity.pageFrom);
            } else {
               // Reports the part's own number plus one: for article 42 showing a part numbered 2,
               // the label is id_42_3_ followed by pageFrom.
               FeedbackUtils.handleInsightAction(detailActivity, "insight_contentshow_enter",
                     "id_" + detailActivity.currentArticle.id + "_" + (detailActivity.currentArticle.parts.get(holder.index).number + 1) + "_" + detailActivity.pageFrom);
            }

            detailActivity.insightCardProvider.markAsRead(detailActivity, detailActivity.currentArticle, detailActivity.pageFrom);
            // The condition parses as (finish page || dark background) ? 1 : 0, and the short
            // circuit keeps parts.get from being called with parts.size(), which would be out of
            // range.
            detailActivity.useDarkStatusBar = holder.index == detailActivity.currentArticle.parts.size()
                  || ColorUtils.isDarkColor(detailActivity.currentArticle.parts.get(holder.index).backgroundColor) ? 1 : 0;
            detailActivity.refreshStatusBar();
         }

         // The timer is always stopped first, then restarted when the provider can show the
         // insight, when the article's kind isn't 1, or when its title page is showing; a kind-1
         // article that can't be shown, left on a content or finish page, keeps the timer stopped.
         detailActivity.stopTimer();
         InsightCardProvider helper = detailActivity.insightCardProvider;
         if (helper != null && helper.canShowInsight(detailActivity, detailActivity.currentArticle)
               || detailActivity.currentArticle.kind != 1 || holder != null && holder.index == 0) {
            detailActivity.startTimer();
         }
      } else {
         // counts pages left before reaching the end of the previous article
         if (previousHolder != null && detailActivity.currentArticle.parts.size() != previousHolder.index) {
            ++detailActivity.startPage;
         }

         // From here the steps match the first branch, except that markAsRead is guarded because
         // this branch is also reached with no provider.
         detailActivity.articleIndex = position;
         Article article = detailActivity.currentArticle = detailActivity.articles.get(position);
         ArticleDetailActivity.visitedInsights.put(article.id, 0);
         ArticlePagerAdapter.PageHolder holder = detailActivity.pagerAdapter.holders.get(detailActivity.articleIndex);
         if (holder != null) {
            int index = holder.index;
            if (index == 0) {
               int unlockState = detailActivity.currentArticle.kind == 1
                     ? ((InsightCardProvider)ExploreCallbackHolder.getInstance().target).canShowInsight(detailActivity, detailActivity.currentArticle) ? 2 : 3
                     : 1;
               FeedbackUtils.handleInsightAction(detailActivity, "insight_unlocksituation",
                     "id_" + detailActivity.currentArticle.id + "_" + detailActivity.pageFrom + "_" + unlockState);
               FeedbackUtils.handleInsightAction(detailActivity, "insight_titlepage",
                     "id_" + detailActivity.currentArticle.id + "_" + detailActivity.pageFrom);
               FeedbackUtils.handleInsightAction(detailActivity, "insight_titlepage_enter",
                     "id_" + detailActivity.currentArticle.id + "_" + detailActivity.pageFrom + "_" + (!detailActivity.started ? 1 : 2));
            } else if (index == detailActivity.currentArticle.parts.size()) {
               FeedbackUtils.handleInsightAction(detailActivity, "insight_finishpage_enter",
                     "id_" + detailActivity.currentArticle.id + "_" + detailActivity.pageFrom);
            } else {
               FeedbackUtils.handleInsightAction(detailActivity, "insight_contentshow_enter",
                     "id_" + detailActivity.currentArticle.id + "_" + (detailActivity.currentArticle.parts.get(holder.index).number + 1) + "_" + detailActivity.pageFrom);
            }

            InsightCardProvider helper = detailActivity.insightCardProvider;
            if (helper != null) {
               helper.markAsRead(detailActivity, detailActivity.currentArticle, detailActivity.pageFrom);
            }

            detailActivity.useDarkStatusBar = holder.index == detailActivity.currentArticle.parts.size()
                  || ColorUtils.isDarkColor(detailActivity.currentArticle.parts.get(holder.index).backgroundColor) ? 1 : 0;
            detailActivity.refreshStatusBar();
         }

         detailActivity.stopTimer();
         InsightCardProvider helper = detailActivity.insightCardProvider;
         if (helper != null && helper.canShowInsight(detailActivity, detailActivity.currentArticle)
               || detailActivity.currentArticle.kind != 1 || holder != null && holder.index == 0) {
            detailActivity.startTimer();
         }
      }
   }
}
