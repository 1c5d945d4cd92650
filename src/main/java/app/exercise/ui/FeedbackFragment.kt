/*
 * A feedback panel that reads a card id from its arguments and wires click listeners onto four
 * option views and a container view. notifyParent lets a handler close the panel by calling into
 * whichever fragment the hosting WorkoutActivity currently shows.
 */
package app.exercise.ui

import android.os.Bundle
import android.view.View
import ads.view.ClickHandler
import ads.view.FeedbackClickListener
import ads.view.FeedbackClickListenerB
import com.google.android.insight.ui.detail.NoopClickListener
import app.ui9.WorkoutActivity
import listeners.FragmentClickListener
import face.yoga.exercise.massage.skincare.R

open class FeedbackFragment : BaseFragment() {
    var cardId = 0
    lateinit var hardTv: View
    lateinit var dontknowTv: View
    lateinit var hurtedTv: View
    lateinit var closeTv: View
    lateinit var container: View
    /**
     * Bundle.getInt returns 0 for a missing "id" key, and cardId also stays 0 when there are no
     * arguments at all.
     */
    public override fun initData(bundle: Bundle?) {
        val arg: Bundle? = arguments
        if (null != arg) {
            cardId = arg.getInt("id")
        }
    }

    /**
     * findViews must run first, because the listener calls below read lateinit fields that would
     * otherwise throw UninitializedPropertyAccessException.
     */
    public override fun initListeners() {
        findViews()
        container.setOnClickListener(NoopClickListener())
        closeTv.setOnClickListener(ClickHandler(this, 3))
        hardTv.setOnClickListener(FeedbackClickListenerB(this, 3))
        dontknowTv.setOnClickListener(FeedbackClickListener(this, 2))
        hurtedTv.setOnClickListener(FragmentClickListener(this, 4))
    }

    fun notifyParent() {
        // The isAdded and null-activity checks keep requireActivity from throwing
        // IllegalStateException when the fragment is detached.
        if (this.isAdded && null != activity && requireActivity() is WorkoutActivity) {
            val frag =
                (requireActivity() as WorkoutActivity).currFragment
            // Only ActionFragment and LikeDislikeFragment hosts are handled; any other current
            // fragment leaves the panel untouched.
            if (frag is ActionFragment) {
                (frag as ActionFragment).clearDislikeFragment()
            } else if (frag is LikeDislikeFragment) {
                (frag as LikeDislikeFragment).hideDislikeFragment()
            }
        }
    }

    fun findViews() {
        hardTv = requireRootView().findViewById<View>(R.id.tv_hard)
        dontknowTv = requireRootView().findViewById<View>(R.id.tv_dont_know)
        hurtedTv = requireRootView().findViewById<View>(R.id.tv_hurted)
        closeTv = requireRootView().findViewById<View>(R.id.tv_close)
        container = requireRootView().findViewById<View>(R.id.ly_container)
    }
}
