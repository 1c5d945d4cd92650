/*
 * A base for bottom-sheet dialogs that applies edge-to-edge layout to a view chosen by a subclass.
 * It also registers as an observer of the host activity's lifecycle from onStart until onStop. The
 * window style helpers pick the background and dim, with Android 14 handled on its own path.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.content.Context
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.systembars.BottomSheetEdgeToEdge

abstract class LifecycleBottomSheetDialog(@JvmField val context: Context) :
    BottomSheetDialog(context, 2132082988), DefaultLifecycleObserver {

    /**
     * Null by default; overriding it chooses the view handed to the edge-to-edge helper on every
     * start.
     */
    open val sheetContentView: View?
        get() = null

    /**
     * -1 is the marker for keeping the theme's dim; e.g. 0.5 sets a 50% dim on every version
     * except Android 14, which always gets zero dim and a different background.
     */
    fun applyWindowStyle(dimAmount: Float = -1f) {
        window?.apply {
            // Android 14: transparent background without dimming
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                setBackgroundDrawableResource(2131099779)
                setDimAmount(0f)
            } else {
                setBackgroundDrawableResource(2131100798)
                if (dimAmount != -1f) {
                    setDimAmount(dimAmount)
                }
            }
        }
    }

    /** The window style of the sheet with the default dim. */
    fun resetWindowStyle() {
        applyWindowStyle()
    }

    public override fun onStart() {
        super<BottomSheetDialog>.onStart()
        // Runs after the base start on every start, so it is reapplied each time the sheet is
        // shown.
        BottomSheetEdgeToEdge.applyEdgeToEdge(this, sheetContentView)
        // Only FragmentActivity hosts are observed; any other Context skips registration.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(this)
        }
    }

    public override fun onStop() {
        if (context is FragmentActivity) {
            context.lifecycle.removeObserver(this)
        }
        super<BottomSheetDialog>.onStop()
    }

    companion object {
        /**
         * A static entry point for Java callers.
         */
        @JvmStatic
        fun resetWindowStyle(dialog: LifecycleBottomSheetDialog) {
            dialog.resetWindowStyle()
        }
    }
}
