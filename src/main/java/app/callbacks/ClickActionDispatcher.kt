/*
 * Handles a throttled click for one of four screens, picked by the mode passed at construction,
 * with the target cast to that screen's type. Mode 0 toggles a cosmetic's favorite state, plays an
 * animation when it becomes a favorite, tracks an event and hands the cosmetic to a save task; 1
 * stores the chosen skin type and closes with a result; 2 switches the main activity's tab; any
 * other mode posts a payment-success event and closes the host activity.
 */
package app.callbacks

import android.view.View
import app.core.ThrottledViewClick
import app.iap.discount.PaySuccessFragment
import app.log2.SettingsPrefs
import app.tracking.EventTracker
import app.ui8.PlanFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.SkinTypeActivity

class ClickActionDispatcher(private val target: Any, private val mode: Int) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (mode) {
            0 -> {
                val activity = target as CosmeticDetailActivity
                // In preview mode, or with no cosmetic loaded, the click leaves the favorite state
                // untouched.
                if (!activity.isPreview) {
                    val cosmetic = activity.cosmetic
                    if (cosmetic != null) {
                        // Only 1 counts as favorite, so any other stored value, not only 0, flips
                        // to 1.
                        val newFav = if (cosmetic.isFav == 1) 0 else 1
                        cosmetic.isFav = newFav
                        if (newFav == 1) {
                            // favTime is stamped when marking and cleared to 0 when unmarking, so
                            // it is nonzero only for favorites.
                            cosmetic.favTime = System.currentTimeMillis()
                            val animationView = activity.loadingAnim
                            if (animationView != null) {
                                animationView.visibility = View.VISIBLE
                                animationView.setAnimation(NetUtils.decodeString("", ""))
                                // The listener is given the activity so the animation's events can
                                // act on this screen.
                                animationView.addAnimatorListener(CosmeticDetailAnimationListener(activity))
                                animationView.playAnimation()
                            }
                            EventTracker.track(activity,
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""))
                        } else {
                            cosmetic.favTime = 0L
                            activity.helpButton?.setImageResource(2131231508)
                            EventTracker.track(activity,
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""))
                        }
                        // The save task is queued after isFav and favTime are set, so the saved
                        // cosmetic carries the new values.
                        app.locale.util.CompatUtils.runInBackground({ CosmeticSaveProvider(cosmetic, 0).invoke() }, 31)
                    }
                }
            }
            1 -> {
                val key = NetUtils.decodeString("", "")
                val activity = target as SkinTypeActivity
                // The type is committed before setResult(-1), which is RESULT_OK, and finish, so
                // the caller can read the stored value once the result arrives.
                SettingsPrefs.putIntAndCommit(activity, activity.selectedType, key)
                activity.setResult(-1)
                activity.finish()
            }
            2 -> {
                val fragment = target as PlanFragment
                // The tab switch happens only when the fragment sits in MainActivity; otherwise
                // the click does nothing.
                if (fragment.activity is MainActivity) {
                    val mainActivity = fragment.activity as MainActivity
                    mainActivity.setTab(3, false)
                    mainActivity.updateTabSelection()
                }
            }
            else -> {
                val fragment = target as PaySuccessFragment
                // The success flag goes to an app-wide LiveData before the activity finishes, so
                // observers outside this screen still receive it.
                App.paySuccessEvent.postValue(true)
                fragment.activity?.finish()
            }
        }
    }
}
