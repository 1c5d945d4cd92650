/*
 * Shows one voice entry with a label, an icon and a right-hand action area, and reflects two
 * separate integer states. The play state chooses between a highlighted background and a running
 * playback animation. The item state chooses between download, finished and locked icons or a
 * round progress bar. setContent fills the label and icon, stores the position, then applies both
 * states, and taps on the action icon, the playing background, the animation icon and the whole
 * row go to four click listener classes that each receive this view.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.music.view.RoundProgressBar
import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.R

class VoiceItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    @JvmField val actionIcon: ImageView?
    @JvmField val playingView: View?
    @JvmField val animIcon: ImageView?
    @JvmField val labelView: TextView?
    @JvmField val iconView: ImageView?
    @JvmField val progressBar: RoundProgressBar?
    @JvmField val overlayView: View?
    @JvmField var listener: VoiceActionListener? = null
    /**
     * position, playStatus and itemStatus keep the last values given to setContent and the apply
     * methods; itemStatus starts at 10, the download state, though init never applies it to the
     * views.
     */
    @JvmField var position = 0
    var playStatus = 0
    var itemStatus = 10

    init {
        LayoutInflater.from(context).inflate(R.layout.view_voice_item, this, true)
        this.actionIcon = this.findViewById<ImageView?>(R.id.right_icon)
        this.playingView = this.findViewById(R.id.playing_bg)
        this.animIcon = this.findViewById<ImageView?>(R.id.anim_image)
        this.labelView = this.findViewById<TextView?>(R.id.title)
        this.iconView = this.findViewById<ImageView?>(R.id.left_icon)
        this.progressBar = this.findViewById<RoundProgressBar?>(R.id.progress)
        this.overlayView = this.findViewById(R.id.divider)
        this.actionIcon?.setOnClickListener(StatusActionClickListener(this))
        this.playingView?.setOnClickListener(ItemClickListener(this))
        this.animIcon?.setOnClickListener(ItemTapListener(this))
        this.setOnClickListener(CompleteActionClickListener(this))
        // getDimension returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled again.
        if (DisplayUtils.isDevice720x1208(context)) {
            this.labelView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this.getResources().getDimension(R.dimen.sp12_720)
            )
        }
    }
    fun setContent(
        labelRes: Int,
        iconRes: Int,
        position: Int,
        playStatus: Int,
        itemStatus: Int
    ) {
        // A label resource of 0 or less keeps the current label, while the icon is set
        // unconditionally.
        if (labelRes > 0) {
            this.labelView?.setText(getContext().getString(labelRes))
        }

        iconView?.setImageResource(iconRes)
        position.also { this.position = it }

        applyPlayStatus(playStatus)
        applyItemStatus(itemStatus)
    }
    fun setOverlayVisibility(visibility: Int) {
        overlayView?.setVisibility(visibility)
    }

    fun setListener(listener: VoiceActionListener) {
        this.listener = listener
    }


    /**
     * 13 swaps the action icon for the progress bar and 10, 11 and 12 do the reverse with
     * different icons; any other value is stored but leaves the views unchanged.
     */
    fun applyItemStatus(itemStatus: Int) {
        this.itemStatus = itemStatus
        when (itemStatus) {
            10 -> {
                actionIcon?.setVisibility(View.VISIBLE)
                progressBar?.setVisibility(View.GONE)
                actionIcon?.setImageResource(R.drawable.voice_download_icon)
            }
            12 -> {
                actionIcon?.setImageResource(R.drawable.ic_lock_small)
                actionIcon?.setVisibility(View.VISIBLE)
                progressBar?.setVisibility(View.GONE)
            }
            11 -> {
                actionIcon?.setVisibility(View.VISIBLE)
                progressBar?.setVisibility(View.GONE)
                actionIcon?.setImageResource(R.drawable.voice_finish_icon)
            }
            13 -> {
                progressBar?.setVisibility(View.VISIBLE)
                actionIcon?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Only 0, 1 and 2 change the views; 2 reloads the frame animation on each call and requires
     * voice_play_anim to be an AnimationDrawable for the cast and start to succeed.
     */
    fun applyPlayStatus(playStatus: Int) {
        this.playStatus = playStatus
        when (playStatus) {
            0 -> {
                this.playingView?.setVisibility(GONE)
                this.animIcon?.setVisibility(View.GONE)
            }
            1 -> {
                this.playingView?.setVisibility(View.VISIBLE)
                this.animIcon?.setVisibility(View.GONE)
            }
            2 -> {
                this.playingView?.setVisibility(View.GONE)
                this.animIcon?.setVisibility(View.VISIBLE)

                this.animIcon?.setImageResource(R.drawable.voice_play_anim)
                val animDrawable = this.animIcon?.getDrawable()
                (animDrawable as AnimationDrawable).start()
            }
        }
    }


    /**
     * Three click callbacks that each take a row position; which of them is called is decided in
     * the click listener classes set up in init.
     */
    interface VoiceActionListener {
        fun onTertiaryClick(position: Int)

        fun onSecondaryClick(position: Int)

        fun onPrimaryClick(position: Int)
    }
}
