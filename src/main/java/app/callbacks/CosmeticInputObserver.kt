/*
 * Reacts to step numbers from the cosmetic input flow by swapping the matching fragment into the
 * activity's container. Each step maps to a fragment and tag pair, some built by activity helpers
 * and some reused from the fragment manager by tag. The step is recorded on the view model's step
 * state before the transaction runs. The shown fragment becomes the activity's current fragment,
 * and input fragments receive the product brand.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.strings.NetUtils
import app.cosmetic.camera.CosmeticInputFragment
import app.cosmetic.camera.IngredientPart2ConfirmFragment
import app.ui8.RecentCosmeticsFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity

class CosmeticInputObserver(private val activity: CosmeticInputActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val type = t as Int?

        val pair: Pair<Fragment, String>? = when (type) {
            1 -> activity.getResultFragment()
            2 -> activity.getReportFragment()
            // Steps 3, 5 and 8 crop the front, first back and second back images respectively.
            3 -> activity.createCropFragment(activity.viewModel.productInfo.frontImageUrl)
            4 -> activity.getReportFragment()
            5 -> activity.createCropFragment(activity.viewModel.productInfo.backImagePart1Url)
            6 -> {
                // Reuses a fragment already registered under the tag, otherwise creates a new one.
                val fragment = activity.supportFragmentManager.findFragmentByTag(NetUtils.decode("", ""))
                Pair(fragment ?: IngredientPart2ConfirmFragment(), NetUtils.decode("", ""))
            }
            7 -> activity.getReportFragment()
            8 -> activity.createCropFragment(activity.viewModel.productInfo.backImagePart2Url)
            9 -> {
                val fragment = activity.supportFragmentManager.findFragmentByTag(NetUtils.decode("", ""))
                Pair(fragment ?: RecentCosmeticsFragment(), NetUtils.decode("", ""))
            }
            else -> activity.getResultFragment()
        }

        // A null pair from the activity helpers stops here, before the step state or the fragment
        // stack changes.
        if (pair == null) return
        val viewModel = activity.viewModel
        viewModel.stepState.update(type!!, NetUtils.decode("", ""))
        val (fragment1, tag) = pair
        activity.supportFragmentManager.beginTransaction().apply {
            // Each step is pushed on the back stack, so back navigation returns to the previous
            // step.
            addToBackStack(null)
            replace(R.id.container, fragment1, tag)
            // Allows the swap even after the activity has saved its state, though that change can
            // be lost on restore.
            commitAllowingStateLoss()
        }
        activity.currentFragment = fragment1
        (fragment1 as? CosmeticInputFragment)?.setBrandText(activity.viewModel.productInfo.brand)
    }
}
