/*
 * Implements the C1_2 callback by passing calls that have an empty name on as an "_err" event,
 * with origin "auto" and the current time, to a Google measurement zzjk object. It also picks an
 * ActionPlayer for a DebugActivity. The two methods cast the same target to different types, so
 * each works only when target has the type that method expects.
 */
package app.callbacks

import android.os.Bundle
import android.text.TextUtils
import app.core.VideoCoverPlayerView
import app.player.ActionPlayer
import player.LocalPlayer
import app.log2.ExerciseLists
import com.google.android.gms.measurement.internal.zzjk
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.consent.C1_2

class EventErrorListener(val target: Any) : C1_2 {

    override fun a(str: String?, str2: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(str)
        // The cast runs before the empty check, so a wrong target type throws ClassCastException
        // even when str is non-empty.
        val tracker = target as zzjk
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        tracker.zza("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    fun createAdLoader(): ActionPlayer {
        val debugActivity = target as DebugActivity
        return if (ExerciseLists.shouldShowExercise(0, 0L)) {
            VideoCoverPlayerView(
                debugActivity,
                0L,
                true,
                0,
                false
            )
        } else {
            LocalPlayer(debugActivity)
        }
    }
}
