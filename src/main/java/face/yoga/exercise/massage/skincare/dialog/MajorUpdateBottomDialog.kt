/*
 * Builds and shows a bottom-sheet dialog for a major update: Builder.create inflates the layout,
 * stores its child views in the dialog's fields, and sizes them by screen shape before attaching
 * click handlers and logging a show event. The stored fields are shared state: create fills them,
 * and dismiss and the layout code read them afterwards. onStart then pins the sheet fully expanded
 * and not draggable. Closing goes through dismiss, which posts dismissDirectly onto sheetView's
 * queue so the real dismiss runs later on the UI thread.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.context.AppContextHolder
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import strings.StringProvider
import app.core.DisplayUtils
import app.core.AppCoreEventUtils as EventReporter

/**
 * 应用更新底部弹窗
 *
 * 根据屏幕比例调整布局，并在创建时记录展示事件。
 */
class MajorUpdateBottomDialog(context: Context) : LifecycleBottomSheetDialog(context) {

    var contentLayout: ConstraintLayout? = null
    var illustrationView: ImageView? = null
    var laterButton: TextView? = null
    var closeIcon: ImageView? = null
    var versionText: TextView? = null
    var sheetView: View? = null

    var footerView: View? = null
    var titleView: View? = null
    var subtitleView: View? = null
    var detailView: View? = null
    var badgeImage: ImageView? = null

    /** Told when the dialog is closed (onCancel) or put off for later (onPayResult). */
    @JvmField
    var callback: LifecycleDialog.DialogCallback? = null

    /**
     * Looked up on every read rather than cached, so it resolves against whatever content view is
     * currently set.
     */
    override val sheetContentView: View?
        get() = findViewById(R.id.dialog_major_update_modern_content_bg)

    override fun onStart() {
        super.onStart()

        applyWindowStyle(0.8f)

        // The sheet is forced to start expanded, skips the collapsed state and ignores drags, so
        // the user cannot swipe it away.
        delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
        }

    }

    override fun dismiss() {
        // Runs the real dismiss later on sheetView's message queue rather than at once. Nothing is
        // posted while sheetView is null.
        sheetView?.post { dismissDirectly() }
    }

    /**
     * 对话框构建器类
     *
     * 负责对话框实例和UI组件的创建。
     */
    object Builder {
        @JvmStatic
        fun create(context: Activity): MajorUpdateBottomDialog {
            StringProvider.get("", "")
            val dialog = MajorUpdateBottomDialog(context)
            // With cancelable off, back presses and outside touches do not close the dialog.
            dialog.setCancelable(false)
            // The content view must be set before the findViewById calls below, or they cannot
            // find the views.
            dialog.setContentView(R.layout.dialog_major_update_modern_content)
            dialog.sheetView = dialog.findViewById(R.id.dialog_major_update_target)
            dialog.footerView = dialog.findViewById(R.id.dialog_drag_handle_container)
            dialog.titleView = dialog.findViewById(R.id.dialog_major_update_title)
            dialog.subtitleView = dialog.findViewById(R.id.dialog_major_update_subtitle)
            dialog.detailView = dialog.findViewById(R.id.dialog_major_update_detail)
            dialog.versionText = dialog.findViewById(R.id.dialog_version_info)
            dialog.closeIcon = dialog.findViewById(R.id.dialog_close_icon)
            dialog.laterButton = dialog.findViewById(R.id.dialog_update_later)

            dialog.illustrationView = dialog.findViewById(R.id.dialog_major_update_illustration)

            dialog.contentLayout = dialog.findViewById(R.id.dialog_major_update_modern_content_layout)

            dialog.badgeImage = dialog.findViewById(R.id.badge_image)

            val versionInfo = StringProvider.get("", "")
            val versionStr = "13/" + versionInfo
            // A RelativeSizeSpan draws only the versionInfo part at 0.8333333 of the text size.
            // The "13/" prefix keeps its full size.
            val spannable = SpannableString(versionStr)
            val start = versionStr.indexOf(versionInfo)
            spannable.setSpan(
                RelativeSizeSpan(0.8333333f),
                start,
                start + versionInfo.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            dialog.versionText?.text = spannable

            val realHeight = DisplayUtils.getRealHeightPx(dialog.context)
            var proportion = 0.0

            val screenWidth = dialog.context.resources.displayMetrics.widthPixels
            // This ratio uses displayMetrics, but the sizes below use the real pixel size. For
            // 1080x2400 the ratio is about 2.22, which takes the long-screen branch.
            val ratio = dialog.context.resources.displayMetrics.heightPixels * 1.0f / screenWidth


            // 长屏：按屏幕宽度缩放插图；短屏或窄屏：压缩内容的竖向权重
            if (ratio > 1.7066667f && !DisplayUtils.isWidthDpAtMost360(AppContextHolder.get())) {
                val realWidth = DisplayUtils.getRealWidthPx(dialog.context)
                val margin = dialog.context.resources.getDimensionPixelOffset(R.dimen.dp_48)
                // For example, a real width of 1080 with a 144px margin gives a width of 792. Its
                // height is then 792*888/825 = 852.5, which becomes 852.
                val imageWidth = realWidth - margin * 2
                val imageHeight = imageWidth * 888.0f / 825
                val illustrationLp = dialog.illustrationView?.layoutParams as? ConstraintLayout.LayoutParams
                illustrationLp?.width = imageWidth
                illustrationLp?.height = imageHeight.toInt()
                dialog.illustrationView?.layoutParams = illustrationLp

                // Both sides scale by 704. For 1080x2400, the left side is 2400*704/812 ≈ 2080.8
                // and the right side is 1080*704/375 ≈ 2027.5. The left is larger, so the
                // proportion is 2027.5/2400 ≈ 0.845.
                if (realHeight * 704.0f / 812 > realWidth * 704.0f / 375) {
                    proportion = (realWidth * 704.0f / 375 / realHeight).toDouble()
                } else {
                    proportion = 0.8669950738916257
                }

                if (DisplayUtils.isTabletRange1800(AppContextHolder.get())) {
                    val footerLp = dialog.footerView?.layoutParams as? ConstraintLayout.LayoutParams
                    val offset = dialog.context.resources.getDimensionPixelOffset(R.dimen.dp_32)
                    // A negative bottom margin pulls the footer below its constraint by that many
                    // pixels.
                    footerLp?.bottomMargin = -offset
                    dialog.footerView?.layoutParams = footerLp
                } else {
                    val footerLp = dialog.footerView?.layoutParams as? ConstraintLayout.LayoutParams
                    val offset = dialog.context.resources.getDimensionPixelOffset(R.dimen.dp_48)
                    footerLp?.bottomMargin = -offset
                    dialog.footerView?.layoutParams = footerLp
                }
            } else {
                // This branch covers short screens and screens at most 360dp wide. It adds padding
                // and reweights the content instead of resizing the illustration.
                val padding = dialog.context.resources.getDimensionPixelOffset(R.dimen.dp_16)
                dialog.contentLayout?.setPadding(padding, padding, padding, padding)

                val badgeLp = dialog.badgeImage?.layoutParams as? ConstraintLayout.LayoutParams
                badgeLp?.topMargin = padding
                dialog.badgeImage?.layoutParams = badgeLp

                val titleLp = dialog.titleView?.layoutParams as? ConstraintLayout.LayoutParams
                // These vertical weights split the free space of their ConstraintLayout chain as
                // 22:256:30:24. The illustration gets about 256/332 of it, roughly 77%.
                titleLp?.verticalWeight = 22.0f
                dialog.titleView?.layoutParams = titleLp

                val illustrationLp = dialog.illustrationView?.layoutParams as? ConstraintLayout.LayoutParams
                illustrationLp?.verticalWeight = 256.0f
                dialog.illustrationView?.layoutParams = illustrationLp

                val subtitleLp = dialog.subtitleView?.layoutParams as? ConstraintLayout.LayoutParams
                subtitleLp?.verticalWeight = 30.0f
                dialog.subtitleView?.layoutParams = subtitleLp

                val detailLp = dialog.detailView?.layoutParams as? ConstraintLayout.LayoutParams
                detailLp?.verticalWeight = 24.0f
                dialog.detailView?.layoutParams = detailLp

                val footerLp = dialog.footerView?.layoutParams as? ConstraintLayout.LayoutParams
                val offset = dialog.context.resources.getDimensionPixelOffset(R.dimen.dp_36)
                footerLp?.bottomMargin = -offset
                dialog.footerView?.layoutParams = footerLp

                proportion = 0.9203125
            }

            val sheetLp = dialog.sheetView?.layoutParams as? ConstraintLayout.LayoutParams
            // For example, a real height of 2400 in the short-screen branch gives 2400*0.9203125 =
            // 2208.75, so the sheet is 2208 pixels tall.
            sheetLp?.height = (realHeight * proportion).toInt()
            dialog.sheetView?.layoutParams = sheetLp

            // Both handlers receive the dialog itself. Since back presses and outside touches
            // cannot close it, these clicks are the user's way out.
            dialog.closeIcon?.setOnClickListener(MajorUpdateConfirmListener(dialog))
            dialog.laterButton?.setOnClickListener(MajorUpdateNeverShowListener(dialog))

            // This logs on every create call, before the caller shows the dialog.
            EventLogger.log(AppContextHolder.get(), StringProvider.get("", ""), StringProvider.get("", ""))
            EventReporter.sendCoreEventThrottled(AppContextHolder.get(), StringProvider.get("", ""))

            return dialog
        }
    }

    fun dismissDirectly() {
        // Calls the base dismiss at once, skipping the post in the overridden dismiss.
        super.dismiss()
    }

    companion object {
        @JvmField
        val NONE = 0
    }
}
