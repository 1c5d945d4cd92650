package app.dialog

import android.content.Context
import app.ui8.WeekFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The guide sheet of the weekly report: [premium] picks its success or trial-failed look; the
 * caller sets its content and buttons.
 */
class BottomDialog(
    context: Context,
    val premium: Boolean,
    val callback: WeekFragment.DialogCallback
) : BottomSheetDialog(context)
