/*
 * Routes throttled view clicks to one of several screens, with the kind fixed at construction
 * picking the branch. Each branch casts the stored listener to the screen type it expects, so
 * every kind must be paired with a listener of that type or the cast throws. Clicks arrive through
 * onThrottledClick, which the ThrottledViewClick base calls.
 */
package app.callbacks

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.ComponentActivity
import app.core.ThrottledViewClick
import app.cosmetic.camera.CosmeticInputFragment
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog
import app.plan.ui.SkinScoreFragment
import app.audio2.AudioFileUtil
import java.lang.ref.WeakReference

class ClickDispatcher(
    val listener: View.OnCreateContextMenuListener,
    val kind: Int
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View?) {
        when (kind) {
            0 -> {
                // Back of the coach voice and breathing "view all" pages -> same as system back.
                val activity = listener as ComponentActivity
                activity.onBackPressed()
            }
            1 -> {
                // Kind 1 toggles the repeat setting for day index 6, using that day's own icon and
                // label views.
                val activity = listener as GuideReminderActivity
                val icon = activity.dayIcon6
                val label = activity.dayLabel6
                GuideReminderActivity.toggleRepeat(activity, 6, icon, label)
            }
            2 -> {
                val dialog = listener as HomePlanChooseDialog
                // Kind 2 always selects the first tab, index 0.
                dialog.selectTab(0)
            }
            3 -> {
                // Open the brand search screen with the full brand list.
                val fragment = listener as CosmeticInputFragment
                // The brand search launch runs only when isFragmentAlive(fragment, true) returns
                // false.
                if (!AudioFileUtil.isFragmentAlive(fragment, true)) {
                    // The !! throws if the fragment has no activity at this point.
                    val ctx = fragment.activity!!
                    val allBrandList = fragment.viewModel.allBrandList
                    val intent = Intent(ctx, BrandSearchActivity::class.java)
                    // The brand list goes through a static WeakReference rather than the Intent,
                    // so the new screen can read it only while something else still holds the
                    // list.
                    BrandSearchActivity.cachedBrands = WeakReference(allBrandList)
                    // The result handler must match request code 10021 to receive this screen's
                    // result.
                    ctx.startActivityForResult(intent, 10021)
                    // The enter and exit animations are turned off only on API 35 and above.
                    if (Build.VERSION.SDK_INT >= 35) {
                        ctx.overridePendingTransition(0, 0)
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 3 lands here and moves the SkinScoreFragment to page
                // 2.
                val fragment = listener as SkinScoreFragment
                SkinScoreFragment.advanceToPage(fragment, 2)
            }
        }
    }
}
