/*
 * A Runnable that performs one deferred UI or cleanup action chosen by type, on a target whose
 * class depends on that type. Each branch casts target to the class it expects, so a mismatched
 * type and target throw ClassCastException when run. Types 0 to 8 have their own branches, and any
 * other value is treated as a DetailFragment.
 */
package app.workout.ui

import android.util.TypedValue
import android.widget.TextView
import androidx.camera.core.impl.S_2
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.media.c1_2
import face.yoga.exercise.massage.skincare.dialog.CosmeticScoringDialog
import app.core.EventLogger
import app.camera.CameraRegistry
import app.core.DisplayUtils
import app.core.FeatureFlags
import app.dialog.CosmeticScoringHideAnimListener
import app.exercise.ui.ActionFragment
import app.utils.FragmentChecks
import app.iap.discount.DetailFragment
import app.massage.ui.MaskHintAnimator
import app.ui8.PlanStyleFragment
import app.strings.NetUtils

class DelayedTask(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        when (val type = type) {
            // Sets the holder's name text to the pixel size that holder.imageLoader returns for
            // the view's paint, measured width, current text size and max lines. The value is
            // converted through Number, and the branch is skipped when nameView is null.
            0 -> {
                val holder = target as CoverListAdapter.CoverViewHolder
                holder.nameView?.run {
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, (holder.imageLoader(
                            paint, measuredWidth, textSize, maxLines
                        ) as Number).toFloat()
                    )
                }
            }

            1 -> {
                // A null target is skipped. When the text already fits on one line, maxLines is
                // fixed at 1.
                val tv = target as TextView?
                if (tv != null && tv.lineCount == 1) {
                    tv.maxLines = 1
                }
            }

            2 -> {
                val dialog = target as CosmeticScoringDialog
                // Slides the dialog's content view down by the full screen height over 300 ms,
                // with CosmeticScoringHideAnimListener attached. Any throwable is printed rather
                // than propagated.
                try {
                    dialog.contentView?.apply {
                        animate()?.run {
                            translationY(DisplayUtils.getScreenHeightPx(dialog.context).toFloat())
                            ?.setListener(CosmeticScoringHideAnimListener(dialog))
                            ?.setDuration(300L)
                            ?.start()
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            3 -> {
                (target as MaskHintAnimator).playIntro()
            }

            4 -> {
                c1_2.a(target as c1_2)
            }

            5 -> {
                // Posted once the new layout is applied: a play view paused for it plays on.
                val fragment = target as ActionFragment
                // play runs only while the fragment's actionStatus equals its statusActive value.
                if (fragment.actionStatus == fragment.statusActive) {
                    fragment.playView?.play()
                }
            }

            6 -> {
                val planStyleFragment: PlanStyleFragment = target as PlanStyleFragment
                if (!planStyleFragment.isDetached()
                    && !planStyleFragment.isRemoving()
                    && planStyleFragment.isAdded()
                ) {
                    // scrollHelper's playIntro runs only for a fragment that is added, not
                    // detached and not removing, and whose helper is non-null.
                    if (planStyleFragment.isAdded() && !planStyleFragment.isDetached() && !planStyleFragment.isRemoving()) {
                        var listener = planStyleFragment.scrollHelper
                        if (listener != null) {
                            listener.playIntro()
                        }
                    }
                }
            }

            7 -> {
                // With auto-init on, the messaging token is fetched (and synced) now.
                if ((target as FirebaseMessaging).isAutoInitEnabled) {
                    target.token
                }
            }

            8 -> {
                CameraRegistry.registered.remove(target as S_2)
            }

            else -> {
                // The event is logged only when FragmentChecks.isFragmentAlive returns false,
                // context is non-null, itemType is set and FeatureFlags.isPrefEnabled is true for
                // that context.
                val df: DetailFragment = target as DetailFragment
                if (!FragmentChecks.isFragmentAlive(df, true) && df.context != null) {
                    if (df.itemType != null && FeatureFlags.isPrefEnabled(
                            df.context!!
                        )) {
                        EventLogger.log(df.context!!, NetUtils.decodeString("", ""), df.getLabel());
                    }
                }
            }
        }
    }
}
