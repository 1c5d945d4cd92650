/*
 * Binds the horizontally scrolled exercise cards of a workout, sizing each card from the screen so
 * that a fixed fraction of cards fits. Each card plays its Lottie frames from the workout's
 * actionFramesMap, shows "position/count" and a fitted name, and dims every card except the one at
 * selectedPosition. Only the selected card shows the favourite toggle, drawn from the isFavorite
 * flag that the favorite property reads and writes. Taps on the card and on the favourite icon go
 * to separate listener objects wrapping the same ExerciseListener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import app.core.LottieHelper
import app.text.TextFormatter
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.avo.ExerciseVo
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class ExerciseDelegate(
    private val workout: WorkoutVo?,
    private val selectedPosition: Int,
    private var isFavorite : Boolean,
    private val listener: ExerciseListener<ExerciseVo>
) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    /** The rows' favourite flag (isFavorite), under the name the action page uses. */
    var favorite: Boolean
        get() = isFavorite
        set(value) {
            isFavorite = value
        }


    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {

        holder as ExerciseViewHolder
        item as ExerciseVo

        // The flag is read once per bind, so a single card uses a single value throughout.
        val isFavorite = this.isFavorite

        val view = holder.itemView

        val animView = view.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        val posTitle = view.findViewById<TextView>(R.id.textPositionTitle)
        val nameTitle = view.findViewById<TextView>(R.id.textName)
        val selectedImage = view.findViewById<View>(R.id.selectedImage)
        val imageFavorite = view.findViewById<ImageView>(R.id.imageFavorite)
        val descriptionText = view.findViewById<TextView>(R.id.descriptionText)

        val wx: Float
        val dw: Float
        // In landscape the real screen height is used as the span, minus three margins, and split
        // into 4 cards. In portrait the width is used, minus two margins, and split into 2.88
        // cards, which leaves part of a third card visible. For example, a 1080 px width with a
        // 100 px margin gives (1080 - 200) / 2.88 = 305.5, which truncates to 305 px.
        if(DisplayUtils.isLandscape(view.context)) {
            wx = (DisplayUtils.getRealHeightPx(view.context) - view.context.resources.getDimensionPixelOffset(R.dimen.dimen_34) * 3).toFloat()
            dw = 4f
        }
        else {
            wx = (DisplayUtils.getRealWidthPx(view.context) - view.context.resources.getDimensionPixelOffset(R.dimen.dimen_34) * 2).toFloat()
            dw = 2.88f
        }
        val w = (wx / dw).toInt()

        val cl = view.layoutParams
        cl.width = w

        // With no workout, or no frames for this exercise id, no animation is loaded and the view
        // keeps whatever it last showed.
        val frms =workout?.actionFramesMap?.get(item.id)
        if(frms!=null) {
            LottieHelper.instance.loadAnimation(view.context, animView, frms, null)
        }

        // The adapter position is 0-based, so the first card reads "1/N", where N is the bound
        // adapter's item count.
        val pos = holder.getAdapterPosition() + 1
        posTitle.text = "${pos}/${holder.bindingAdapter?.itemCount}"

        nameTitle.text = item.name

        val title = item.name
        // fitName returns a pair. When its first value is true, size adjustment is posted to run
        // after the TextView is laid out. Otherwise its second value replaces the name that was
        // set just above.
        val fittedTitle = TextFormatter.fitName(title)
        if (fittedTitle.first) {
            nameTitle.post(TextSizeAdjustRunnable(nameTitle, item, view))
        } else {
            nameTitle.text = fittedTitle.second
        }

        // Selection is compared by adapter position, so cards need rebinding after the selected
        // index or the order changes.
        val selected = selectedPosition == holder.adapterPosition
        if (selected) {
            selectedImage.setSelected(true)
            nameTitle.setAlpha(1f)
            posTitle.setAlpha(1f)
            animView.setAlpha(1f)
            if (isFavorite) {
                imageFavorite.setImageResource(R.drawable.circle_pink)
            } else {
                imageFavorite.setImageResource(R.drawable.circle_empty)
            }
            imageFavorite.setVisibility(View.VISIBLE)
        } else {
            selectedImage.setSelected(false)
            nameTitle.setAlpha(0.4f)
            posTitle.setAlpha(0.4f)
            animView.setAlpha(0.4f)
            imageFavorite.setVisibility(View.GONE)
        }

        val favorite = ExerciseImageClickListener(imageFavorite, listener, item, holder)
        imageFavorite.setOnClickListener(favorite)

        val click = ExerciseClickListener(listener, item, holder)
        view.setOnClickListener(click)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.item_exercise, viewGroup, false)
        return ExerciseViewHolder(v)
    }

    class ExerciseViewHolder(itemView: View?) : RecyclerView.ViewHolder(
        itemView!!
    )

    /**
     * Both callbacks receive the card's position and its item.
     */
    interface ExerciseListener<T>  {
        fun onItemClicked(position: Int, item: T)
        fun onItemAction(position: Int, item: T)
    }
}
