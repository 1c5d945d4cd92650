/*
 * Runs one UI action chosen by type on a target cast to match. Type 0 loads a
 * DebugCoursesActivity's items into its adapter, and 1 resets a CountdownFragment's ready time to
 * its maximum and starts the action. Type 2 collapses a Toolbar's action view, and any other type
 * plays a WelcomeFragment's animation.
 */
package app.callbacks

import androidx.appcompat.widget.Toolbar
import face.yoga.exercise.massage.skincare.activity.DebugCoursesActivity
import app.ui8.CountdownFragment
import util.StateUtils
import app.anim.WelcomeFragment

class UiTask : Runnable {
    val target: Any
    val type: Int

    constructor(obj: Any, i: Int) {
        this.type = i
        this.target = obj
    }

    override fun run() {
        val uiVar: Any = target
        when (type) {
            0 -> {
                (uiVar as DebugCoursesActivity).run {
                    // Items are set on the adapter before it is attached, so the list appears
                    // already filled.
                    adapter.setItems(this.items)
                    titleView.adapter = adapter
                }
            }
            1 -> {
                (uiVar as CountdownFragment)
                uiVar.run {
                    // The ready time is reset before startAction, so the countdown starts from its
                    // maximum.
                    readyTime = maxReadyTime
                    startAction()
                }
            }
            2 -> {
                (uiVar as Toolbar)
                uiVar.collapseActionView()
            }
            else -> {
                (uiVar as WelcomeFragment)
                if (StateUtils.isFragmentAlive(uiVar, true)) {
                    return
                }
                uiVar.binding!!.animationView.apply {
                    // Visibility 0 is View.VISIBLE, shown before playback so the animation can be
                    // seen.
                    visibility = 0
                    playAnimation()
                }
            }
        }
    }
}
