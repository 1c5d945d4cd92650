package com.google.android.insight.ui.detail;

import android.view.View;

/**
 * Click handler with an empty onClick, so clicks on its view have no effect.
 */
public final class NoopClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
   }
}
