/*
 * Shows the details of one action inside a workout host and reports taps on it as analytics
 * events. newInstance packs the workout, the action and a mode into the arguments Bundle. initData
 * runs the app initializers, restores pendingRefresh and works out topInset. initListeners binds
 * the views and click handlers and registers layoutListener on the host window's decor view, and
 * onDestroyView removes that same listener, so the two must stay paired. trackAction and
 * trackEvent log only when ActionActivity supplies a non-empty event tag and says whether the
 * current workout is free or paid.
 */
package app.ui8

import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.setup.AppInitializer
import app.exercise.ui.FeedbackFragment
import app.callbacks.FocusToggleClickListener
import app.callbacks.MultiActionClickListener3
import app.callbacks.TaggedMouthClickListener
import app.callbacks.TaggedViewClickListener
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.WorkoutVo
import startup.ContextInitializer
import app.core.DisplayUtils
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ActionActivity
import face.yoga.exercise.massage.skincare.views.MyNestedScrollView
import listeners.FragmentClickListener
import app.strings.StringDecoder
import app.systembars.ViewInsetsHelper
import app.text.StringUtils
import app.ui9.WorkoutActivity

/**
 * initData and initListeners override hooks of FeedbackFragment, and requireRootView and
 * getHostActivity come from it, so the views here can be read only after the root view exists.
 */
class ActionDetailFragment : FeedbackFragment() {
    var actionIndex = 0
    @JvmField var position = 0
    /**
     * Kept across recreation by onSaveInstanceState and initData. When true, onResume tells the
     * host's current fragment to close or dismiss its child.
     */
    @JvmField var pendingRefresh = false
    /**
     * Status bar height in pixels. It falls back to the status_bar_height dimension when
     * DisplayUtils reports 0, and it stays 0 if both fail.
     */
    @JvmField var topInset = 0
    /** The window's visible height as first measured, before any keyboard; 0 until then. */
    @JvmField var photoMode = 0
    var contentView: View? = null
    var skipView: View? = null
    var nextButton: View? = null
    var prevButton: View? = null
    var finishButton: View? = null
    var helpButton: View? = null
    @JvmField var titleView: TextView? = null
    var subtitleView: TextView? = null
    var scrollView: MyNestedScrollView? = null
    var footerView: View? = null
    @JvmField var counterView: TextView? = null
    var shareButton: View? = null
    var doneButton: View? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val ctx = context
        if (ctx != null) {
            AppInitializer.init(ctx)
            ContextInitializer.init(ctx)
        }
        if (savedInstanceState != null) {
            // getBoolean gives false when the key is absent, so a bundle without it leaves no
            // refresh pending.
            pendingRefresh = savedInstanceState.getBoolean(StringDecoder.decode("", ""))
        }
        val args = arguments
        if (args != null) {
            // The arguments are only read here; the casts check their types.
            args.getInt(StringDecoder.decode("", ""))
            val workoutVo = args.getSerializable(StringDecoder.decode("", "")) as WorkoutVo
            args.getInt(StringDecoder.decode("", ""))
            args.getInt(StringDecoder.decode("", ""))
            val actionListVo = args.getSerializable(StringDecoder.decode("", "")) as ActionListVo
            args.getInt(StringDecoder.decode("", ""))
        }
        // getActivity may still be null here. The fallback below checks for that, and the measured
        // call has to cope with it too.
        topInset = DisplayUtils.getStatusBarHeight(getActivity())
        if (topInset == 0) {
            // Any exception from the resource lookup is swallowed, so topInset keeps 0 rather than
            // breaking setup. getDimension returns pixels as a float and toInt truncates it, so
            // 24.75 becomes 24.
            try {
                if (getActivity() != null) {
                    topInset = getActivity()!!.getResources()
                        .getDimension(R.dimen.status_bar_height).toInt()
                }
            } catch (ex: Exception) {
            }
        }
    }

    override fun initListeners() {
        // Insets go only to the main container. If the layout lacks it, this step is skipped.
        val mainContainer = requireRootView().findViewById<View?>(R.id.action_detail_main_container)
        if (mainContainer != null) {
            ViewInsetsHelper.applyViewInsets(mainContainer)
        }
        doneButton = requireRootView().findViewById<View?>(R.id.action_detail_done)
        contentView = requireRootView().findViewById<View?>(R.id.action_detail_content)
        skipView = requireRootView().findViewById<View?>(R.id.action_detail_skip)
        nextButton = requireRootView().findViewById<View?>(R.id.action_detail_next)
        prevButton = requireRootView().findViewById<View?>(R.id.action_detail_previous)
        finishButton = requireRootView().findViewById<View?>(R.id.action_detail_finish)
        helpButton = requireRootView().findViewById<View?>(R.id.action_detail_help)
        titleView = requireRootView().findViewById<TextView?>(R.id.action_detail_title)
        subtitleView = requireRootView().findViewById<TextView?>(R.id.action_detail_subtitle)
        scrollView = requireRootView().findViewById<MyNestedScrollView?>(R.id.action_detail_scroll)
        footerView = requireRootView().findViewById<View?>(R.id.action_detail_footer)
        counterView = requireRootView().findViewById<TextView?>(R.id.action_detail_counter)
        shareButton = requireRootView().findViewById<View?>(R.id.action_detail_share)
        doneButton = requireRootView().findViewById<View?>(R.id.action_detail_done)
        // Each binding is skipped when its view is missing from the layout. Each listener receives
        // this fragment and an int, and the listener class decides what that int selects.
        val nextBtn = nextButton
        if (nextBtn != null) {
            nextBtn.setOnClickListener(FragmentClickListener(this, 1))
        }
        val prevBtn = prevButton
        if (prevBtn != null) {
            prevBtn.setOnClickListener(MultiActionClickListener3(this, 2))
        }
        val helpBtn = helpButton
        if (helpBtn != null) {
            helpBtn.setOnClickListener(TaggedViewClickListener(this, 2))
        }
        val doneBtn = doneButton
        if (doneBtn != null) {
            doneBtn.setOnClickListener(TaggedMouthClickListener(this, 2))
        }
        val shareBtn = shareButton
        if (shareBtn != null) {
            shareBtn.setOnClickListener(FocusToggleClickListener(this, 1))
        }
        // The decor view belongs to the host activity and lives longer than this fragment's view,
        // so the listener stays attached until onDestroyView removes it.
        val window = getHostActivity().getWindow()
        if (window != null) {
            val decor = window.getDecorView()
            if (decor != null) {
                val observer = decor.getViewTreeObserver()
                if (observer != null) {
                    observer.addOnGlobalLayoutListener(layoutListener)
                }
            }
        }
    }

    /**
     * One instance for the fragment's whole life, so removeOnGlobalLayoutListener in onDestroyView
     * finds the same object that initListeners added. A fresh instance there would not match.
     */
    val layoutListener: KeyboardVisibilityListener = KeyboardVisibilityListener(this)
    /**
     * Does nothing unless the fragment is attached and hosted by a WorkoutActivity. It then
     * forwards visible to the current fragment if that is an ExerciseFragment or an
     * ActionPlayFragment, and ignores any other type.
     */
    fun notifyFragmentVisible(visible: Boolean) {
        if (isAdded() && getActivity() != null && getHostActivity() is WorkoutActivity) {
            val activity = getHostActivity() as WorkoutActivity
            val current = activity.currFragment
            if (current is ExerciseFragment) {
                current.closeChildFragment(visible)
            } else if (current is ActionPlayFragment) {
                current.dismissChildFragment(visible)
            }
        }
    }

    /**
     * Null whenever the host is not an ActionActivity. trackAction then builds its value without a
     * name.
     */
    val actionName: String?
        get() {
            if (getActivity() is ActionActivity) {
                return ActionActivity.getCourseLabel(getActivity() as ActionActivity)
            }
            return null
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val window: Window? = getHostActivity().getWindow()
        if (window != null) {
            val decorView = window.getDecorView()
            if (decorView != null) {
                val vto: ViewTreeObserver? = decorView.getViewTreeObserver()
                if (vto != null) {
                    vto.removeOnGlobalLayoutListener(layoutListener)
                }
            }
        }
    }

    override fun onResume() {
        // Runs before super.onResume, so the host's child fragment is closed or dismissed before
        // this fragment's base resume work.
        if (pendingRefresh) {
            notifyFragmentVisible(true)
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the read in initData, so a refresh that is still pending survives recreation.
        outState.putBoolean(StringDecoder.decode("", ""), pendingRefresh)
    }

    /**
     * Hides the soft keyboard for the host window's token. The token stays null when there is no
     * activity, window or decor view, and any exception along the way is swallowed, so the call
     * never throws.
     */
    fun hideKeyboard() {
        try {
            val ctx = getContext()
            var binder: IBinder? = null
            val im = (if ((ctx == null)) null else ctx.getSystemService(
                StringDecoder.decode("", "")
            )) as InputMethodManager
            val activity = getActivity()
            if (activity != null) {
                val window = activity.getWindow()
                if (window != null) {
                    // peekDecorView returns null instead of creating the decor view when it does
                    // not exist yet.
                    val decor = window.peekDecorView()
                    if (decor != null) {
                        binder = decor.getWindowToken()
                    }
                }
            }
            im.hideSoftInputFromWindow(binder, 0)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs one event whose value joins the activity's event tag, resId and the action name with
     * underscores. For example, tag T, resId 0 and name N give T_0_N. Without a name,
     * StringUtils.joinWithCode builds the value from resId and the tag. Nothing is logged if the
     * tag is empty or if the host gives no free or paid answer.
     */
    fun trackAction(resId: Int) {
        var eventTag: String? = null
        if (getActivity() is ActionActivity) {
            // Asks for buildEventTag(false), while trackEvent asks for buildEventTag(true).
            eventTag = (getActivity() as ActionActivity).buildEventTag(false)
        }
        if (!TextUtils.isEmpty(eventTag)) {
            var isFreeWorkout: Boolean? = null
            if (getActivity() is ActionActivity) {
                isFreeWorkout = (getActivity() as ActionActivity).isCurrentWorkoutFree()
            }
            val eventSourceName = this.actionName
            if (isFreeWorkout == true) {
                EventLogger.logEvent(
                    context,
                    StringDecoder.decode("", ""),
                    if ((eventSourceName != null && !TextUtils.isEmpty(eventSourceName))
                    ) eventTag + "_" + resId + "_" + eventSourceName
                    else StringUtils.joinWithCode(resId, eventTag, "_")
                )
            } else if (isFreeWorkout == false) {
                EventLogger.logEvent(
                    context,
                    StringDecoder.decode("", ""),
                    if ((eventSourceName != null && !TextUtils.isEmpty(eventSourceName))
                    ) eventTag + "_" + resId + "_" + eventSourceName
                    else StringUtils.joinWithCode(resId, eventTag, "_")
                )
            }
        }
    }

    /**
     * Picks freeEvent or paidEvent by isCurrentWorkoutFree and logs it with the tag from
     * buildEventTag(true). When the host is not an ActionActivity, isFreeWorkout stays null and
     * neither branch runs.
     */
    fun trackEvent(freeEvent: String?, paidEvent: String?) {
        var isFreeWorkout: Boolean? = null
        if (getActivity() is ActionActivity) {
            isFreeWorkout = (getActivity() as ActionActivity).isCurrentWorkoutFree()
        }
        var eventTag: String? = null
        if (isFreeWorkout == true) {
            if (getActivity() is ActionActivity) {
                eventTag = (getActivity() as ActionActivity).buildEventTag(true)
            }
            if (!TextUtils.isEmpty(eventTag)) {
                this.actionName
                EventLogger.logEvent(context, freeEvent, eventTag)
            }
        } else if (isFreeWorkout == false) {
            if (getActivity() is ActionActivity) {
                eventTag = (getActivity() as ActionActivity).buildEventTag(true)
            }
            if (!TextUtils.isEmpty(eventTag)) {
                this.actionName
                EventLogger.logEvent(context, paidEvent, eventTag)
            }
        }
    }

    /**
     * A visible title sends a free and a paid event name to trackEvent. Otherwise trackAction(0)
     * logs with resId 0.
     */
    fun onTitleTap() {
        if (titleView != null && titleView!!.getVisibility() == View.VISIBLE) {
            trackEvent(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        } else {
            trackAction(0)
        }
    }

    companion object {
        val factory: Companion get() = this

        init {
            StringDecoder.decode("", "")
        }

        /**
         * WorkoutVo and ActionListVo go in with putSerializable, so both types must be
         * Serializable for the arguments to survive recreation. initData reads six entries back in
         * this same order.
         */
        fun newInstance(
            workoutVo: WorkoutVo, actionId: Int, workoutId: Int,
            actionIndex: Int, actionListVo: ActionListVo, mode: Int
        ): ActionDetailFragment {
            val args = Bundle()
            args.putInt(StringDecoder.decode("", ""), actionId)
            args.putSerializable(StringDecoder.decode("", ""), workoutVo)
            args.putInt(StringDecoder.decode("", ""), workoutId)
            args.putInt(StringDecoder.decode("", ""), actionIndex)
            args.putSerializable(StringDecoder.decode("", ""), actionListVo)
            args.putInt(StringDecoder.decode("", ""), mode)
            val fragment = ActionDetailFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
