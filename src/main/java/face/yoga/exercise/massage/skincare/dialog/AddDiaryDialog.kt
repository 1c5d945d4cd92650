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

    var viewPager: ViewPager2? = null
    var headerText: TextView? = null
    var sheetContent: View? = null
    var footerView: View? = null
    var selectedTab: Int = 0
    var listener: MainActivity.DialogReceiver? = null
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
