package viewutils

import android.view.View
import app.core.LayoutUtils

/** Mirrors this view (a picture facing one way) when the app's language is written right to left. */
fun View?.flipForRtlIfNeeded() = LayoutUtils.flipViewForRtl(this)
