/*
 * Dispatches animator callbacks to one of three targets chosen by mode. Mode 0 forwards end and
 * start to each listener in the target's collection e, calling a on end and b on start. Mode 1
 * clears a BottomAppBar's private mode animator when its animation ends. Any other mode marks a
 * MusicSettingActivity closed and runs its back handling at the end. The V extension reads and
 * writes that private field through reflection.
 */
package app.ui

import B2.c_2
import B2.d_2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.music.ui.MusicSettingActivity

class AnimationListener(val target: Any, val mode: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                val source = target as d_2
                // Iterating over a copy keeps listeners that change e during the callback from
                // causing ConcurrentModificationException.
                ArrayList(source.e).forEach { listener -> listener.a(source) }
            }
            1 -> {
                val bar = target as BottomAppBar
                bar.V = null
            }
            else -> {
                val activity = target as MusicSettingActivity
                // The state is set before onBackPressed runs, so the back handling already sees
                // stateClosed.
                activity.state = activity.stateClosed
                activity.onBackPressed()
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
       when (mode) {
            0 -> {
            val source = target as d_2
            ArrayList(source.e).forEach { listener -> listener.b(source) }
            }

            1 -> {}

            else-> super.onAnimationStart(animation)
          }
    }

    private fun handleAnimationEnd(animation: Animator) {
    }
}

/** The bar's running mode animator (private in BottomAppBar). */
private var BottomAppBar.V: Animator?
    get() = BottomAppBar::class.java.getDeclaredField("modeAnimator").apply { isAccessible = true }.get(this) as Animator?
    set(value) {
        // Each access looks the field up by name, and getDeclaredField throws NoSuchFieldException
        // if BottomAppBar has no modeAnimator field.
        BottomAppBar::class.java.getDeclaredField("modeAnimator").apply { isAccessible = true }.set(this, value)
    }
