package dialogs

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/** A dialog with the given theme (0 for the context's dialog theme). */
open class ThemedDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId)
