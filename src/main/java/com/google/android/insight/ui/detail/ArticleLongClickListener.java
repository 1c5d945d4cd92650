/*
 * Long-click handler that sets the isBlocked flag on its activity when that activity is an
 * ArticleDetailActivity, and always consumes the event.
 */
package com.google.android.insight.ui.detail;

import android.app.Activity;
import android.view.View;

public final class ArticleLongClickListener implements View.OnLongClickListener {
   public final Activity activity;

   public ArticleLongClickListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onLongClick(View view) {
      Activity current = this.activity;
      if (current instanceof ArticleDetailActivity) {
         ((ArticleDetailActivity)current).isBlocked = true;
      }

      // Returning true marks the long press as handled, so the view does not also deliver a click
      // for it.
      return true;
   }
}
