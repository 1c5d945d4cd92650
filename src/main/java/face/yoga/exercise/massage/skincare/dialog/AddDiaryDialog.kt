package face.yoga.exercise.massage.skincare.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.cosmetics.list.DiaryPageAdapter
import app.systembars.BottomMarginInsetsListener
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.MainActivity

class AddDiaryDialog(context: Context) : LifecycleBottomSheetDialog(context) {

    @JvmField var viewPager: ViewPager2? = null
    @JvmField var headerText: TextView? = null
    @JvmField var sheetContent: View? = null
    @JvmField var footerView: View? = null
    @JvmField var selectedTab: Int = 0
    @JvmField var listener: MainActivity.DialogReceiver? = null
    var pagerAdapter: DiaryPageAdapter? = null

    override fun dismiss() {
        super.dismiss()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        this.headerText?.let {
            it::class.simpleName
            val listener = BottomMarginInsetsListener(false)
            ViewCompat.setOnApplyWindowInsetsListener(it, listener)
            ViewCompat.requestApplyInsets(it)
        }
        LifecycleBottomSheetDialog.resetWindowStyle(this)
        delegate?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it)?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
