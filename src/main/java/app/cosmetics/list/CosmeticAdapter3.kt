/*
 * Shows a paged list of cosmetic products. CosmeticAdapter3 inflates item_cosmetic rows and passes
 * each CosmeticVo from currentList to CosmeticViewHolder.bind. bind fills the barcode, title,
 * brand, red dot, favorite icon, image and risk label, adjusts the frame height and wires the
 * swipe layout and click handlers. DetailClick, FavoriteClick and HideItemClick forward taps to
 * the shared opFunc listener, while SwipeCloseListener uses the holder's recyclerView, copied in
 * at creation, to close other open rows. A bind that carries a CosmeticVo payload rebinds the row
 * and plays the favorite animation when the item is a favorite.
 */
package app.cosmetics.list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.SwipeRevealLayout
import face.yoga.exercise.massage.skincare.vo.CosmeticVo
import app.strings.NetUtils
import app.callbacks.ViewBundleHelper
import app.core.FlagCache
import app.context.AppContextHolder
import app.util.ContextGuard as LayoutDirectionCheck
import app.text.TextFormatter
import app.ui8.CosmeticItemClickListener
import app.ui8.CosmeticPagingSource2
import paging.CosmeticAdapterCallback
import paging.PagingConfig
import app.tasks2.ViewTaskRunnable

/**
 * The base CosmeticAdapterCallback gets config, source and CosmeticDiff.DIFF_CALLBACK, and opFunc
 * receives the taps forwarded by each row's click handlers.
 */
class CosmeticAdapter3(
    config: PagingConfig,
    source: CosmeticPagingSource2,
    val opFunc: CosmeticItemClickListener
) : CosmeticAdapterCallback<CosmeticVo, RecyclerView.ViewHolder>(config, source, CosmeticDiff.DIFF_CALLBACK) {

    /**
     * A full bind takes the item straight from currentList at position, and bind returns early if
     * that item is null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CosmeticViewHolder).bind(currentList[position], position, opFunc)
    }

    /**
     * Only a CosmeticVo in the first payload slot is handled here; an empty payload list or any
     * other first payload falls through to super.onBindViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val vo = payloads.getOrNull(0) as? CosmeticVo
        (holder as CosmeticViewHolder)
            .takeIf { vo != null }
            ?.apply {
                // vo!! holds here because takeIf let the chain continue only when vo was non-null.
                bind(vo!!, position, opFunc)
                // After the rebind, isFav == 1 replays the favorite animation over the enabled
                // icon that bind has just set.
                if (vo.isFav == 1) animateFavorite()
            }
            ?: super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Every row uses item_cosmetic, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewBundleHelper.inflateView(parent, "parent", R.layout.item_cosmetic, parent, false)
        return CosmeticViewHolder(view).apply {
            // The holder gets the adapter's recyclerView so that SwipeCloseListener can walk the
            // sibling rows when this row's swipe opens.
            recyclerView = this@CosmeticAdapter3.recyclerView
        }
    }

    /**
     * Holds the looked-up views of one row; the click classes read contentLayout, favIcon, frame
     * and redDot straight from these fields.
     */
    class CosmeticViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Set only in onCreateViewHolder; SwipeCloseListener does nothing while this is null.
         */
        var recyclerView: RecyclerView? = null
        val barcodeText = view.findViewById<TextView>(R.id.item_barcode)
        val image = view.findViewById<RoundedImageView>(R.id.item_image)
        val redDot = view.findViewById<View>(R.id.red_dot)
        val brandText = view.findViewById<TextView>(R.id.item_brand)
        val titleText = view.findViewById<TextView>(R.id.item_title)
        val riskText = view.findViewById<TextView>(R.id.item_risk)
        val favIcon = view.findViewById<ImageView>(R.id.item_favorite)
        val contentLayout = view.findViewById<ConstraintLayout>(R.id.item_content_layout)
        val frame = view.findViewById<FrameLayout>(R.id.frame)
        val swipeLayout = view.findViewById<SwipeRevealLayout>(R.id.swipe_layout)

        /**
         * Recycled holders keep the previous row's view state, so each call sets every view again
         * from vo; a null vo leaves the row untouched.
         */
        fun bind(vo: CosmeticVo?, position: Int, opFunc: CosmeticItemClickListener) {
            vo ?: return
            // The barcode is filled in and made visible only when FlagCache.isEnabled returns true
            // for the app context.
            if (FlagCache.isEnabled(AppContextHolder.get())) {
                barcodeText.text = vo.barcode
                barcodeText.visibility = View.VISIBLE
            }

            redDot.visibility = if (vo.getShowRedDot()) View.VISIBLE else View.GONE

            val context = itemView.context
            val unknownStr = context.resources.getString(R.string.unknown)
            // A null title or brand falls back to the unknown string, the same as an empty one
            // does.
            val titleStr = vo.title?.takeIf { it.isNotEmpty() } ?: unknownStr
            val brandStr = vo.brand?.takeIf { it.isNotEmpty() } ?: unknownStr
            titleText.text = TextFormatter.format(titleStr)
            brandText.text = TextFormatter.format(brandStr)

            // Only isFav == 1 shows the enabled icon; 0 or any other value shows the disabled one.
            favIcon.setImageResource(
                if (vo.isFav == 1) R.drawable.favorite_abled else R.drawable.favorite_disable
            )

            // A null imageUrl is passed on as an empty string.
            val imgUrl = vo.imageUrl.orEmpty()
            if (imgUrl.contains(NetUtils.decodeString("", ""), false) ||
                imgUrl.contains(NetUtils.decodeString("", ""), false)
            ) {
                loadImage(imgUrl)
            } else {
                loadImage(imgUrl)
            }

            // riskTextStr collects the level label; the else branch leaves it empty and shows the
            // magnifier icon instead.
            val riskTextStr = StringBuilder()
            // Clears any magnifier icon kept by a recycled row from an item of unlisted level; the
            // else branch below may set it again.
            riskText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Levels 0 to 3 map to the safe, low, high and critical backgrounds and labels, and
            // any other level gets the mystery background.
            when (vo.getRiskLevel()) {
                0 -> {
                    riskText.setBackgroundResource(R.drawable.bg_product_card_risk_light_with_border)
                    riskTextStr.append(context.resources.getString(R.string.safe))
                }

                1 -> {
                    riskText.setBackgroundResource(R.drawable.bg_product_card_risk_morderate_with_border)
                    riskTextStr.append(context.resources.getString(R.string.low_risk))
                }

                2 -> {
                    riskText.setBackgroundResource(R.drawable.bg_product_card_risk_high_with_border)
                    riskTextStr.append(context.resources.getString(R.string.high_risk))
                }

                3 -> {
                    riskText.setBackgroundResource(R.drawable.bg_product_card_risk_critical_with_border)
                    riskTextStr.append(context.resources.getString(R.string.critical_risk))
                }

                else -> {
                    riskText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.magnifier, 0, 0, 0)
                    riskText.setBackgroundResource(R.drawable.bg_product_card_risk_mystery_with_border)
                }
            }

            // An analysing item shows only the analyzing text, but it keeps the background chosen
            // by the level branch above.
            if (vo.isAnalysing()) {
                riskText.text = context.resources.getString(R.string.analyzing)
            } else {
                // Otherwise the text joins the level label, a NetUtils-decoded string, vo.score
                // converted with toInt, and a second decoded string.
                riskText.text = riskTextStr.append(NetUtils.decodeString("", ""))
                    .append(vo.score.toInt())
                    .append(NetUtils.decodeString("", ""))
                    .toString()
            }

            // Keeps the frame no taller than the content once the row has been measured.
            val imageHeight = contentLayout.height
            val frameHeight = frame.height
            // Heights are read only when the row is laid out with no layout pending, because
            // before that they may be zero or left over from another item; otherwise
            // LayoutChangeListener does the adjustment later.
            if (itemView.isLaidOut && !itemView.isLayoutRequested) {
                // For example, a frame of 300 px over content of 240 px is clamped to 240. A frame
                // no taller than the content is set to MATCH_PARENT (-1) only when the title spans
                // exactly 2 lines.
                if (frameHeight > imageHeight) {
                    frame.layoutParams = frame.layoutParams.apply { height = imageHeight }
                } else if (titleText.lineCount == 2) {
                    frame.layoutParams = frame.layoutParams.apply { height = -1 }
                }

                // When the brand is hidden, the same clamp applies; otherwise the content wraps
                // its size (-2) and the frame matches its parent (-1).
                if (brandText.visibility != View.VISIBLE) {
                    if (frameHeight > imageHeight) {
                        frame.layoutParams = frame.layoutParams.apply { height = imageHeight }
                    } else {
                        contentLayout.layoutParams = contentLayout.layoutParams.apply { height = -2 }
                        frame.layoutParams = frame.layoutParams.apply { height = -1 }
                    }
                }
            } else {
                // LayoutChangeListener receives this holder, so it can reach the same views once
                // sizes exist.
                itemView.addOnLayoutChangeListener(LayoutChangeListener(this))
            }

            // ViewTaskRunnable gets this holder and 3, and it runs from the UI thread's message
            // queue after bind returns.
            itemView.post(ViewTaskRunnable(this, 3))

            val mSwipeLayout = swipeLayout
            // A row whose swipe state is 2 is closed without animation before it is reused;
            // SwipeCloseListener checks the same state.
            if (mSwipeLayout.currentState == 2) {
                mSwipeLayout.close(false)
            }
            // The drag edge is 1 when isRtl returns true and 2 otherwise.
            mSwipeLayout.setDragEdge(
                if (LayoutDirectionCheck.isRtl("", "", context, context)) 1
                else 2
            )
            mSwipeLayout.setSwipeListener(SwipeCloseListener(this, mSwipeLayout))

            // Each listener captures this bind's position and vo, so all three are replaced on
            // every bind to match the new item.
            contentLayout.setOnClickListener(HideItemClick(position, this, vo, opFunc))

            favIcon.setOnClickListener(FavoriteClick(position, this, vo, opFunc))

            frame.setOnClickListener(DetailClick(position, this, vo, opFunc))
        }

        /**
         * Loads url with Glide using the context from AppContextHolder. The placeholder shows
         * until the image arrives, and fitCenter scales it into image.
         */
        fun loadImage(url: String) {
            val context = AppContextHolder.get()
            com.bumptech.glide.Glide.with(context).load(url).placeholder(R.drawable.placeholder)
                .fitCenter()
                .into(image!!)
        }

        /**
         * Runs two 130 ms animations on favIcon with one interpolator. The first takes its three
         * properties from 1 to 0.8, 1 to 0.8 and 1 to 0. The second takes them from 0.6 to 1, 0.6
         * to 1 and 0 to 1, so the whole effect lasts about 260 ms.
         */
        fun animateFavorite() {
            val view = favIcon ?: return
            val pathInterpolator = PathInterpolator(0f, 0f, 0.67f, 1f)
            val fadeOutScaleX = PropertyValuesHolder.ofFloat(NetUtils.decodeString("", ""), 1f, 0.8f)
            val fadeOutScaleY = PropertyValuesHolder.ofFloat(NetUtils.decodeString("", ""), 1f, 0.8f)
            val fadeOutAlpha = PropertyValuesHolder.ofFloat(NetUtils.decodeString("", ""), 1f, 0f)
            val animator1 = ObjectAnimator.ofPropertyValuesHolder(view, fadeOutScaleX, fadeOutScaleY, fadeOutAlpha)
            animator1.setDuration(130L)
            animator1.interpolator = pathInterpolator
            val expandInScaleX = PropertyValuesHolder.ofFloat(NetUtils.decodeString("", ""), 0.6f, 1f)
            val expandInScaleY = PropertyValuesHolder.ofFloat(NetUtils.decodeString("", ""), 0.6f, 1f)
            val expandInAlpha = PropertyValuesHolder.ofFloat(NetUtils.decodeString("", ""), 0f, 1f)
            val animator2 = ObjectAnimator.ofPropertyValuesHolder(view, expandInScaleX, expandInScaleY, expandInAlpha)
            animator2.setDuration(130L)
            animator2.interpolator = pathInterpolator

            // animator2 starts only from animator1's end callback, so the two never overlap. The
            // alpha is set to 0 before the drawable is switched to favorite_abled.
            animator1.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@CosmeticViewHolder.favIcon?.alpha = 0f
                    val drawable = androidx.core.content.ContextCompat.getDrawable(AppContextHolder.get(), R.drawable.favorite_abled)
                    this@CosmeticViewHolder.favIcon?.setImageDrawable(drawable)
                    animator2.start()
                }
            })
            animator1.start()
        }

    }
}
