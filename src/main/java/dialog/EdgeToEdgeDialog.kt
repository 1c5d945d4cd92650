package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.view.WindowCompat

/** A dialog drawn under the system bars; its content keeps clear of them through window insets. */
open class EdgeToEdgeDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    }
}
