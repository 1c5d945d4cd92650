/*
 * Runs one of ten UI or bookkeeping tasks from a single Runnable, picked by callId, with target
 * cast to the type that task expects. Values 0 to 8 each have their own branch, and any other
 * callId falls to the else branch, which treats target as a set of CameraItem. If callId and
 * target's real type do not match, the cast at the top of the branch throws ClassCastException.
 * Several branches return early when the host activity or fragment is finishing, detached or
 * removed, or when a view they need is null. The sizing branches read measured sizes, so they give
 * useful results only after a layout pass.
 */
package app.callbacks

import android.app.ActivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.BasePlanFragment
import app.calendar.PromotionViewHolder
import app.camera.CameraItem
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.dialog.NeedDialogAnimListener
import app.events.CaptureHelper
import app.guide.GuideViewState
import app.locale.LanguageManager
import app.plan.ui.GuideTipFragment
import app.strings.NetUtils
import app.tasks.ViewActionRunnable
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity
import face.yoga.exercise.massage.skincare.dialog.DiaryWellDoneDialog
import face.yoga.exercise.massage.skincare.dialog.NeedDialog
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView
import face.yoga.exercise.massage.skincare.views.RippleStepper
import kotlin.math.max

/**
 * Runs one of several tasks; [callId] selects the task and the type of [target].
 */
class MultiTaskRunnable3(
    val target: Any?,
    val callId: Int
) : Runnable {

    override fun run() {
        when (callId) {
            0 -> { // DiaryMaskActivity: show the well-done dialog
                val activity = target as DiaryMaskActivity
                // Showing a dialog for an activity that is finishing or destroyed throws, so the
                // branch returns before building anything.
                if (activity.isFinishing || activity.isDestroyed) return

                // Create well done listener
                val wellDoneListener = callbacks.DiaryEntryTracker(activity)

                // Create dialog
                NetUtils.decodeString("", "")
                NetUtils.decodeString("", "")
                NetUtils.decodeString("", "")
                val dialog = DiaryWellDoneDialog(activity, 0)
                dialog.listener = wellDoneListener
                // With cancelable off, back presses and outside touches do not dismiss the dialog,
                // so it has to be closed from code such as its click handlers.
                dialog.setCancelable(false)
                // The content view must be set before the findViewById calls below; without it
                // they would find nothing.
                dialog.setContentView(R.layout.dialog_well_done_diary_2)

                // If the dialog has no window yet, the safe call skips the animation style and the
                // dialog still shows.
                dialog.window?.setWindowAnimations(R.style.DialogAnimation)

                // Find views
                val lottieView = dialog.findViewById<ImageView>(R.id.lottieView)
                val neverShowImg = dialog.findViewById<TextView>(R.id.neverShowImg)
                val shareInstTv = dialog.findViewById<TextView>(R.id.shareInstTv)

                val multiLanguages = dialog.context.resources.getString(R.string.multi_languages)

                CaptureHelper.setFormattedText("", "", multiLanguages, multiLanguages, shareInstTv)

                val languageState = LanguageManager.languageState
                // findViewById returns a platform type, so assigning it to a non-null View throws
                // NullPointerException right here if the id is missing from the layout.
                val lottieViewView: View = lottieView
                LayoutUtils.flipViewForRtl(lottieViewView)

                // Set click listener for neverShowImg
                val neverShowImgView: View = neverShowImg
                val clickListener = ClickDispatcher2(dialog, 3)
                neverShowImgView.setOnClickListener(clickListener)

                // Show dialog
                dialog.show()
            }

            1 -> { // GuideViewState: post a task to its views
                val guideState = target as GuideViewState
                // isApplication starts true, so if the lookup below throws (null context, null
                // service, empty task list or null topActivity) the views are still posted; only a
                // lookup that completes can set it to false.
                var isApplication = true

                try {
                    val context = guideState.context
                    val activityManager = context?.getSystemService(NetUtils.decodeString("", "")) as ActivityManager?

                    val topActivity = activityManager!!.getRunningTasks(1)[0].topActivity!!
                    val className = topActivity.className

                    val searchText = NetUtils.decodeString("", "")
                    isApplication = app.text.StringSearch.contains(className, searchText, false)
                } catch (e: Exception) {
                }

                if (isApplication) {
                    // Get guide views
                    val viewsToCheck = guideState.guideViews
                    if (viewsToCheck != null) {
                        val localScrollView = guideState.scrollView
                        if (localScrollView != null) {
                            // Posting puts the action on the scroll view's message queue, so it
                            // runs later on that view's thread rather than inside this call.
                            val viewAction = ViewActionRunnable(1, guideState, viewsToCheck)
                            localScrollView.post(viewAction)
                        }
                    }
                }
            }

            2 -> { // PromotionViewHolder: show dialog
                val holder = target as PromotionViewHolder
                val mediaId = 14
                val enabled = true
                val cached = true

                // All three arguments are fixed constants; nothing from this runnable's state is
                // passed.
                holder.showDialog(mediaId, enabled, cached)
            }

            3 -> { // PrepiumRippleView: advance
                val localRipple = target as RippleStepper
                localRipple.advance()
            }

            4 -> { // Sends event 1028, then calls d() on f
                val sessionHost = target as l1.g_2
                // The same g0() result goes to l0 both directly and wrapped by E5.b_2, and f.d()
                // runs only after l0 returns.
                val localSessionProvider = sessionHost.g0()
                val wrapper = E5.b_2(localSessionProvider)
                sessionHost.l0(localSessionProvider, 1028, wrapper)
                sessionHost.f.d()
            }

            5 -> { // NeedDialog: slide in the dismiss view
                val myNeedDialog = target as NeedDialog
                val dismissLayout = myNeedDialog.dismissView
                val dialogActivity = myNeedDialog.activity

                if (dismissLayout == null || dialogActivity == null) return

                // setY puts the view's top at the screen height, just below the visible screen, by
                // setting translationY, and animating translationY to 0 brings it back to its
                // laid-out position. Example: with a 2000 px screen and a layout top of 1400 px,
                // translationY becomes 600 and drops to 0 over 300 ms.
                val screenHeight = DisplayUtils.getScreenHeightPx(myNeedDialog.context)

                // Move the view off-screen
                dismissLayout.setY(screenHeight.toFloat())
                dismissLayout.setVisibility(View.VISIBLE)

                // Animate slide-in
                val bottomLayoutAnim = dismissLayout.animate()
                    .translationY(0f)
                    .setDuration(300L)
                // The listener is attached before start() so it gets the callbacks for this run of
                // the animation.
                val needDialogAnimListener = NeedDialogAnimListener(myNeedDialog)
                bottomLayoutAnim.setListener(needDialogAnimListener)
                    .start()
            }

            6 -> { // Counts down the pending operations under the lock
                val releaseCounter = target as q1.g_2
                val lock = releaseCounter.a

                // The check of l and the change to k both happen while holding a's monitor, so
                // concurrent runs of this branch decrement k one at a time; when l is set the call
                // changes nothing.
                synchronized(lock) {
                    if (!releaseCounter.l) {
                        // Decrement counter
                        releaseCounter.k -= 1L
                        val pending = releaseCounter.k

                        // Example: k = 1 becomes 0 and a() is called; k = 0 becomes -1, a() is not
                        // called and an IllegalStateException is stored in m instead; k = 3
                        // becomes 2 and nothing else happens.
                        if (pending <= 0L) {
                            if (pending < 0L) {
                                // Counter went below zero
                                val illegalStateException = IllegalStateException()
                                // This thread already holds a's monitor, and JVM monitors are
                                // reentrant, so this inner block on the same lock enters at once.
                                synchronized(releaseCounter.a) {
                                    releaseCounter.m = illegalStateException
                                }
                            } else {
                                releaseCounter.a()
                            }
                        }
                    }
                }
            }

            7 -> { // GuideTipFragment: update button widths
                val stateMode = GuideTipFragment.STATE_MODE
                val holderFragment = target as GuideTipFragment

                // Check if fragment is still added
                if (holderFragment.isDetached || holderFragment.isRemoving) return

                // Get UI references
                val layoutContent = holderFragment.footerView
                val myForegroundService = holderFragment.titleText
                val beginCount = holderFragment.skipText
                if (layoutContent == null || myForegroundService == null || beginCount == null) return

                // Calculate new widths
                val width = layoutContent.measuredWidth
                // measuredWidth is 0 until a measure pass has run, so these widths mean something
                // only after the footer and both texts have been measured.
                val max = max(myForegroundService.measuredWidth, beginCount.measuredWidth)
                // minWidth is the wider of the title and skip texts, capped at the footer width.
                // Example: footer 300, title 120 and skip 200 give 200; a 150 footer with the same
                // texts gives 150.
                val minWidth = if (max < width) max else width

                // Update layout for title button
                val titleParams = myForegroundService.layoutParams
                titleParams.width = minWidth
                // Setting layoutParams again makes the view request a new layout; changing width
                // on the existing params object alone would not.
                myForegroundService.layoutParams = titleParams
                // Padding is cleared so the whole shared width goes to the text, and both buttons
                // end up the same size.
                myForegroundService.setPadding(0, 0, 0, 0)

                // Update layout for begin button
                val beginParams = beginCount.layoutParams
                beginParams.width = minWidth
                beginCount.layoutParams = beginParams
                beginCount.setPadding(0, 0, 0, 0)
            }

            8 -> { // BasePlanFragment: adjust margins
                val planFragment = target as BasePlanFragment
                if (planFragment.isFragmentGone()) return

                val rootView = planFragment.view ?: return

                // Get root view height
                val screenHeight = rootView.measuredHeight
                val dimensionPixelSize = planFragment.resources.getDimensionPixelSize(R.dimen.dp_100)

                val planHeader = planFragment.bottomDividerView ?: return
                // Margins shrink only when the root height minus the dimension is below the
                // divider's height. Example: root 1600 px, dimension 300 px and divider 1400 px
                // give 1300 < 1400, so they shrink; a 1200 px divider leaves the layout as it is.
                if (screenHeight - dimensionPixelSize < planHeader.measuredHeight) {
                    // The footer and all four chips get this same top margin. The !! throws if any
                    // of them is null, and each cast needs the view's parent to be a
                    // ConstraintLayout.
                    val topMargin = planFragment.resources.getDimensionPixelSize(R.dimen.space_30)

                    // Adjust margins for plan chips and footer
                    val footerParams = planFragment.footerView!!
                        .layoutParams as ConstraintLayout.LayoutParams
                    footerParams.topMargin = topMargin
                    planFragment.footerView?.layoutParams = footerParams

                    val chipOneParams = planFragment.planChipOne!!
                        .layoutParams as ConstraintLayout.LayoutParams
                    chipOneParams.topMargin = topMargin
                    planFragment.planChipOne?.layoutParams = chipOneParams

                    val chipTwoParams = planFragment.planChipTwo!!
                        .layoutParams as ConstraintLayout.LayoutParams
                    chipTwoParams.topMargin = topMargin
                    planFragment.planChipTwo?.layoutParams = chipTwoParams

                    val chipThreeParams = planFragment.planChipThree!!
                        .layoutParams as ConstraintLayout.LayoutParams
                    chipThreeParams.topMargin = topMargin
                    planFragment.planChipThree?.layoutParams = chipThreeParams

                    val chipFourParams = planFragment.planChipFour!!
                        .layoutParams as ConstraintLayout.LayoutParams
                    chipFourParams.topMargin = topMargin
                    planFragment.planChipFour?.layoutParams = chipFourParams
                }
            }

            else -> { // Default - release each item from its owner
                // The unchecked cast does not look at the elements; a non-CameraItem element fails
                // with ClassCastException only when the loop reaches it.
                @Suppress("UNCHECKED_CAST")
                val myCourseFeedback = target as LinkedHashSet<CameraItem>
                // LinkedHashSet iterates in insertion order, so each owner gets release calls in
                // the order the items were added.
                for (item in myCourseFeedback) {
                    val owner = item.getOwner()
                    owner.release(item)
                }
            }
        }
    }
}
