/*
 * Runs one deferred action chosen by kind. Kind 0 advances an ActionHost, kind 1 wires a
 * MainActivity's views into its toolbar controller and shows its mask, kind 2 finishes an activity
 * after its transition, and kind 3 passes a Network to a static helper. Any other kind plays a
 * star animation on a PaySuccessFragment. Each branch returns after it runs, so only one acts per
 * call.
 */
package app.runnables

import android.net.Network
import androidx.activity.ComponentActivity
import app.iap.discount.PaySuccessFragment
import app.utils.FragmentChecks
import com.inmobi.media.r3_2
import face.yoga.exercise.massage.skincare.activity.MainActivity

class DeferredAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if(kind == 0){
            val host = this.target as ActionHost
            host.processNext()
            return
        }
        if (this.kind == 1) {
            val activity = this.target as MainActivity
            // Nothing happens once the activity is finishing or destroyed, or when its root layout
            // is missing.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val rlMainContainer = activity.rootLayout
                if (rlMainContainer != null) {
                    val toolbarController = activity.toolbarController
                    if (toolbarController != null) {
                        val clMain = activity.mainView
                        val flContainer = activity.contentContainer
                        val nestedScrollView = activity.rootContainer
                        // The controller is reset to not showing and given all four views before
                        // showMask runs. A null controller skips showMask through the safe call.
                        toolbarController.isShowing = false
                        toolbarController.container = rlMainContainer
                        toolbarController.view = clMain
                        toolbarController.group = flContainer
                        toolbarController.anchorView = nestedScrollView
                    }
                    toolbarController?.showMask()
                }
            }
            return
        }
        if (kind == 2) {
            val componentActivity = this.target as ComponentActivity
            // Two exceptions are tolerated only when their message matches exactly: the state-loss
            // error after onSaveInstanceState, and the null fragment host handler. Any other
            // message, including a null one, is rethrown.
            try {
                componentActivity.finishAfterTransition()
            } catch (e: IllegalStateException) {
                val s3 = e.message
                if (s3 != "Can not perform this action after onSaveInstanceState") {
                    throw e
                }
            } catch (e2: NullPointerException) {
                val s4 = e2.message
                if (s4 != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                    throw e2
                }
            }
            return
        }
        if(this.kind == 3){
            val network = this.target as Network
            r3_2.b(network)
            return
        }

        // The animation plays only while FragmentChecks reports the fragment as available, and
        // binding must then be non-null.
        if (!FragmentChecks.isUnavailable(target as PaySuccessFragment, true)) {
            val lottieView = target.binding!!.lottieStar2
            PaySuccessFragment.playLottie(lottieView)
        }
    }
}
