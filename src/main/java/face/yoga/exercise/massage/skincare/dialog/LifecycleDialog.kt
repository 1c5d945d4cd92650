/*
 * A base for full-screen dialogs that styles the system bars, routes window insets to a view
 * chosen by a subclass, and ties the dialog to the host activity. onStart styles the bars and puts
 * a MultiCallback insets listener on getContentView's view. It also registers the dialog as a
 * lifecycle observer of a FragmentActivity host, and onStop removes it. If the activity is
 * destroyed in that span, onDestroy dismisses the dialog. applyWindowLayout and its wrappers set
 * size, background and dim, with -1 meaning the theme's dim is kept.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.graphics.Insets
import ads.view.MultiCallback
import org.json.JSONObject
import app.systembars.FalseResourceLambda
import app.systembars.SystemBarStyle
import app.systembars.SystemBarStyleHelper

abstract class LifecycleDialog(@JvmField val context: Context, themeId: Int) :
    Dialog(context, themeId), DefaultLifecycleObserver {

    /**
     * This class only stores the callback; callers set it.
     */
    @JvmField
    var callback: DialogCallback? = null

    /**
     * The view that receives insets; when it is null, onStart attaches no listener and
     * validateWindowInsets does nothing.
     */
    open fun getContentView(): View? = null

    /**
     * The defaults stretch the window to match its parent both ways and keep the theme's dim;
     * fullScreen false leaves the size untouched, and on Android 14 dimAmount is ignored.
     */
    open fun applyWindowLayout(
        dimAmount: Float = -1f,
        fullScreen: Boolean = true
    ) {
        window?.apply {
            if (fullScreen) {
                attributes = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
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

    /** Lays out the window (full screen unless asked otherwise, with the given dim). */
    fun configureWindow(fullScreen: Boolean = true, dimAmount: Float = -1f) {
        // The parameter order here is the reverse of applyWindowLayout's, so callers passing
        // positional arguments must follow this one.
        applyWindowLayout(dimAmount, fullScreen)
    }

    fun setupWindow() {
        // Same as configureWindow with both defaults: full screen and the theme's dim.
        configureWindow()
    }

    /** Asks for the window insets again, once the content is laid out. */
    fun validateWindowInsets() {
        getContentView()?.let { ViewCompat.requestApplyInsets(it) }
    }

    /**
     * Keeps the left, top and right padding and replaces the bottom with the inset; e.g. a bottom
     * inset of 48 px gives a bottom padding of 48 whatever it was before.
     */
    open fun applyInsetsPadding(view: View, insets: Insets) {
        view.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, insets.bottom)
        }
    }

    public override fun onStart() {
        super<Dialog>.onStart()
        window?.let {
            // Status bar transparent; navigation bar dark grey below Android 8.0 (API 26) and
            // transparent from then on.
            SystemBarStyleHelper.applySystemBarStyles(
                it,
                SystemBarStyle(Color.TRANSPARENT, FalseResourceLambda()),
                SystemBarStyle(
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) Color.DKGRAY else Color.TRANSPARENT,
                    FalseResourceLambda()
                )
            )
        }
        val content = getContentView()
        window?.let {
            val decorView = it.decorView
            WindowInsetsControllerCompat(it, decorView)
            if (content != null) {
                // Set on every start, replacing any earlier listener on the view, then insets are
                // requested so it runs right away.
                ViewCompat.setOnApplyWindowInsetsListener(content, MultiCallback(this))
                ViewCompat.requestApplyInsets(content)
            }
        }
        // Registration is what lets onDestroy below fire when the host activity is destroyed.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only reached while registered, i.e. between onStart and onStop.
        dismiss()
    }

    public override fun onStop() {
        if (context is FragmentActivity) {
            // Removed before the base stop, so a destroyed activity no longer dismisses a stopped
            // dialog.
            context.lifecycle.removeObserver(this)
        }
        super<Dialog>.onStop()
    }

    interface DialogCallback {

        fun onCancel()

        fun onPayResult(obj: JSONObject?)
    }

    companion object {
        const val NO_FLAGS = 0

        @JvmStatic
        fun configureWindow(dialog: LifecycleDialog) {
            dialog.configureWindow()
        }

        /** [mask] bit 1 leaves [fullScreen] at its default, bit 2 [dimAmount]. */
        @JvmStatic
        fun configureWindow(dialog: LifecycleDialog, fullScreen: Boolean, dimAmount: Float, mask: Int) {
            dialog.configureWindow(
                if (mask and 1 != 0) true else fullScreen,
                if (mask and 2 != 0) -1f else dimAmount
            )
        }
    }
}
