/*
 * Shows a cover image in a CardView, with a full-size view for a gradient placed over a
 * RoundImageView. The init block builds both children and clears radius, elevation and background.
 * setRadius keeps the image's corner radius and the gradient's corner radii matched to the card.
 * setImage shows a random placeholder and loads files under the app's insight folder directly
 * through Glide, and anything else through GlideLoader. Load errors are printed and not rethrown.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.core.GlideLoader
import com.bumptech.glide.Glide
import app.explore2.ExploreLayoutHelper
import app.util3.AppUtils
import app.widget.RoundImageView
import face.yoga.exercise.massage.skincare.R
import java.util.Random

open class GlideCoverView : CardView {
    /**
     * Kept so setRadius can rebuild the gradient with new corners.
     */
    @JvmField var gradientColors: IntArray? = null

    @JvmField var imageView: RoundImageView? = null
    @JvmField var gradientView: View? = null
    @JvmField val shadowDimensionSize: Int
    @JvmField var maxRadius = false

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    init {
        shadowDimensionSize = context.resources.getDimension(R.array.lib_energy_normal_colors).toInt()
        // This runs before initViews, so imageView is still null and only the card's own radius
        // changes.
        setRadius(0.0f)
        cardElevation = 0.0f
        setCardBackgroundColor(android.graphics.Color.TRANSPARENT)
        // The image is added before the gradient view, so the gradient draws on top of it.
        initViews(context)
        preventCornerOverlap = false
        useCompatPadding = false
    }

    fun initImageView(context: Context) {
        imageView = RoundImageView(context).apply {
            setLayoutParams(FrameLayout.LayoutParams(-1, -1))
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(imageView)
    }

    open fun initViews(context: Context) {
        initImageView(context)

        gradientView = View(context).apply {
            setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        }
        addView(gradientView)
    }

    open fun setGradient(gradient: IntArray?) {
        gradientColors = gradient
        if (gradient == null) return
        val view = gradientView ?: return
        // If no drawable is made, the gradient view keeps its previous background.
        val drawable = ExploreLayoutHelper.createGradient(gradient) ?: return

        val radius = radius
        // Eight values give an x and y radius for each of the four corners, matching the card's
        // radius.
        drawable.setCornerRadii(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius))
        view.background = drawable
    }

    open fun setImage(imageUrl: String?) {
        val imageView = imageView
        if (TextUtils.isEmpty(imageUrl) || imageView == null) return

        try {
            val random = Random()
            // nextInt(3) returns 0, 1 or 2, and 0 falls to the else branch.
            val drawable = when (random.nextInt(3)) {
                1 -> R.drawable.lib_describe_layout
                2 -> R.drawable.lib_diary_list_f
                else -> R.drawable.lib_describe_close
            }

            // Images stored in the app's files directory are loaded as local files.
            val insightPath = "${context.filesDir}/insight/"
            when {
                // Only paths that start with the files-directory insight folder are read as local
                // files.
                imageUrl?.startsWith(insightPath) == true -> {
                    Glide.with(context).load(java.io.File(imageUrl))
                        .placeholder(drawable)
                        .into(imageView)
                }

                else -> {
                    GlideLoader.loadImage(context, imageUrl)
                        .dontAnimate()
                        .placeholder(drawable)
                        .into(imageView)
                }
            }
        } catch (th: Exception) {
            th.printStackTrace()
        }
    }

    open fun setImageLocal(imageUrl: String?) {
        val imageView = imageView
        if (TextUtils.isEmpty(imageUrl) || imageView == null) return

        try {
            AppUtils.loadImage(context, imageUrl).dontAnimate().into(imageView)
        } catch (th: Exception) {
            th.printStackTrace()
        }
    }

    open fun setImageResId(imageResId: Int) {
        // Ids of zero or less are ignored, so the current image stays.
        if (imageResId > 0) {
            imageView?.setImageResource(imageResId)
        }
    }

    /**
     * With explicit layout sizes of 200 × 120 the radius becomes 60, which turns a square into a
     * circle. wrap_content and match_parent are negative values, so they leave the radius
     * unchanged.
     */
    open fun setMaxRadius(maxRadius: Boolean) {
        this.maxRadius = maxRadius
        if (!maxRadius) {
            return
        }
        val width = layoutParams.width
        val height = layoutParams.height
        if (this.maxRadius && width > 0 && height > 0) {
            setRadius((Math.min(width, height) / 2).toFloat())
        }
    }

    override fun setRadius(radius: Float) {
        val oldRadius = getRadius()
        super.setRadius(radius)
        imageView?.setRadus(radius)
        // The gradient is rebuilt only when the radius actually changes.
        if (oldRadius != radius) {
            setGradient(gradientColors)
        }
    }

    open fun setShowShadow(showShadow: Boolean) {
        if (showShadow) {
            cardElevation = shadowDimensionSize.toFloat()
        } else {
            cardElevation = 0.0f
        }
    }

}
