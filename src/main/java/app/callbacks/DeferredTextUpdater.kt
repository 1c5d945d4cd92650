/*
 * A deferred Runnable with two uses, chosen by the public constructor that built it. For a profile
 * screen it fits a trimmed summary string into the right text view, either by shrinking the text
 * size or by cutting the text at a separator and adding ", ...", then shrinking if it is still too
 * wide. For an unlock fragment it reports failure code 513 with an id to a result callback while
 * the fragment is still alive. The private constructor stores the arguments in untyped fields, and
 * each branch casts them back.
 */
package app.callbacks

import guide.BaseScanResultFragment
import app.plan.ui.UnlockFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.ProfileActivity
import kotlin.jvm.internal.Ref

/**
 * The profile constructor sets kind to 0 and the unlock constructor sets it to 1; state and value
 * hold different types in each case.
 */
class DeferredTextUpdater private constructor(
    val kind: Int,
    val target: Any,
    val state: Any?,
    val value: Any?
) : Runnable {

    constructor(activity: ProfileActivity, trimed: Ref.ObjectRef<String>, state: Ref.IntRef) :
            this(0, activity, trimed, state)

    constructor(fragment: UnlockFragment, callback: BaseScanResultFragment.ResultCallback?, id: String, tag: String) :
            this(1, fragment, callback, id)

    override fun run() {
        when (kind) {
            0 -> {
                val b = target as ProfileActivity
                if (b.summaryItem?.rightTextView != null) {
                    @Suppress("UNCHECKED_CAST")
                    val trimed = state as Ref.ObjectRef<String>
                    // measureText gives the drawn pixel width of the whole string, which is
                    // compared with the view's current laid-out width.
                    val width = b.summaryItem!!.rightTextView!!.paint.measureText(trimed.element)
                    val maxWidth = b.summaryItem!!.rightTextView!!.width.toFloat()
                    if (width > maxWidth) {
                        val state = value as Ref.IntRef
                        // A state of 1 means only shrink the text size; any other value cuts the
                        // text first.
                        if (state.element == 1) {
                            val ratio = maxWidth * 1.0f / width
                            val originTextSize = b.summaryItem!!.rightTextView!!.textSize
                            // Unit 0 is COMPLEX_UNIT_PX, matching textSize. Example: a 400 px
                            // string in a 300 px view at 40 px text is set to 30 px.
                            b.summaryItem!!.rightTextView!!.setTextSize(0, originTextSize * ratio)
                        } else {
                            val s1 = trimed.element
                            // The separator must occur in the string; the cut keeps everything
                            // before its first occurrence.
                            val indexOf = s1.indexOf(NetUtils.decodeString("XyA=", "SzeYI7BS"), 0, false)
                            // The shortened text is written back into the shared Ref object, so
                            // later reads of trimed.element see it.
                            trimed.element = s1.subSequence(0, indexOf).toString() + ", ..."

                            val width2 = b.summaryItem!!.rightTextView!!.paint.measureText(trimed.element)
                            if (width2 > maxWidth) {
                                val ratio = maxWidth * 1.0f / width2
                                val originTextSize = b.summaryItem!!.rightTextView!!.textSize
                                b.summaryItem?.rightTextView?.setTextSize(0, originTextSize * ratio)
                            }
                        }
                    }
                    // Whenever the text view exists, the final text is set, whether or not it was
                    // shrunk or cut.
                    b.summaryItem?.setRightText(trimed.element)
                }
            }
            1 -> {
                val b = target as UnlockFragment
                // The callback is skipped while the fragment is detached or finishing, and a null
                // callback is ignored.
                if (!b.isDetachedOrFinishing()) {
                    (state as BaseScanResultFragment.ResultCallback?)?.onFailure(
                        513,
                        value as String
                    )
                }
            }
        }
    }
}
