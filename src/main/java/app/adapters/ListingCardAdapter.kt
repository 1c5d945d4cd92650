/*
 * Binds Article values into horizontal hot cards, and the constructor flags set the card size once
 * per inflated view. Binding takes the article's block, or else its first listed block, and paints
 * colors and images from it. It decides from InsightStore entries and two feature flags whether
 * the insight content shows. It also wires the clear control to DismissInsightClickListener, which
 * edits that same store and re-binds the row. With showSpecialIcons set, a few article ids get
 * fixed drawables as their effect image.
 */
package app.adapters

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import app.subscription.SubscriptionChecker
import app.callbacks.ItemClickListener
import model.Article
import model.Block as BlockData
import app.core.DisplayUtils
import app.core.FlagCache
import app.core.GlideLoader
import app.goods.RegionHelper
import app.insight.InsightStore
import app.log2.FeatureChecker
import app.strings.NetUtils
import app.util6.FileUtils
import typing.registry.BaseRecyclerAdapter
import face.yoga.exercise.massage.skincare.R

/**
 * isCompact wins over isHalfWidth when both are true, because createViewHolder checks it first.
 * onActionCallback is only passed on to DismissInsightClickListener.
 */
class ListingCardAdapter(
    private val isCompact: Boolean,
    private val isHalfWidth: Boolean,
    private val showSpecialIcons: Boolean,
    private val onActionCallback: ItemClickListener<Article>?
) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    class ListingCardViewHolder(v: View) : RecyclerView.ViewHolder(v)

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_hot_card_horizontal, parent, false)
        val container: View = view.findViewById(R.id.item_hot_card_container)
        val tagLabel = view.findViewById<TextView>(R.id.tv_marked_part)
        /**
         * Compact mode fixes the container size from dimension resources and restyles the tag
         * label's alpha, text size, padding, height and gravity.
         */
        if (isCompact) {
            val params = container.layoutParams as ViewGroup.LayoutParams
            params.width = view.context.resources.getDimensionPixelSize(R.dimen.item_compact_list_container_width)
            params.height = view.context.resources.getDimensionPixelSize(R.dimen.item_compact_list_container_height)
            container.layoutParams = params
            tagLabel.setAlpha(1.0f)
            tagLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimension(R.dimen.item_marked_card_tv_size))
            val horizontalPadding: Int = view.context.resources.getDimension(R.dimen.item_marked_card_padding_start).toInt()
            val verticalPadding: Int = view.context.resources.getDimension(R.dimen.item_marked_card_padding_end).toInt()
            tagLabel.setPadding(horizontalPadding, 0, verticalPadding, 0)
            val tagParams = tagLabel.layoutParams as ConstraintLayout.LayoutParams
            tagParams.height = view.context.resources.getDimension(R.dimen.item_marked_card_tag_height).toInt()
            tagLabel.layoutParams = tagParams
            tagLabel.setGravity(16)
        } else if (isHalfWidth) {
            val params = container.layoutParams as ViewGroup.LayoutParams
            val screenWidth: Float = DisplayUtils.getRealWidthPx(view.context).toFloat()
            val padding: Float = view.context.resources.getDimension(R.dimen.item_marked_card_padding_end)
            val hPadding: Float = view.context.resources.getDimension(R.dimen.item_marked_card_padding_horizontal)
            // Half width splits the real screen width left over after one end padding and two
            // horizontal paddings. For example, 1080 px, 32 px and 16 px give (1080 - 32 - 32) / 2
            // = 508 px.
            params.width = ((screenWidth - padding - hPadding * 2) / 2.0f).toInt()
            container.layoutParams = params
        }
        NetUtils.decodeString("", "")
        return ListingCardViewHolder(view)
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        val h = holder as ListingCardViewHolder
        val item = item as Article
        val root: View = h.itemView
        val textHeaderInsight: TextView = root.findViewById(R.id.tv_marked_label)
        val layoutInsightContent: LinearLayout = root.findViewById(R.id.layout_marked_container)
        val markedBgColor: View = root.findViewById(R.id.tv_marked_bg)
        val textMarkedPart: TextView = root.findViewById(R.id.tv_marked_part)
        val ivTarget: ImageView = root.findViewById(R.id.iv_target)
        val ivImage: ImageView = root.findViewById(R.id.iv_card)
        val effectImage: ImageView = root.findViewById(R.id.iv_item_effect_image)
        val clearBackground: View = root.findViewById(R.id.iv_clear_background)
        // item.block is used when present, otherwise the first of item.blocks. When neither
        // exists, nothing below runs and the row keeps whatever a recycled view last showed.
        val block: BlockData? = item.block ?: if (item.blocks.size > 0) item.blocks[0] else null
        if (block != null) {
            textHeaderInsight.visibility = View.GONE
            val insightStore: InsightStore = InsightStore.holder.getInstance()
            val articleId: String = item.id.toString()
            // Only the first stored insight for this article counts; state 0 always shows the content
            var isUnseen = false
            for (insight in insightStore.items) {
                if (insight.id == articleId) {
                    isUnseen = insight.state == 0
                    break
                }
            }
            val isGone: Boolean
            // The content shows when the article's insight is unseen, or when FlagCache and
            // FeatureChecker both report enabled; in every other case it is hidden.
            if (isUnseen) {
                isGone = false
            } else if (FlagCache.isEnabled(root.context) && FeatureChecker.isEnabled(root.context, NetUtils.decodeString("", ""))) {
                isGone = false
            } else {
                isGone = true
            }
            if (isGone) layoutInsightContent.visibility = View.GONE else layoutInsightContent.visibility = View.VISIBLE
            // Color.parseColor throws IllegalArgumentException for a malformed block.color. Unlike
            // the label color below, this call has no try block around it.
            markedBgColor.setBackgroundColor(Color.parseColor(block.color))
            val color: Int = Color.parseColor(block.color)
            // The value rises as the block color gets darker: white gives 1 - 255/255 = 0 and
            // black gives 1. Colors at 0.5 or above get a translucent black tint behind the label,
            // and the rest get a translucent white tint.
            val luminance: Double = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.toDouble()
            val backgroundColor: Int = if (luminance >= 0.5) 0x1A000000 else 0x66FFFFFF
            textMarkedPart.setBackgroundColor(backgroundColor)
            textMarkedPart.text = block.label.text
            try {
                // A label color that fails to parse is ignored, and the text keeps the color the
                // view already had.
                textMarkedPart.setTextColor(Color.parseColor(block.label.textColor()))
            } catch (e: Exception) {
            }
            // The target icon shows only for type 1 articles when RegionHelper.isUsLocale() is
            // false and the user is not subscribed.
            if (RegionHelper.isUsLocale() || item.type != 1 || SubscriptionChecker.isSubscribed(h.itemView.context)) {
                ivTarget.visibility = View.GONE
            } else {
                ivTarget.setImageResource(R.drawable.ic_clean_back)
                ivTarget.visibility = View.VISIBLE
            }
            ivImage.setBackgroundColor(Color.parseColor(block.color))
            // Both images come from the block's resource directory under images/: the main one
            // from block.image and the effect one from block.fallbackImage.
            val imagePath = FileUtils.getResourceDir(block.path, ivImage.context).absolutePath + "/images/" + block.image
            GlideLoader.loadImage(ivImage.context, imagePath).into(ivImage)
            var specialIconSet = false
            if (showSpecialIcons) {
                InsightStore.holder.getInstance()
                // && binds tighter than ||, so ids 76 and 70 always qualify, while 75 qualifies
                // only when InsightStore.matchesCountRecord(…, 75, 38) is false.
                if (item.id == 76 || item.id == 70 || item.id == 75 && !InsightStore.matchesCountRecord(AppContextHolder.getContext(), 75, 38)) {
                    specialIconSet = true
                }
            }
            if (specialIconSet) {
                InsightStore.holder.getInstance()
                // Only ids 76, 75 and 70 reach this point, so the else branch is the drawable for
                // 70.
                val iconRes = when (item.id) {
                    76 -> R.drawable.ic_enemy_leave_temporarily
                    75 -> R.drawable.ic_enemy_take_weapon
                    else -> R.drawable.ic_spray_only
                }
                effectImage.setImageResource(iconRes)
            } else {
                val effectImagePath = FileUtils.getResourceDir(block.path, effectImage.context).absolutePath + "/images/" + block.fallbackImage
                GlideLoader.loadImage(effectImage.context, effectImagePath).into(effectImage)
            }
            // The clear control hands the row, article and holder to DismissInsightClickListener,
            // which deletes the article's InsightStore entry and re-binds this row.
            clearBackground.setOnClickListener(DismissInsightClickListener(root, item, h, onActionCallback))
        }
    }
}
