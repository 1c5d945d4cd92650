/*
 * Routes a view click to one of three handlers picked by kind, first casting the stored target to
 * the type that handler expects. Kind 0 forwards to e9_2.a. Kind 1 flips the requested screen
 * orientation of an ActionFragment and swaps its lock icon. Every other kind toggles the chin
 * selection on a FaceSelectionFragment and passes the new state to its focus view.
 */
package app.callback2

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View

import com.inmobi.media.e9_2

import face.yoga.exercise.massage.skincare.R

import app.exercise.ui.ActionFragment
import app.guide2.FaceSelectionFragment

/**
 * The target's type must match kind, or the cast in onClick throws ClassCastException.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> e9_2.a(target as e9_2, view)
            1 -> {
                val fragment = target as ActionFragment
                // Guards the getActivity()!! calls below against a fragment with no host.
                if (fragment.isAdded) {
                    when (fragment.getResources().getConfiguration().orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> {
                            fragment.getActivity()!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            // The icon set is the opposite of the orientation just requested, so
                            // requesting landscape shows the portrait icon.
                            if (fragment.settingsIcon != null) {
                                fragment.settingsIcon!!.setImageResource(R.drawable.icon_lock_screen_portrait)
                            }
                        }
                        Configuration.ORIENTATION_LANDSCAPE -> {
                            fragment.getActivity()!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            if (fragment.settingsIcon != null) {
                                fragment.settingsIcon!!.setImageResource(R.drawable.icon_lock_screen_landscape)
                            }
                        }
                    }
                }
            }
            else -> {
                val fragment = target as FaceSelectionFragment
                // A null chin falls into the else branch, where the safe calls do nothing.
                if (fragment.chin != null && fragment.chin!!.isSelected) {
                    fragment.chin!!.isSelected = false
                    fragment.chin!!.setBackgroundResource(R.drawable.shape_rounder_stroke_white)
                } else {
                    fragment.chin?.isSelected = true
                    fragment.chin?.setBackgroundResource(R.drawable.shape_rounder_oval_red)
                }
                if (fragment.focusView != null) {
                    // The state is read back after the toggle, so the focus view gets false when
                    // chin is null.
                    fragment.focusView!!.setSelectChin(fragment.chin != null && fragment.chin!!.isSelected)
                }
            }
        }
    }
}
