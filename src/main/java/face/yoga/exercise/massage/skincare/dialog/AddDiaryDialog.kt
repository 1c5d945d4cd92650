/*
 * Shows a bottom sheet with a two-page pager and a close button, all wired in init. Both the
 * adapter and the page-change callback get this dialog, and selectedTab and listener are public
 * fields they can use. dismiss drops the listener after the base dismiss. onStart handles the
 * header's window insets, resets the window style and opens the sheet fully expanded.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.cosmetics.list.DiaryPageAdapter
import app.dialog.AddDiaryCloseAction
import app.dialog.AddDiaryPageChangeListener
import app.systembars.BottomMarginInsetsListener
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.MainActivity

class AddDiaryDialog(context: Context) : LifecycleBottomSheetDialog(context) {

    @JvmField var viewPager: ViewPager2? = null
    @JvmField var headerText: TextView? = null
    @JvmField var sheetContent: View? = null
    @JvmField var footerView: View? = null
    /** 0 on the first page: the pager reports its first page (one less) once it is filled. */
    @JvmField var selectedTab: Int = 1
    @JvmField var listener: MainActivity.DialogReceiver? = null
    var pagerAdapter: DiaryPageAdapter? = null

    init {
        setContentView(R.layout.dialog_add_diary)
        headerText = findViewById(R.id.add_diary_title)
        sheetContent = findViewById(R.id.add_diary_content)
        footerView = findViewById(R.id.add_diary_footer)
        viewPager = findViewById(R.id.add_diary_pager)
        // Two pages, each made of an icon and a string resource; their order here is the pager's
        // page order.
        pagerAdapter = DiaryPageAdapter(listOf(
            DiaryPageAdapter.PageModel(R.drawable.ic_diary_act, R.string.result_second_lines),
            DiaryPageAdapter.PageModel(R.drawable.ic_backup_success, R.string.exercise_result_title)))
        pagerAdapter?.diaryDialog = this
        viewPager?.adapter = pagerAdapter
        viewPager?.registerOnPageChangeCallback(AddDiaryPageChangeListener(this))
        findViewById<View>(R.id.add_diary_close)?.setOnClickListener(AddDiaryCloseAction(this))
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared after the base dismiss so the dialog no longer holds the MainActivity receiver.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        this.headerText?.let {
            it::class.simpleName
            val listener = BottomMarginInsetsListener(false)
            // requestApplyInsets asks for a new insets pass so the listener runs now rather than
            // on the next layout change.
            ViewCompat.setOnApplyWindowInsetsListener(it, listener)
            ViewCompat.requestApplyInsets(it)
        }
        LifecycleBottomSheetDialog.resetWindowStyle(this)
        // design_bottom_sheet is the Material sheet container. STATE_EXPANDED opens it at full
        // height instead of the peek height.
        delegate?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it)?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
