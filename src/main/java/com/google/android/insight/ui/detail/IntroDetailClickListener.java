/*
 * Click handler whose only action is reading the static DetailIntroActivity.introCode field.
 */
package com.google.android.insight.ui.detail;

import android.view.View;

public final class IntroDetailClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      int introCode = DetailIntroActivity.introCode;
   }
}
