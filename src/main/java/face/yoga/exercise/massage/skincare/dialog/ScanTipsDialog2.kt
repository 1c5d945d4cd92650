/*
 * Shows a non-cancelable full-screen dialog of four scan tips, each a box with an icon, a title
 * and a subtitle. newInstance sets the layout, switches three shadow views to software rendering,
 * fills each box through bindTip, and attaches close and got-it listeners. It then posts a
 * runnable that receives the four boxes and the dialog. onStart configures the window each time
 * the dialog starts.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.dialog.TextViewsRunnable
import com.google.android.insight.ui.detail.IntroGotClickListener
import com.google.android.insight.ui.detail.IntroNavClickListener
import face.yoga.exercise.massage.skincare.R

/**
 * The context!! call throws at construction if a null context is passed.
 */
class ScanTipsDialog2(
    context: Context?,
    themeResId: Int,
) : LifecycleDialog(context!!, themeResId) {
    override fun getContentView(): View? = findViewById<View?>(R.id.dialog_bg)

    public override fun onStart() {
        super.onStart()
        LifecycleDialog.configureWindow(this)
    }

    /**
     * Fills one tip box from resource ids, setting the icon from iconRes and reading both texts as
     * strings through the dialog's context. A null container returns with no change, and each
     * child view inside the box is optional.
     */
    fun bindTip(
        titleRes: Int,
        subtitleRes: Int,
        iconRes: Int,
        container: View?,
    ) {
        if (container == null) {
            return
        }

        val iconView = container.findViewById<AppCompatImageView?>(R.id.userImageView)
        if (iconView != null) {
            iconView.setImageResource(iconRes)
        }

        val titleView: TextView? = container.findViewById<AppCompatTextView?>(R.id.titleTextView)
        val subtitleView: TextView? = container.findViewById<AppCompatTextView?>(R.id.subtitleTextView)
        if (titleView != null) {
            titleView.setText(getContext().getResources().getString(titleRes))
        }

        if (subtitleView != null) {
            subtitleView.setText(getContext().getResources().getString(subtitleRes))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        fun newInstance(context: Context): ScanTipsDialog2 {
            val themeResId = R.style.CommonAppFullDialog
            val dialog = ScanTipsDialog2(context, themeResId)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_cosmetic_scan_tips)
            val rootView = dialog.findViewById<View?>(R.id.final_info_layout)
            val tip1 = dialog.findViewById<View?>(R.id.box_progess1)
            val tip2 = dialog.findViewById<View?>(R.id.box_progess2)
            val tip3 = dialog.findViewById<View?>(R.id.box_progess3)
            val tip4 = dialog.findViewById<View?>(R.id.box_progess4)
            val shadow1 = dialog.findViewById<View?>(R.id.box_progess1_shadow)
            val shadow2 = dialog.findViewById<View?>(R.id.box_progess2_shadow)
            val shadow3 = dialog.findViewById<View?>(R.id.box_progess3_shadow)
            // Layer type 1 is View.LAYER_TYPE_SOFTWARE. Each of the three shadow views must exist,
            // or these calls throw.
            shadow1!!.setLayerType(1, null)
            shadow2!!.setLayerType(1, null)
            shadow3!!.setLayerType(1, null)
            // Boxes are filled in order one to four, each with a title string id, a subtitle
            // string id and an icon drawable.
            dialog.bindTip(2132017739, 2132017340, R.drawable.ic_tip_light, tip1)
            dialog.bindTip(2132017740, 2132018575, R.drawable.ic_tip_glasses, tip2)
            dialog.bindTip(2132017741, 2132017538, R.drawable.ic_tip_talk, tip3)
            dialog.bindTip(2132017742, 2132017715, R.drawable.ic_tip_sing, tip4)
            val closeIcon = dialog.findViewById<View?>(R.id.middle_panel_explanation_image)
            if (closeIcon != null) {
                closeIcon.setOnClickListener(IntroNavClickListener(dialog, 1))
            }

            val gotItView = dialog.findViewById<AppCompatTextView?>(R.id.got_it_textview)
            if (gotItView != null) {
                gotItView.setOnClickListener(IntroGotClickListener(dialog, 1))
            }

            if (rootView != null) {
                // The post call queues the runnable on the root's message queue, so it runs after
                // newInstance has finished setting things up.
                rootView.post(TextViewsRunnable(tip1, tip2, tip3, tip4, dialog))
            }

            // Styles the got-it button with a rounded background and the bgFifth text color, which
            // requires got_it_textview to be present.
            gotItView!!.setBackgroundResource(R.drawable.bg_round_foreground_m)
            gotItView.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.bgFifth))
            return dialog
        }
    }
}
