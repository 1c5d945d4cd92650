/*
 * Runs one of five deferred actions chosen by `kind`, with `first` and `second` as untyped inputs
 * that each branch casts. The actions are: open a prepared URL, hand a URL to a view or dismiss on
 * an empty one, set a formatted workout title, align fragment guidelines to the display cutout,
 * and forward a camera-closed event. Inputs that do not match the kind fail with
 * ClassCastException when `run` executes, not at construction.
 */
package ads.view

import android.content.Context
import android.hardware.camera2.CameraDevice
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.google.gson.avo.module.WorkoutData
import format.PatternBuilder
import app.exercise.ui.LikeDislikeFragment
import app.locale.LanguageManager
import app.text.TextFormatter as NameFormatter
import app.strings.StringDecoder

class DeferredTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    /**
     * Puts the URL in `first` and the callback in `second`, matching the casts in branch 1.
     */
    constructor(callback: com.my.target.k0_2.c_2, url: String) : this(1, url, callback)

    override fun run() {
        when (kind) {
            0 -> {
                // When `prepareUrl` returns null, nothing is opened.
                val url = NativeAdTracker.prepareUrl(first as String, true)
                if (url != null) {
                    UrlOpener().open(second as Context, url, null, null)
                }
            }
            1 -> {
                val callback = second as com.my.target.k0_2.c_2
                val url = first as String
                val empty = TextUtils.isEmpty(url)
                val view = callback.a
                // A null or empty URL reports an "expand" error to the view and dismisses instead.
                if (!empty) {
                    view.k(url)
                } else {
                    view.g("expand", "Failed to handling mraid")
                    callback.d.dismiss()
                }
            }
            2 -> {
                val textView = first as TextView
                // Skips all work until the view has been measured; a width of 0 leaves the text
                // unchanged.
                if (textView.measuredWidth > 0) {
                    val workout = second as WorkoutData
                    val name = workout.name
                    val title: String
                    // There are three cases. A non-empty name under the matched locale is
                    // pattern-replaced first. Id 2305 skips NameFormatter in every case. A null
                    // name yields "".
                    if (name != null && name.length != 0 &&
                        LanguageManager.currentLocale.language == StringDecoder.decode("", "")
                    ) {
                        val name1 = workout.name
                        var replaced = name1.replace(
                            PatternBuilder.build("", "", name1, "", ""),
                            StringDecoder.decode("", "")
                        )
                        if (workout.id != 2305L) {
                            replaced = NameFormatter.format(replaced)
                        }
                        title = replaced
                    } else if (workout.id == 2305L) {
                        title = workout.name ?: ""
                    } else {
                        val name1 = workout.name
                        title = if (name1 != null) NameFormatter.format(name1) else ""
                    }
                    textView.setText(title)
                }
            }
            3 -> {
                val rootWindowInsets = (first as View).rootWindowInsets
                // The insets are null when the view is not attached, and the cutout is null when
                // the display has none. In either case the guidelines keep their values.
                val displayCutout = rootWindowInsets?.displayCutout
                if (displayCutout != null) {
                    val fragment = second as LikeDislikeFragment
                    fragment.leftGuideline?.setGuidelineBegin(displayCutout.safeInsetLeft)
                    fragment.rightGuideline?.setGuidelineEnd(displayCutout.safeInsetRight)
                    fragment.topGuideline?.setGuidelineBegin(displayCutout.safeInsetTop)
                    fragment.bottomGuideline?.setGuidelineEnd(displayCutout.safeInsetBottom)
                }
            }
            else -> {
                (first as z.q_2.b_2).a.onClosed(second as CameraDevice)
            }
        }
    }
}
