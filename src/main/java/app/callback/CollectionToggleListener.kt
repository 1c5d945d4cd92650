/*
 * Each callback casts the shared target to the one type it needs. An instance therefore only works
 * for the callbacks that match what it was built with, and any other call fails with
 * ClassCastException. updateCollection drives ad loading from a SplashAdController: on start it
 * only forwards onStart to the controller's listener, and otherwise it tries the splash loader
 * first and falls back to the end loader. attachCompleter stores a future state on a
 * RequestTracker.Listener, and invoke reports a PlaybackError to an EventSink.
 */
package app.callback

import app.events.EventSink
import app.concurrent.Tasks2
import app.log.Logger2
import app.strings.NetUtils
import app.ui3.PlaybackError
import app.ui.text.ListenerRegistry
import ads.EndAdLoader
import ads.SplashAdController
import ads.SplashAdLoader
import com.google.android.gms.tasks.OnCanceledListener
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAgeActivity
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5

class CollectionToggleListener(@JvmField val target: Any?) : Tasks2.Resolver, ListenerRegistry.Event,
    NumberPickerViewOnly5.OnInteractionListener, com.google.firebase.storage.u_2.a_2 {

    /**
     * The EventSink.EventInfo argument is dropped, and only the error becomes target, which invoke
     * later hands to the emitter.
     */
    constructor(eventInfo: EventSink.EventInfo, error: PlaybackError) : this(error)

    override fun a(listener: Any?, snapshot: Any?) {
        val canceledListener = listener as OnCanceledListener
        snapshot as com.google.firebase.storage.r_2.a_2?
        val task = target as com.google.firebase.storage.r_2
        // The task call comes first, and only then is the cancel listener notified.
        com.google.firebase.storage.s_2.c.a(task)
        canceledListener.onCanceled()
    }

    override fun onInteraction() {
        val activity = target as GuideAgeActivity
        val checkBox = activity.checkBox
        // The safe call leaves a missing checkBox alone instead of throwing.
        checkBox?.isChecked = false
    }

    /**
     * When isStart is false, at most one ad loads: the splash loader is tried first, and the end
     * loader is tried only when the splash loader's canLoad is false. If both refuse, nothing
     * loads.
     */
    fun updateCollection(isStart: Boolean) {
        val listener = target as SplashAdController

        if (!isStart) {
            Logger2.log(
                NetUtils.decodeString(
                    "",
                    ""
                ), NetUtils.decodeString("", "")
            )
            // Loader singletons are created lazily, so the first caller creates the instance and
            // every later call reuses it.
            if (SplashAdLoader.instance == null) {
                SplashAdLoader.instance = SplashAdLoader()
            }

            if (SplashAdLoader.instance!!.canLoad(listener.activity)) {
                if (SplashAdLoader.instance == null) {
                    SplashAdLoader.instance = SplashAdLoader()
                }
                // activity must be non-null here, because the !! throws a NullPointerException
                // otherwise.
                SplashAdLoader.instance!!.load(listener.activity!!)
            } else {
                if (EndAdLoader.instance == null) {
                    EndAdLoader.instance = EndAdLoader()
                }
                if (EndAdLoader.instance!!.canLoad(listener.activity)) {
                    if (EndAdLoader.instance == null) {
                        EndAdLoader.instance = EndAdLoader()
                    }
                    EndAdLoader.instance!!.load(listener.activity!!)
                }
            }
        } else {
            listener.listener?.onStart()
        }
    }

    override fun invoke(p1: Any?) {
        val emitter = p1 as  EventSink
        val error = target as PlaybackError?
        emitter.onError(error)
    }

    override fun attachCompleter(task: Tasks2.FutureCallbackState<*>?): Any {
        // The state is stored on the listener itself, and the returned string is only a label that
        // embeds the listener's toString.
        val requestHandler = target as RequestTracker.Listener
        requestHandler.completer = task
        return "RequestCompleteListener[$requestHandler]"
    }


}
