package dialogs

import android.app.Dialog
import android.content.Context

/** A dialog with the given theme (0 for the context's dialog theme). */
open class ThemedDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
