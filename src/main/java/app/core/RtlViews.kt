package app.core

import android.view.View

/** Mirrors the view (a picture facing one way) when the app's language is written right to left. */
fun flipViewForRtl(view: View?) = LayoutUtils.flipViewForRtl(view)
