/*
 * Dispatches on kind to one of ten branches, and each branch casts target to the type it expects,
 * so a kind paired with the wrong target throws ClassCastException. Kinds 0, 3, 4 and 5 only
 * forward to a call on the target, and kind 1 shows loading and then logs an event. Kinds 6 to 8
 * adjust a fragment's views after checking that it is still attached, and kind 8 also posts two
 * delayed runnables. Any other kind handles the end of an open-config-close step on a u_2.
 */
package app.tasks2

import androidx.camera.core.impl.S_2
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.inmobi.media.c_2
import com.inmobi.media.f0_2
import com.inmobi.media.v6_2
import app.core.EventLogger
import app.callbacks.DelayedViewRunnable
import app.core.WorkoutHistoryPresenter
import app.exercise.ui.PreviewFragment
import app.ui.fragment.TabStyleListener
import app.guide2.OptionFragment
import app.anim.TickerFragment
import app.strings.StringDecoder
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.PlanActivity
import y.u_2

/**
 * A Runnable which is given a [target] object, on which it's
 * [run] method will call some non-typical "action" method
 * of the target object, according to the [kind].
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {

  override fun run() {
    when (this.kind) {
      0 -> {
        (this.target as S_2).b()
      }
      1 -> {
        val activity = this.target as PlanActivity
        // Loading is shown before the event is logged, and the event name and value are decoded at
        // run time.
        activity.setLoading(true)
        val event = StringDecoder.decode("", "")
        val valueText: String
        val valueKey: String
        if (activity.planMode == 0) {
          valueText = ""
          valueKey = ""
        } else {
          valueText = ""
          valueKey = ""
        }
        EventLogger.logEvent(activity, event, StringDecoder.decode(valueText, valueKey))
      }
      2 -> {
        val snapshot = (this.target as WorkoutHistoryPresenter).enabled
      }
      3 -> {
        (this.target as n1.a_2).g(null)
      }
      4 -> {
        f0_2.a(this.target as c_2)
      }
      5 -> {
        v6_2.a(this.target as v6_2)
      }
      6 -> {
        val fragment = this.target as PreviewFragment
        // Colors and fonts need a Context, so styling runs only while the fragment has an activity
        // and is added.
        if (fragment.activity != null && fragment.isAdded) {
          val context = fragment.activity!!
          val tabLayout = fragment.tabLayout
          if (tabLayout != null) {
            val n = tabLayout.tabCount
            for (i in 0 until n) {
              val tab = tabLayout.getTabAt(i)
              // Tab 0 gets the headline color and a bold font, while the other tabs get base50 and
              // normal weight, so the first tab starts out styled differently from the rest.
              if (i == 0) {
                if (tab != null) {
                  // The custom layout is inflated only when it is missing, so running this again
                  // keeps any existing view.
                  if (tab.customView == null) {
                    tab.setCustomView(R.layout.layout_tab_title_search)
                  }
                  val customView = tab.customView!!

                  val title1 = customView.findViewById<TextView>(android.R.id.text1)
                  title1.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.theme_headline))
                  title1.setTypeface(Typeface.create(androidx.core.content.res.ResourcesCompat.getFont(context, R.font.opensans_family), Typeface.BOLD))
                }
              }
              else if (tab != null) {
                if (tab.customView == null) {
                  tab.setCustomView(R.layout.layout_tab_title_search)
                }
                val customView4 = tab.customView!!

                val title2 = customView4.findViewById<TextView>(android.R.id.text1)
                title2.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.base50))
                title2.setTypeface(Typeface.create(androidx.core.content.res.ResourcesCompat.getFont(context, R.font.opensans_family), Typeface.NORMAL))
              }
            }
            tabLayout.addOnTabSelectedListener(TabStyleListener(context))
          }
        }
      }
      7 -> {
        val fragment2 = this.target as OptionFragment
        // This branch is skipped when the scroll view is gone or the fragment is being removed or
        // detached.
        if (fragment2.scrollView != null &&
          fragment2.isRemoving.not() &&
          fragment2.isDetached.not()
        ) {
          val selectedOption = fragment2.selectedOption
          // Option 0 scrolls to the top and option 1 scrolls to the sp_200 dimension in pixels,
          // while any other value leaves the scroll position unchanged.
          if (selectedOption == 0) {
            val scrollView2 = fragment2.scrollView
            if (scrollView2 != null) {
              scrollView2.scrollTo(0, 0)
            }
          }
          else if (selectedOption == 1) {
            val scrollView = fragment2.scrollView
            if (scrollView != null) {
              scrollView.scrollTo(0, fragment2.resources.getDimensionPixelOffset(R.dimen.sp_200))
            }
          }
        }
      }
      8 -> {
        val fragment = this.target as TickerFragment

        // All the work in this branch is skipped when the fragment reports that it is detached or
        // finishing.
        if (!fragment.isDetachedOrFinishing()) {
          fragment.valueTextA?.visibility = View.INVISIBLE
          fragment.hintText?.visibility = View.INVISIBLE
          fragment.valueTextB?.visibility = View.INVISIBLE
          fragment.infoRow?.visibility = View.INVISIBLE
          fragment.lottieCenter?.visibility = View.INVISIBLE

          fragment.pulseView?.visibility = View.VISIBLE

          if (!fragment.isDetachedOrFinishing()) {
            fragment.ringView?.visibility = View.VISIBLE
            fragment.lottieWave?.visibility = View.GONE
            fragment.lottieFlash?.visibility = View.VISIBLE
            fragment.lottieFlash?.setImageAssetsFolder(StringDecoder.decode("", ""))
            fragment.lottieFlash?.setAnimation(StringDecoder.decode("", ""))
            fragment.lottieFlash?.playAnimation()
          }

          // Both delays count from now, so ViewTaskRunnable kind 8 runs after 1440 ms and
          // DelayedViewRunnable kind 3 runs after 3200 ms, which is 1760 ms after the first.
          fragment.mainHandler.postDelayed(ViewTaskRunnable(fragment, 8), 1440L)
          fragment.mainHandler.postDelayed(DelayedViewRunnable(fragment, 3), 3_200L)
        }
      }
      else -> {
        // This branch is reached for every kind outside 0 to 8.
        val thiz = this.target as u_2

        thiz.v = false
        thiz.u = false
        thiz.u("OpenCameraConfigAndClose is done, state: " + thiz.e, null)
        // Ordinals 1 and 4 call A0.f_2.g with whether n is empty and then call v(). Ordinal 6 logs
        // and calls i.b() when l is nonzero, and otherwise calls K(false). Any other ordinal only
        // logs the state.
        val ordinal = thiz.e.ordinal
        if (ordinal != 1 && ordinal != 4) {
          if (ordinal != 6) {
            thiz.u("OpenCameraConfigAndClose finished while in state: " + thiz.e, null)
          }
          else {
            val l = thiz.l
            if (l != 0) {
              thiz.u("OpenCameraConfigAndClose in error: " + u_2.w(l), null)
              thiz.i.b()
            }
            else {
              thiz.K(false)
            }
          }
        }
        else {
          A0.f_2.g(null, thiz.n.isEmpty())
          thiz.v()
        }
      }
    }
  }

}
