/*
 * Holds a Runnable that uses kind to choose among nine actions and casts owner to the type each
 * one needs. Some kinds are short: a conditional hide, a layout refresh before a continue step,
 * and a listener dispatch for an entry that is not done. Kind 2 finds a font path in a shared
 * cache or loads it on a new thread. Kind 3 sizes a guide pager and centres its page indicator in
 * the space left over. The fallback kind shrinks a ticker container onto the parent fragment's
 * current view, or posts a fallback runnable when that view cannot be found.
 */
package ads.view

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation

import com.inmobi.media.T7_2
import com.inmobi.media.l9_2
import com.my.target.u_2

import app.anim.TickerFragment
import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScientProvenActivity
import face.yoga.exercise.massage.skincare.views.CustomRounderProgressbar
import fonts.FontLoadTask
import fonts.FontLoader
import app.plan.ui.PlanGuideFragment
import tasks.DeferredStartRunnable
import timeline.TimelineEntry

class MultiTaskRunnable(val owner: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val adView = owner as u_2
                val targets = arrayOf<View>(adView.j)
                // Acts only while f is VISIBLE, passing 0 and j spread as the single vararg
                // element.
                if (adView.f.visibility == View.VISIBLE) {
                    adView.f.hide(0, *targets)
                }
                return
            }

            1 -> {
                val activity = owner as CourseLoadingActivity
                // Layout is invalidated and re-requested before checkTipThenProceed runs, and null
                // bindings are skipped.
                activity.binding?.rootView?.invalidate()
                activity.binding?.rootView?.requestLayout()
                activity.checkTipThenProceed()
                return
            }

            2 -> {
                val loader = owner as FontLoader
                val assets = loader.context.assets
                val name = FontLoader.pangle(loader.fontName)
                // When assets is null nothing happens and the listener is never called.
                if (assets != null) {
                    try {
                        val cached = FontLoader.fontCache[name] as String?
                        loader.fontPath = cached
                    } catch (e: Exception) {
                        // A failed cache read is only printed; fontPath keeps whatever it held
                        // before, and that value decides the branch below.
                        e.printStackTrace()
                    }
                    val path = loader.fontPath
                    // A cache miss loads the font on a new thread through FontLoadTask; a hit
                    // calls the listener at once on the current thread.
                    if (path.isNullOrEmpty()) {
                        val thread = Thread(FontLoadTask(loader, name, assets))
                        thread.start()
                    } else {
                        loader.listener?.onFontLoaded(name, loader.fontPath)
                    }
                }
                return
            }

            3 -> {
                val host = owner as GuideScientProvenActivity
                // Stops if the activity is closing or either view is null, since the sizes below
                // need live views.
                if (host.isFinishing || host.isDestroyed) {
                    return
                }
                val pager = host.viewPager ?: return
                val containerView = host.contentView3 ?: return
                // Fits the pager height and the indicator margins into the container
                try {
                    // The pager's default height keeps a 404:310 ratio to the container width
                    // minus twice a side dimension; width 1080 with a 40 px dimension gives 1000 *
                    // 404 / 310 = 1303.
                    val defaultEnd = ((containerView.width - host.resources.getDimension(2131165849) * 2).toInt() * 404.0f / 310f).toInt()
                    host.resources.getDimension(2131165954)
                    val footerHeight = host.getFooterHeight()
                    // The indicator space is scaled from the footer height by 149/177, so a 177 px
                    // footer gives 149.
                    val indicatorTop = ((footerHeight.toFloat() / 177.0f) * 149f).toInt()
                    val defaultEndMargin = host.resources.getDimension(2131165784).toInt()
                    // If the default pager, the indicator space and the margin leave less room
                    // than the footer needs, the pager shrinks to fill exactly what is left.
                    if (containerView.height - defaultEnd - indicatorTop - defaultEndMargin < footerHeight) {
                        val newHeight = containerView.height - footerHeight - indicatorTop - defaultEndMargin
                        val lp = pager.layoutParams
                        lp.height = newHeight
                        pager.layoutParams = lp
                        val indicatorEnd = host.resources.getDimension(2131165942).toInt()
                        val indicatorLp = host.pageIndicator?.layoutParams
                        if (indicatorLp is ViewGroup.MarginLayoutParams) {
                            indicatorLp.topMargin = indicatorEnd
                            indicatorLp.bottomMargin = indicatorEnd
                            host.pageIndicator?.layoutParams = indicatorLp
                        }
                    } else {
                        val lp = pager.layoutParams
                        lp.height = defaultEnd
                        pager.layoutParams = lp
                        val total = containerView.height - defaultEnd - defaultEndMargin
                        // The indicator's margin is scaled from the remaining height, then the
                        // footer is subtracted: height 2000, pager 1303 and margin 30 leave 667,
                        // and 667 / 326 * 177 = 362 minus a 177 footer gives 185, so each margin
                        // becomes 92.
                        var computed = (total / 326.0f * 177.0f - footerHeight).toInt()
                        // A negative result falls back to the room left after the pager, the
                        // indicator space, a margin dimension and the footer.
                        if (computed < 0) {
                            val margin = host.resources.getDimension(2131165942)
                            val fallback = containerView.height - defaultEnd - indicatorTop - margin.toInt() - footerHeight
                            computed = fallback
                        }
                        val offset = computed / 2
                        val indicatorLp = host.pageIndicator?.layoutParams
                        if (indicatorLp is ViewGroup.MarginLayoutParams) {
                            indicatorLp.topMargin = offset
                            indicatorLp.bottomMargin = offset
                            host.pageIndicator?.layoutParams = indicatorLp
                        }
                    }
                } catch (e: Exception) {
                }
                return
            }

            4 -> {
                owner as CustomRounderProgressbar
                return
            }

            5 -> {
                val cachedModule = owner as T7_2
                T7_2.d(cachedModule)
                return
            }

            6 -> {
                val module = owner as l9_2
                l9_2.a(module)
                return
            }

            7 -> {
                val entry = owner as TimelineEntry
                // Entries already marked done are not dispatched again.
                if (!entry.done) {
                    entry.listener.dispatch(entry)
                }
                return
            }

            else -> {
                val fragment = owner as TickerFragment
                // Nothing is animated once the fragment is detached or finishing.
                if (fragment.isDetachedOrFinishing()) {
                    return
                }
                fragment.lottieLeft?.visibility = View.INVISIBLE
                fragment.lottieRight?.visibility = View.INVISIBLE
                // Both Lottie views are hidden at once, while the corner image fades out over 240
                // ms.
                fragment.imageCorner?.animate()?.alpha(0.0f)?.setDuration(240L)?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
                if (fragment.isAdded()) {
                    var targetView: View? = null
                    if (fragment.getParentFragment() is PlanGuideFragment) {
                        val parent = fragment.getParentFragment() as? PlanGuideFragment
                        targetView = parent?.findCurrentView()
                    }
                    val container = fragment.tickerContainerB
                    if (targetView != null && container != null) {
                        // A 540 px target on a 1080 px container gives a scale of 0.5.
                        val scale = targetView.width.toFloat() / container.width.toFloat()
                        // Scaling is about the view's centre by default, so the top edge moves
                        // down by half the lost height; with an 800 px container the offset is
                        // 400, and subtracting 200 lines the scaled top edge up with the target's
                        // top.
                        val heightOffset = (1.0f - scale) * container.height
                        val location = IntArray(2)
                        targetView.getLocationOnScreen(location)
                        val containerLocation = IntArray(2)
                        container.getLocationOnScreen(containerLocation)
                        val translationY = location[1] - containerLocation[1] - heightOffset / 2.0f
                        val animator = container.animate()?.translationY(translationY)?.alpha(0.0f)
                        animator?.scaleY(scale)
                        animator?.scaleX(scale)
                        // DeferredStartRunnable(fragment, 10) runs only after the 560 ms move,
                        // scale and fade have finished, and the divider fades over the same 560
                        // ms.
                        animator?.withEndAction(DeferredStartRunnable(fragment, 10))
                        animator?.setDuration(560L)
                        animator?.start()
                        val alpha = AlphaAnimation(1.0f, 0.0f)
                        alpha.duration = 560L
                        fragment.dividerView?.startAnimation(alpha)
                        return
                    }
                    // Without a target view or container, the lazily created fallback runnable is
                    // posted 500 ms later on mainHandler.
                    fragment.mainHandler.postDelayed(fragment.fallbackLazy.value as Runnable, 500L)
                }
                return
            }
        }
    }

}
