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
            1 -> activity.startFragment()
            2 -> activity.captureFragment()
            3 -> activity.previewFragment(activity.getViewModel().productInfo.frontImageUrl)
            4 -> activity.captureFragment()
            5 -> activity.previewFragment(activity.getViewModel().productInfo.backImagePart1Url)
            6 -> {
                val fragment = activity.supportFragmentManager.findFragmentByTag(NetUtils.decode("", ""))
                Pair(fragment ?: IngredientPart2ConfirmFragment(), NetUtils.decode("", ""))
            }
            7 -> activity.captureFragment()
            8 -> activity.previewFragment(activity.getViewModel().productInfo.backImagePart2Url)
            9 -> {
                val fragment = activity.supportFragmentManager.findFragmentByTag(NetUtils.decode("", ""))
                Pair(fragment ?: RecentCosmeticsFragment(), NetUtils.decode("", ""))
            }
            else -> activity.startFragment()
        }

        if (pair == null) return
        val viewModel = activity.getViewModel()
        viewModel.stepState.update(type!!, NetUtils.decode("", ""))
        val (fragment1, tag) = pair
        activity.supportFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            replace(R.id.container, fragment1, tag)
            commitAllowingStateLoss()
        }
        activity.currentFragment = fragment1
        (fragment1 as? CosmeticInputFragment)?.setBrand(activity.getViewModel().productInfo.brand)
    }
}
