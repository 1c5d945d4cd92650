/*
 * Routes one stored host object to four unrelated callbacks: an ad-result handler, a list-item
 * click handler, a window-insets listener and a package-name provider. Each method casts host to
 * the one type it needs, so an instance answers only the callbacks that match its host, and the
 * others throw ClassCastException. In the insets path, the system insets are copied into rects
 * cached on the host and resolved against the content root. The resolved top, left and right
 * become margins on the margin view, a status guard view is created or resized to the top margin,
 * and the insets are then passed on to default handling, with the top value replaced when needed.
 */
package app.insets

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads3.UnlockAdController
import app.di.ContextModule
import app.log.Logger2
import app.model2.ProblemVoNew
import app.strings.NetUtils
import app.adapter.ItemClickListener
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideDailyRoutineActivity
import h.BottomSheetHost
import androidx.core.content.ContextCompat
import q.ViewReflection
import app.di.ValueProvider as b_2

class InsetsListener(
    @JvmField val host: Any
) : b_2,
    ItemClickListener<Any?>,
    OnApplyWindowInsetsListener {

    /**
     * When timedOut is set, this callback does nothing. Otherwise message 100 is removed from
     * timeoutHandler before handleResult runs, so that queued message cannot be delivered after
     * the result. An event carrying adType is logged only when the video was not completed.
     */
    fun onHidden(adVideoCompleted: Boolean) {
        val controller = host as UnlockAdController
        if (controller.timedOut) return

        controller.timeoutHandler.removeMessages(100)
        controller.handleResult(adVideoCompleted)

        if (adVideoCompleted.not()) {
            Logger2.logEvent(
                "${NetUtils.decodeString(
                    "",
                    ""
                )}${controller.adType}${NetUtils.decodeString("", "")}",
                NetUtils.decodeString("", "")
            )
        }
    }

    /**
     * Keeps a single selection. Every item is cleared, then the item at position is marked. Then
     * come a refresh, onPageHidden and onNextClicked, in that order. Every element of items must
     * be a ProblemVoNew, and position must be in range, or this throws.
     */
    override fun onItemClick(position: Int, item: Any?) {
        val activity = host as GuideDailyRoutineActivity

        for (model in activity.items) {
            (model as ProblemVoNew).isSelected = false
        }

        val selected = activity.items[position] as ProblemVoNew
        selected.isSelected = true

        // Redraws all rows because any item's flag may have changed. A null adapter skips the
        // refresh, but both page calls still run.
        activity.adapter?.notifyDataSetChanged()
        activity.onPageHidden()
        activity.onNextClicked()
    }

    override fun onItemViewClick(view: View?, position: Int, item: Any?) {
        /* No-op. */
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val topInset = insets.systemWindowInsetTop
        val host = host as BottomSheetHost
        val bottomInset = insets.systemWindowInsetTop
        // finalBottom stays at its starting value unless the guard is visible and overlayEnabled
        // is false, which resets it to 0.
        var finalBottom = bottomInset

        val hostView = host.marginView
        var sheetMarginChanged = false
        var visible = false

        // Without margin layout params nothing is adjusted, and visible stays false, so any
        // existing guard is hidden further down.
        if (hostView != null && hostView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = host.marginView.layoutParams as ViewGroup.MarginLayoutParams

            if (host.marginView.isShown) {
                // Both rects are allocated together on first use and reused on later passes, so
                // tempRect2 is non-null whenever tempRect is.
                if (host.tempRect == null) {
                    host.tempRect = Rect()
                    host.tempRect2 = Rect()
                }

                val contentInsets = host.tempRect!!
                val overlayInsets = host.tempRect2!!

                // contentInsets starts as the raw system insets and is rewritten in place by
                // computeFitSystemWindows. overlayInsets receives the method's second output.
                contentInsets.set(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)

                if (Build.VERSION.SDK_INT >= 29) {
                    ViewReflection.Api29.computeFitSystemWindows(host.contentRoot, contentInsets, overlayInsets)
                } else {
                    // The flag is set before the lookup, so a failed lookup is not retried. The
                    // method field then stays null, and the invoke step is skipped on every later
                    // pass.
                    if (!ViewReflection.methodLookedUp) {
                        ViewReflection.methodLookedUp = true
                        try {
                            ViewReflection.computeFitSystemWindowsMethod = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows",
                                Rect::class.java,
                                Rect::class.java
                            )
                            if (!ViewReflection.computeFitSystemWindowsMethod!!.isAccessible) {
                                ViewReflection.computeFitSystemWindowsMethod!!.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    // If the method is missing or invoke throws, contentInsets keeps the raw
                    // system values, and those become the margins.
                    val method = ViewReflection.computeFitSystemWindowsMethod
                    if (method != null) {
                        try {
                            method.invoke(host.contentRoot, contentInsets, overlayInsets)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }

                val resolvedTop = contentInsets.top
                val resolvedLeft = contentInsets.left
                val resolvedRight = contentInsets.right

                // The guard's side margins come from the root window insets, or 0 when there are
                // none.
                val rootInsets = ViewCompat.getRootWindowInsets(host.contentRoot)
                val resolvedStart = rootInsets?.systemWindowInsetLeft ?: 0
                val resolvedEnd = rootInsets?.systemWindowInsetRight ?: 0

                // Params are written back only when a value differs. Example: topMargin 0 and
                // resolvedTop 63 give changed = true, and topMargin becomes 63.
                sheetMarginChanged = layoutParams.topMargin != resolvedTop ||
                    layoutParams.leftMargin != resolvedLeft ||
                    layoutParams.rightMargin != resolvedRight

                if (sheetMarginChanged) {
                    layoutParams.topMargin = resolvedTop
                    layoutParams.leftMargin = resolvedLeft
                    layoutParams.rightMargin = resolvedRight
                }

                val context = host.context
                // The guard is created only once the top is positive. It starts GONE, is as tall
                // as the new top margin, is anchored top-left and is added at index -1 of
                // contentRoot.
                if (resolvedTop > 0 && host.statusGuard == null) {
                    host.statusGuard = View(context)
                    host.statusGuard!!.visibility = View.GONE
                    val topInsetParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        layoutParams.topMargin,
                        Gravity.TOP or Gravity.LEFT
                    )
                    topInsetParams.leftMargin = resolvedStart
                    topInsetParams.rightMargin = resolvedEnd
                    host.contentRoot.addView(
                        host.statusGuard,
                        -1,
                        topInsetParams
                    )
                } else if (host.statusGuard != null) {
                    // This also runs when resolvedTop is 0, which shrinks an existing guard to the
                    // new top margin. Reassigning layoutParams applies the new size.
                    val topInsetLayout =
                        host.statusGuard!!.layoutParams as ViewGroup.MarginLayoutParams
                    if (
                        topInsetLayout.height != layoutParams.topMargin ||
                        topInsetLayout.leftMargin != resolvedStart ||
                        topInsetLayout.rightMargin != resolvedEnd
                    ) {
                        topInsetLayout.height = layoutParams.topMargin
                        topInsetLayout.leftMargin = resolvedStart
                        topInsetLayout.rightMargin = resolvedEnd
                        host.statusGuard!!.layoutParams = topInsetLayout
                    }
                }

                // The guard view is only shown once it exists
                visible = host.statusGuard != null

                // A color is picked only when the guard is about to become visible. The choice
                // depends on the light-status-bar flag in the window's system UI visibility.
                if (visible && host.statusGuard!!.visibility != View.VISIBLE) {
                    host.statusGuard!!.setBackgroundColor(
                        if ((host.statusGuard!!.windowSystemUiVisibility and
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
                        ) {
                            ContextCompat.getColor(context, 2131099654)
                        } else {
                            ContextCompat.getColor(context, 2131099653)
                        }
                    )
                }

                // Example: top 63, overlay disabled and a visible guard make finalBottom 0, so the
                // views below receive a top inset of 0.
                if (host.overlayEnabled.not() && visible) {
                    finalBottom = 0
                }
            } else if (layoutParams.topMargin != 0) {
                // When the margin view is hidden, only a nonzero top margin is cleared. visible
                // stays false, so the guard is set to GONE below.
                layoutParams.topMargin = 0
                sheetMarginChanged = true
            }

            if (sheetMarginChanged) {
                host.marginView.layoutParams = layoutParams
            }
        }

        // Runs on every pass, including when the margin block was skipped.
        host.statusGuard?.visibility = if (visible) View.VISIBLE else View.GONE

        // A new insets object is built only when the top value changes. Left, right and bottom are
        // kept.
        val resolvedInsets = if (topInset != finalBottom) {
            insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft, finalBottom, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
        } else {
            insets
        }

        return ViewCompat.onApplyWindowInsets(view, resolvedInsets)
    }

    /**
     * Reads the package name through the ContextModule host. A null value throws
     * NullPointerException instead of being returned.
     */
    override fun get(): Any {
        val packageName = ((host as ContextModule).context as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }
}
