/*
 * Click handler whose only action is reading the static ArticleDetailActivity.isActive flag.
 */
package com.google.android.insight.ui.detail;

import android.view.View;

public final class DetailClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      boolean active = ArticleDetailActivity.isActive;
   }
}
