package app.ui3

import face.yoga.exercise.massage.skincare.activity.ActionActivity
import ads.EndAdLoader
import app.analytics.AdController
import app.events.QuitExerciseEvent as QuitEvent
import yc.QuitDialog

class ActionActivityCallback(val target: Any?) : D5.p_2.a_2<Any?>, QuitDialog.Listener, x7.e_2<Any?, Any?>, K.a_2<Void, Void> {
    
    override fun onQuitExercise(isQuitExercise: Boolean) {
        val activity = target as ActionActivity
        activity.quitRequested = isQuitExercise
        if (!isQuitExercise) {
            if (EndAdLoader.instance == null) {
                EndAdLoader.instance = EndAdLoader()
            }
            val adLoader: AdController = EndAdLoader.instance!!
            adLoader.fillRequestList(activity)
            activity.onQuitExerciseEvent(QuitEvent())
        }
    }
    
    override fun apply(input: Void?): B7.c_2<Void> {
        val control = target as app.camera.A_2.g_2
        return b0.b_2.a(D_2(control))
    }
    
    override fun apply_2(input: Any?): Any? {
        val result = input as T1.j_2
        target as T1.d_2
        return result
    }
    
    override fun invoke(listener: Any?) {
        (listener as z0_2.b_2).o(target as List<Nothing>)
    }
}
