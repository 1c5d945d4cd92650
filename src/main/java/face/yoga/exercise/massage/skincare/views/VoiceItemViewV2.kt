/*
 * A list row for one voice option that inflates its own layout and has two independent state
 * setters: applyItemStatus styles the status label, icon and progress bar, and applyPlayStatus
 * swaps the play button for a frame animation. Clicks on the play button, the animation and the
 * whole row go to separate handler objects, each given this view. Neither setter runs during
 * construction, so the layout's own defaults show until a caller applies a status.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.R

class VoiceItemViewV2(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val playButton: AppCompatImageView?
    private val animationView: ImageView?
    val titleText: TextView?
    val iconImage: ImageView?
    private val statusIcon: ImageView?
    private val statusText: TextView?

    val progressBar: ProgressBar?

    var playStatus = 0

    @JvmField
    var statusHint = 0

    @JvmField
    var listener: VoiceItemListener? = null

    var itemStatus = 10

    init {
        // Inflation must come first, because every findViewById below searches the children this
        // call attaches to the row.
        LayoutInflater.from(context).inflate(R.layout.v2_component_voice_item, this, true)

        playButton = findViewById<AppCompatImageView>(R.id.play_btn)
        animationView = findViewById<ImageView>(R.id.animation_view)
        titleText = findViewById<TextView>(R.id.title)
        iconImage = findViewById<ImageView>(R.id.icon)
        statusIcon = findViewById<ImageView>(R.id.icon_status)
        statusText = findViewById<TextView>(R.id.status_txt)
        progressBar = findViewById<ProgressBar>(R.id.progress)

        // Three click targets, the play button, the playing animation and the row itself, each get
        // their own handler built around this view.
        playButton?.setOnClickListener(V2ActionClickListener(this))
        animationView?.setOnClickListener(V2ItemClickListener(this))
        setOnClickListener(V2StatusActionClickListener(this))

        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling dp_48 twice; other screens keep the layout's text size.
        if (DisplayUtils.isDevice720x1208(getContext())) {
            titleText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.dp_48)
            )
        }
    }

    /**
     * Stores the status, then restyles the label and icon for codes 10 through 14; any other value
     * is still stored but leaves the views unchanged. Only code 13 shows the progress bar, and
     * every other handled code hides it.
     */
    fun applyItemStatus(status: Int) {
        itemStatus = status
        when (status) {
            10 -> {
                statusText?.text = context.getString(R.string.app_loading)
                statusText?.setBackgroundColor(context.getColor(R.color.color_F0F0F0))
                statusText?.setTextColor(context.getColor(R.color.color_333333))
                statusIcon?.setImageResource(R.drawable.icon_download)
                progressBar?.visibility = GONE
            }

            11 -> {
                statusText?.text = context.getString(R.string.app_use)
                statusText?.setBackgroundColor(context.getColor(R.color.color_23D6A5))
                statusText?.setTextColor(context.getColor(R.color.color_FFFFFF))
                statusIcon?.setImageResource(2131231208)
                progressBar?.visibility = GONE
            }

            12 -> {
                statusText?.text = context.getString(R.string.app_saved)
                statusText?.setBackgroundColor(context.getColor(R.color.color_F0F0F0))
                statusText?.setTextColor(context.getColor(R.color.color_333333))
                statusIcon?.setImageResource(R.drawable.icon_download)
                progressBar?.visibility = GONE
            }

            13 -> {
                statusText?.text = context.getString(R.string.in_use)
                statusText?.setBackgroundColor(context.getColor(R.color.color_7c79fd))
                statusText?.setTextColor(context.getColor(R.color.color_333333))
                statusIcon?.setImageResource(R.drawable.icon_download)
                progressBar?.visibility = VISIBLE
            }

            14 -> {
                statusText?.text = context.getString(R.string.app_pay)
                statusText?.setBackgroundColor(context.getColor(R.color.color_FFE4A5))
                statusText?.setTextColor(context.getColor(R.color.color_FF9532))
                statusIcon?.setImageResource(R.drawable.icon_download)
                progressBar?.visibility = GONE
            }

        }
    }

    /**
     * Codes 0 and 1 look the same and show the play button. Code 2 hides the button with
     * INVISIBLE, which keeps its space in the layout, and starts the animation. Other values are
     * stored without changing the views.
     */
    fun applyPlayStatus(status: Int) {
        playStatus = status
        when (status) {
            0, 1 -> {
                playButton?.visibility = VISIBLE
                animationView?.visibility = GONE
            }

            2 -> {
                playButton?.visibility = INVISIBLE
                animationView?.visibility = VISIBLE
                animationView?.setImageResource(R.drawable.v2_voice_playing_voice_anim)
                // Setting the resource first makes the ImageView's drawable the animation, which
                // is then started by hand.
                val animationDrawable =
                    animationView?.drawable as AnimationDrawable
                animationDrawable.start()
            }
        }
    }

    fun setListener(listener: VoiceItemListener) {
        this.listener = listener
    }

    /**
     * Callbacks carrying the row's hint, play and item status codes; the code here only stores the
     * listener and never calls it.
     */
    interface VoiceItemListener {
        fun onStatusSelected(statusHint: Int)

        fun onPlayStateChanged(playStatus: Int)

        fun onItemStatusChanged(itemStatus: Int)
    }
}
