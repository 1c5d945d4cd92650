/*
 * Binds paged cosmetic products into item_cosmetic rows. The paging base class supplies
 * currentList from the given source and diff callback. onBindViewHolder fills in the title, brand,
 * cover image, a risk label with the score, and a favorite button. Taps on the row and on the
 * favorite button go through throttled listeners that pass the view and the bound CosmeticVo to
 * opFunc, so the adapter keeps no favorite or selection state of its own.
 */
package app.cosmetics.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import app.strings.NetUtils
import app.ui8.CosmeticItemClickHandler
import app.ui8.CosmeticPagingSource
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.vo.CosmeticVo
import paging.CosmeticAdapterCallback
import paging.PagingConfig

class CosmeticAdapter2(
    pagingConfig: PagingConfig,
    pagingSourceFactory: CosmeticPagingSource,
    val opFunc: CosmeticItemClickHandler
) : CosmeticAdapterCallback<Any, RecyclerView.ViewHolder>(
    pagingConfig,
    pagingSourceFactory,
    CosmeticDiffCallbacks.diffCallback
) {

    /**
     * The row is inflated against parent with attachToRoot false, so it gets the RecyclerView's
     * layout params while the RecyclerView stays in charge of attaching it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_cosmetic, parent, false)
        return CosmeticViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CosmeticViewHolder
        // Items are held as Any, so this cast assumes every entry is a CosmeticVo. A null entry
        // skips all binding, and the recycled row keeps whatever the previous item showed.
        val cosmetic = currentList[position] as CosmeticVo?
        if (cosmetic != null) {
            val itemView = viewHolder.titleView
            itemView.text = cosmetic.title
            val brandView = viewHolder.brandView
            val brand = cosmetic.brand
            brandView.apply {
                text = brand
                // The brand row is collapsed for a null or empty brand so it takes no space. It is
                // shown again when the row is rebound to a branded item.
                visibility = if (cosmetic.brand.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            val imageUrl = cosmetic.imageUrl
            // Both cases load the same URL
            if (!imageUrl.startsWith(NetUtils.decodeString("", ""), false) &&
                !imageUrl.startsWith(NetUtils.decodeString("", ""), false)
            ) {
                viewHolder.loadImage(imageUrl)
            } else {
                viewHolder.loadImage(imageUrl)
            }

            val cosmeticMark = StringBuilder()
            val riskLevel = cosmetic.getRiskLevel()
            val view = viewHolder.scoreView
            // Risk levels 0 to 3 each pick a background and a label. Any other value leaves the
            // background from the last bind and adds no label, so the text starts with the score
            // part.
            when (riskLevel) {
                0 -> {
                    view.setBackgroundResource(R.drawable.bg_filter_recommend)
                    cosmeticMark.append(viewHolder.itemView.context.resources.getString(R.string.ui_safe))
                }

                1 -> {
                    view.setBackgroundResource(R.drawable.bg_filter_normal)
                    cosmeticMark.append(viewHolder.itemView.context.resources.getString(R.string.ui_moderate))
                }

                2 -> {
                    view.setBackgroundResource(R.drawable.bg_filter_risk)
                    cosmeticMark.append(viewHolder.itemView.context.resources.getString(R.string.common_risk))
                }

                3 -> {
                    view.setBackgroundResource(R.drawable.bg_filter_high_risk)
                    cosmeticMark.append(viewHolder.itemView.context.resources.getString(R.string.high_risk))
                }
            }

            // The label is followed by the score cut to an Int, so a score of 7.8 appends 7.
            cosmeticMark.append(NetUtils.decodeString("", ""))
                .append(cosmetic.score.toInt())
                .append(NetUtils.decodeString("", ""))
            view.text = cosmeticMark.toString()

            // The icon is reset to the liked drawable on every bind because the favorite click
            // swaps it to the unliked one, and a recycled holder would otherwise keep that.
            val cosmeticFavorite = viewHolder.favoriteButton.apply {
                setImageResource(R.drawable.v_action_like)
            }

            // The runnable is posted to the row's message queue, so it runs on the UI thread after
            // this bind returns.
            viewHolder.itemView.post(ItemPostRunnable(viewHolder, 0))
            // New listeners are set on each bind so they capture this position's cosmetic rather
            // than one from an earlier use of the holder.
            cosmeticFavorite.setOnClickListener(CosmeticImageClickListener(viewHolder, cosmetic, opFunc))
            viewHolder.itemView.setOnClickListener(
                CosmeticItemClickListener(
                    viewHolder,
                    cosmetic,
                    opFunc
                )
            )
        }

    }

    class CosmeticViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverImage: RoundedImageView = view.findViewById(R.id.coverImage)
        val brandView: TextView = view.findViewById(R.id.brandView)
        val titleView: TextView = view.findViewById(R.id.titleView)
        val scoreView: TextView = view.findViewById(R.id.scoreView)
        val favoriteButton: ImageView = view.findViewById(R.id.favoriteButton)

        /**
         * Glide gets the application context from AppContextHolder, so the request is not tied to
         * an Activity lifecycle. The placeholder shows until the image arrives, and a null URL is
         * passed straight to Glide.
         */
        fun loadImage(imageUrl: String?) {
            val context = AppContextHolder.get()

            Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.v_image_default)
                .fitCenter()
                .into(coverImage)
        }
    }
}
