/*
 * Serves several callback interfaces from one object, each method casting the held target to the
 * type it expects: quit-dialog results, an async camera step, a pass-through transform and cue
 * delivery to a player listener.
 */
package app.ui3

import face.yoga.exercise.massage.skincare.activity.ActionActivity
import ads.EndAdLoader
import adbase.AdController
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import com.google.common.util.concurrent.ListenableFuture
import app.events.QuitExerciseEvent as QuitEvent
import yc.QuitDialog

class ActionActivityCallback(val target: Any?) : D5.p_2.a_2, QuitDialog.Listener, x7.e_2<Any?, Any?>, AsyncFunction<Void, Void> {
    
    override fun onQuitExercise(isQuitExercise: Boolean) {
        // A target of another type throws ClassCastException, so each method relies on being built
        // with the matching target.
        val activity = target as ActionActivity
        activity.quitRequested = isQuitExercise
        if (!isQuitExercise) {
            // The end-ad loader singleton is created on first use, then its request list is filled
            // for this activity before the quit event is posted.
            if (EndAdLoader.instance == null) {
                EndAdLoader.instance = EndAdLoader()
            }
            val adLoader: AdController = EndAdLoader.instance!!
            adLoader.fillRequestList(activity)
            activity.onQuitExerciseEvent(QuitEvent())
        }
    }
    
    override fun apply(input: Void?): ListenableFuture<Void> {
        val control = target as app.camera.A_2.g_2
        return CallbackToFutureAdapter.getFuture(D_2(control))
    }
    
    override fun apply_2(input: Any?): Any? {
        // The input is returned unchanged once both casts succeed.
        val result = input as T1.j_2
        target as T1.d_2
        return result
    }
    
    override fun invoke(listener: Any?) {
        (listener as Player.Listener).onCues(target as List<Cue>)
    }
}
