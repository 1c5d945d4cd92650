/*
 * Runs a guided hint over a RecyclerView by chaining AnimationEndCallback steps: scroll the list,
 * wait until it is idle, then slide a lottie mask onto a nested item and pass control to the next
 * callback. playIntro starts the chain on row 0 and moves on to row 1 through
 * IntroScrollEndCallback. Most steps first check isDestroyed() and finished, so setting finished
 * stops the chain at its next step.
 */
package app.massage.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cosmetics.list.ContentAdapter
import app.context.AppContextHolder
import app.locale.LanguageManager
import app.selection.adapter.SelectableAdapter
import app.strings.NetUtils
import app.tasks2.UiActionRunnable
import face.yoga.exercise.massage.skincare.utils.SmoothrLayoutManager
import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView

class MaskHintAnimator(activity: FragmentActivity) :
        BaseMaskAnimator(activity) {

    /**
     * Plain fields for Java callers; all start null, and the hint steps read recyclerView through
     * safe calls.
     */
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var container: ConstraintLayout? = null
    @JvmField var maskView: MaskContainerView? = null

    /**
     * Turns Animator events into AnimationEndCallback calls; both end and cancel invoke the
     * callback, so an interrupted animation still advances the chain.
     */
    class AnimatorEndListener(private val callback: AnimationEndCallback) :
            Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            callback.onAnimationEnd()
        }

        override fun onAnimationCancel(animator: Animator) {
            callback.onAnimationEnd()
        }

        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * Highlights item 0 of row 0. When that animation ends, the idle listener is registered before
     * the smooth scroll to row 1 starts, so it catches the idle state that ends that scroll.
     */
    fun playIntro() {
        if (isDestroyed() || finished) return
        scrollAndHighlight(0, 0, object : AnimationEndCallback {
            override fun onAnimationEnd() {
                if (isDestroyed() || finished) return
                runAfterScroll(IntroScrollEndCallback(this@MaskHintAnimator))
                recyclerView?.smoothScrollToPosition(1)
            }
        })
    }

    /**
     * Returns the list to its start: normal layout order, today's record cleared and rebound when
     * the adapter is a ContentAdapter, and an unanimated jump to row 0. A null todayRecord leaves
     * the data untouched.
     */
    fun resetState() {
        val lm = recyclerView?.layoutManager as SmoothrLayoutManager
        lm.reverseLayout = false

        if (recyclerView?.adapter is ContentAdapter) {
            val adapter = recyclerView?.adapter as ContentAdapter
            val n = adapter.provider.todayRecord
            n?.let {
                it.ratio = 0f
                it.level = 0
                it.flags = 0
                it.products = null
                it.tags = null
            }
            adapter.notifyDataSetChanged()
        }

        recyclerView?.scrollToPosition(0)
    }

    /**
     * Waits for the next idle scroll state, then runs the callback 50 ms later on the handler. The
     * listener removes itself at that first idle, so each call fires at most once, and never if
     * the list never reaches idle.
     */
    fun runAfterScroll(callback: AnimationEndCallback) {
        if (isDestroyed() || finished) return
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    this@MaskHintAnimator.recyclerView?.removeOnScrollListener(this)
                    handler.postDelayed(Runnable {
                        callback.onAnimationEnd()
                    }, 50)
                }
            }
        })
    }

    /**
     * Only a NestedListHolder whose inner list uses a SelectableAdapter yields item secondIndex,
     * which the mask slides to with offsets 12 and 22 before DelayedStartTask gets the callback.
     * Rows or items that are not laid out have no view holder, so then nothing happens and the
     * callback never runs.
     */
    fun scrollAndHighlight(
            firstIndex: Int,
            secondIndex: Int,
            callback: AnimationEndCallback,
            animDuration: Long = 150L
    ) {
        if (isDestroyed() || finished) return
        val rv = recyclerView
        val holder = rv?.findViewHolderForAdapterPosition(firstIndex)
        val itemHolder = when (holder) {
            is ContentAdapter.NestedListHolder -> {
                val nestedRv = holder.nestedList
                if (nestedRv?.adapter is SelectableAdapter)
                    nestedRv?.findViewHolderForAdapterPosition(secondIndex) as? SelectableAdapter.ItemViewHolder
                else
                    null
            }
            else -> null
        }
        if (itemHolder != null) {
            val task = DelayedStartTask(this, itemHolder, callback)
            animateMaskTo(
                itemHolder,
                task,
                animDuration,
                12,
                22
            )
        }
    }

    /**
     * Highlights the item's icon, or the whole item view when there is no icon or the holder is
     * another type. The callback is wrapped in DelayedCallback, and a UiActionRunnable on that
     * view follows 50 ms later.
     */
    fun highlightItem(
            viewHolder: RecyclerView.ViewHolder,
            callback: AnimationEndCallback,
            offset: Int
    ) {
        if (isDestroyed() || finished) return
        val iconView =
                if (viewHolder is SelectableAdapter.ItemViewHolder) {
                    viewHolder.icon ?: viewHolder.itemView
                } else viewHolder.itemView
        showHighlight(iconView, 3 * 4, offset, DelayedCallback(this, callback))
        handler.postDelayed(UiActionRunnable(iconView, 7), 50)
    }

    /**
     * Slides the lottie view in maskContainer from its current translation to a point derived from
     * the target's visible screen rectangle plus the offsets, moving both axes together. With no
     * maskContainer or lottie view it returns, and the callback is never called.
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun animateMaskTo(
            holder: RecyclerView.ViewHolder,
            callback: AnimationEndCallback,
            duration: Long,
            offsetX: Int,
            offsetY: Int,
    ) {
        if (isDestroyed() || finished) return
        val lottie = maskContainer?.lottieView ?: return
        val iconRect = Rect()
        if (holder is SelectableAdapter.ItemViewHolder) {
            holder.run { icon?.getGlobalVisibleRect(iconRect) }
        } else {
            holder.itemView.getGlobalVisibleRect(iconRect)
        }

        val dm: DisplayMetrics = AppContextHolder.context!!.resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels
        // On a 1080 x 2400 screen the RTL end value is -1080 + computeXRtl(...); otherwise it is
        // computeX alone.
        val animatorX =
                ObjectAnimator.ofFloat(
                        lottie,
                        NetUtils.decodeString("", ""),
                        lottie.translationX,
                        if (LanguageManager.isRtlLanguage(AppContextHolder.context!!)) {
                            // RTL: shift back by the shorter screen side
                            (if (width > height) height else width) * (-1f) +
                                    computeXRtl(iconRect, lottie, offsetX)
                        } else {
                            computeX(iconRect, lottie, offsetX)
                        },
                )

        val animatorY =
                ObjectAnimator.ofFloat(
                        lottie,
                        NetUtils.decodeString("", ""),
                        lottie.translationY,
                        computeY(iconRect, lottie, offsetY),
                )

        // One interpolator, one duration and a 50 ms start delay cover both axes; the listener
        // passes end or cancel on to the callback.
        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = duration
            startDelay = 50
            playTogether(animatorX, animatorY)
            addListener(AnimatorEndListener(callback))
            start()
        }
    }

    /**
     * Detaches maskView and drops the reference; a mask that has no parent keeps its reference.
     */
    fun removeMask() {
        val maskContainer = maskView ?: return
        if (maskContainer.parent != null) {
            val parent = maskContainer.parent as ViewGroup?
            parent?.removeView(maskContainer)
            maskView = null
        }
    }

    companion object {
        /** Java's form of [scrollAndHighlight], with the default duration; [mask] marks the defaulted arguments. */
        @JvmStatic
        fun scrollAndHighlight(animator: MaskHintAnimator, firstIndex: Int, secondIndex: Int, callback: AnimationEndCallback, mask: Int) {
            animator.scrollAndHighlight(firstIndex, secondIndex, callback)
        }
    }
}
