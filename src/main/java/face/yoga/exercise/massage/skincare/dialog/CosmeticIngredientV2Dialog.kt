/*
 * Shows one scanned ingredient's risk level, name, danger tags and information text in a dialog
 * pinned to the bottom at 80% of the real screen height. It fills in two phases: create writes the
 * risk and name from the ScanResult.Ingredient right away, then launches the activity's
 * loadIngredientInfo in the activity's lifecycle scope. bindIngredient later overwrites those
 * views from a CosmeticIngredientVo, hides the animation and builds the tag chips. As in the other
 * dialogs, dismiss posts dismissNow onto the root view, so it relies on create having set
 * rootView.
 */
package face.yoga.exercise.massage.skincare.dialog

import app.events.CaptureHelper as AccessibilityHelper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity
import face.yoga.exercise.massage.skincare.vo.CosmeticVo
import app.context.AppContextHolder
import kotlinx.coroutines.launch
import app.model2.CosmeticIngredientVo
import analysis.persistence.ScanResult
import text.formatLabel
import text.formatText
import app.core.DisplayUtils
import collections.CollectionUtils

class CosmeticIngredientV2Dialog(val activity: CosmeticDetailActivity, val item: ScanResult.Ingredient) : LifecycleDialog(activity, R.style.FullScreenDialog) {

    var rootView: View? = null
    var headerView: View? = null
    var descriptionView: View? = null
    var closeButton: ImageView? = null
    var bodyText: TextView? = null
    var animationView: LottieAnimationView? = null
    var iconView: AppCompatImageView? = null
    var titleText: TextView? = null
    var tagsLabel: TextView? = null
    var tagsDivider: TextView? = null
    var tagsContainer: ConstraintLayout? = null
    var tagsFlow: Flow? = null
    var footerText: TextView? = null
    var shareButton: TextView? = null

    fun dismissNow() {
        super.dismiss()
    }

    /**
     * Deferred through the root view's queue; with rootView unset nothing happens.
     */
    override fun dismiss() {
        rootView?.post { dismissNow() }
    }

    /**
     * The loading animation is stopped and hidden first, so the bound content replaces it.
     */
    fun bindIngredient(ingredient: CosmeticIngredientVo) {
        animationView?.cancelAnimation()
        animationView?.visibility = View.GONE

        val viewIds = mutableListOf<Int>()
        // Each indicator becomes one inflated chip, and its generated id is collected so the Flow
        // helper can lay the chips out in order.
        ingredient.dangerIndicators?.forEach { tagId ->
            val res = CosmeticVo.getLevelResources(tagId) ?: return@forEach
            val view = LayoutInflater.from(context).inflate(R.layout.item_ingredient_tag_more, null)
            // Flow positions views only by id, and views inflated from a layout share the same XML
            // id, so each chip needs a unique one.
            view.id = View.generateViewId()
            val icon = view.findViewById<AppCompatImageView>(R.id.ic_icon)
            val name = view.findViewById<AppCompatTextView>(R.id.tv_name)
            icon.setImageResource(res.first)
            name.text = context.getString(res.second).lowercase().formatLabel()
            tagsContainer?.addView(view)
            viewIds.add(view.id)
        }

        // With no usable indicators, the label, divider and container are all hidden instead of
        // leaving an empty block.
        if (viewIds.isEmpty()) {
            tagsLabel?.visibility = View.GONE
            tagsDivider?.visibility = View.GONE
            tagsContainer?.visibility = View.GONE
        } else {
            tagsLabel?.visibility = View.VISIBLE
            tagsDivider?.visibility = View.VISIBLE
            tagsContainer?.visibility = View.VISIBLE
            tagsFlow?.referencedIds = CollectionUtils.toIntArray(viewIds)
        }

        // toInt drops the fraction of a floating score, so 2.7 selects the same resources as 2.
        val riskValue = ingredient.score.toInt()
        val icon = CosmeticVo.RiskResourceFactory.getRiskIconRes(riskValue)
        val colorRes = CosmeticVo.RiskResourceFactory.getRiskResources(riskValue)
        val titleRes = CosmeticVo.RiskResourceFactory.getRiskTitleRes(riskValue)

        iconView?.setImageResource(icon)
        // The second element of the resource pair is used as a color resource for the title text.
        titleText?.setTextColor(AppContextHolder.getContext().getColor(colorRes.second))
        titleText?.text = this.context.getString(titleRes)

        val ingredientName = ingredient.name
        // Falls back to the official name when the display name is null or empty.
        if (ingredientName.isNullOrEmpty()) {
            bodyText?.text = ingredient.officialName.formatText()
        } else {
            bodyText?.text = ingredientName.formatText()
        }
        footerText?.text = ingredient.information.text
    }

    override fun onStart() {
        super.onStart()
        // Without a window there is nothing to size, so the base start still runs but the layout
        // is left unchanged.
        val win = window ?: return
        win.setBackgroundDrawableResource(R.color.dialog_window_background)
        val params: WindowManager.LayoutParams = win.attributes
        // -1 is MATCH_PARENT, so the dialog spans the full width.
        params.width = -1
        DisplayUtils.getRealHeightPx(activity)
        activity.resources.getDimensionPixelOffset(R.dimen.s2)
        // For example, a real height of 2400 px gives a dialog 1920 px tall, anchored to the
        // bottom by the gravity below.
        params.height = (DisplayUtils.getRealHeightPx(activity) * 0.8f).toInt()
        win.setGravity(Gravity.BOTTOM)
        win.setAttributes(params)
    }

    override fun onStop() {
        // The animation is cleared before the base onStop runs.
        animationView?.clearAnimation()
        super.onStop()
    }

    companion object {
        const val DEFAULT_FLAG = 0
        fun create(activity: CosmeticDetailActivity, item: ScanResult.Ingredient): CosmeticIngredientV2Dialog {
            val dialog = CosmeticIngredientV2Dialog(activity, item)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_ingredient_detail_v2)
            dialog.rootView = dialog.findViewById(R.id.root_view)
            dialog.headerView = dialog.findViewById(R.id.v)
            dialog.animationView = dialog.findViewById(R.id.ll_cvl)
            dialog.descriptionView = dialog.findViewById(R.id.text_view)
            dialog.closeButton = dialog.findViewById(R.id.btn_close)
            dialog.bodyText = dialog.findViewById(R.id.tv_ingredient_name)
            dialog.shareButton = dialog.findViewById(R.id.btn_learn)
            dialog.tagsLabel = dialog.findViewById(R.id.tv_tags)
            dialog.tagsDivider = dialog.findViewById(R.id.tags_divider)
            dialog.footerText = dialog.findViewById(R.id.content_bottom)
            dialog.iconView = dialog.findViewById(R.id.ic_risk_level)
            dialog.titleText = dialog.findViewById(R.id.tv_risk_level)
            dialog.tagsContainer = dialog.findViewById(R.id.content_top)
            dialog.tagsFlow = dialog.findViewById(R.id.flow)
            dialog.shareButton?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.closeButton?.setOnClickListener {
                dialog.dismiss()
            }
            // The initial risk comes from the scan item's rank and is replaced when bindIngredient
            // applies the loaded score.
            val riskValue = item.rank
            val iconResId = CosmeticVo.RiskResourceFactory.getRiskIconRes(riskValue)
            val colorVal = CosmeticVo.RiskResourceFactory.getRiskResources(riskValue)
            val titleResId = CosmeticVo.RiskResourceFactory.getRiskTitleRes(riskValue)
            dialog.iconView?.setImageResource(iconResId)
            dialog.titleText?.setTextColor(AppContextHolder.getContext().getColor(colorVal.second))
            dialog.titleText?.text = dialog.context.getString(titleResId)
            // Uses the scan item's note when its name is null or empty.
            if (item.name.isNullOrEmpty()) {
                dialog.bodyText?.let { AccessibilityHelper.setFormattedText("", "", item.note, item.note, it) }
            } else {
                dialog.bodyText?.let { AccessibilityHelper.setFormattedText("", "", item.name, item.name, it) }
            }
            val activity = dialog.activity
            // The load runs in the activity's lifecycleScope, so it is cancelled if the activity
            // is destroyed, not when the dialog closes.
            activity.lifecycleScope.launch { activity.loadIngredientInfo(item) }
            // Posted so the inset check runs after the content has been attached.
            dialog.rootView?.post { dialog.validateWindowInsets() }
            return dialog
        }
    }
}
