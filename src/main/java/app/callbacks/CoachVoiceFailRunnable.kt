/*
 * A posted task that either reports a failed voice pack action or forwards a call, depending on
 * type. Type 0 shows a try-again toast on the coach voice screen and sets the held voice item to
 * status 12. Any other type passes target and extra to ob_2.a.
 */
package app.callbacks

import android.widget.Toast
import app.music2.ErrorToaster
import com.inmobi.media.ob_2
import com.inmobi.media.ub_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.views.VoiceItemView
import kotlin.jvm.internal.Ref

/**
 * Fail runnable for CoachVoiceActivity and other posted tasks
 */
class CoachVoiceFailRunnable constructor(
    val type: Int,
    val target: Any,
    val extra: Any
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                ErrorToaster().show(
                    (target as CoachVoiceActivity),
                    target.resources.getString(R.string.common_try_again_later),
                    Toast.LENGTH_SHORT,
                    0
                )
                // extra must be an ObjectRef; if its element is null, no item status changes.
                val viewItem = (extra as Ref.ObjectRef<*>).element as VoiceItemView?
                viewItem?.applyItemStatus(12)
            }

            else -> {
                // target and extra are cast unchecked to the function and ub_2 types, so a wrong
                // pairing throws when the task runs.
                ob_2.a((target as Function1<ub_2, Unit>), (extra as ub_2))
            }
        }
    }
}
