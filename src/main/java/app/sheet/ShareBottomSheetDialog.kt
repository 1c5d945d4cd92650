package app.sheet

import android.content.Context

/** The bottom sheet that offers to share an achievement. */
open class ShareBottomSheetDialog(context: Context, theme: Int) : SystemBarBottomSheetDialog(context, theme)
