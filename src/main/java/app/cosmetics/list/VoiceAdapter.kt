/*
 * Shows voice items in RecyclerView rows, each drawn by a VoiceItemViewV2 that reports clicks to
 * the CoachDialog. A full bind sets the title, icon, hint and both statuses. A bind whose first
 * payload is a VoiceItem refreshes only the statuses and progress. Any other payload falls back to
 * the full bind.
 */
package app.cosmetics.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.VoiceItem
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.CoachDialog
import face.yoga.exercise.massage.skincare.views.VoiceItemViewV2

class VoiceAdapter(
    val items: ArrayList<VoiceItem>,
    val clickListener: CoachDialog
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_designed_voice, parent, false)
        return CoachViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vHolder = holder as CoachViewHolder
        // Rows whose holder has no context are left unbound.
        if (vHolder.context == null) {
            return
        }

        val voiceItem = items[position]
        val voiceView = vHolder.voiceView
        voiceView.setListener(this.clickListener)
        var playStatus = voiceItem.playStatus
        val itemStatus = voiceItem.itemStatus
        val titleResId = voiceItem.titleResId
        // A titleResId of 0 or less leaves the title text as it was.
        if (titleResId > 0) {
            val textView = voiceView.titleText
            textView?.text = voiceView.context.getString(titleResId)
        }
        val logoView = voiceView.iconImage
        logoView?.setImageResource(voiceItem.leftIcon)
        voiceView.statusHint = voiceItem.itemType
        voiceView.applyPlayStatus(playStatus)
        voiceView.applyItemStatus(itemStatus)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val vHolder = holder as CoachViewHolder
        val item = payloads.getOrNull(0)
        var code = if (item is VoiceItem) item else null
        // With an empty payload list or a first payload that is not a VoiceItem, the default
        // RecyclerView implementation routes to the full two-argument bind.
        if (code == null) {
            super.onBindViewHolder(vHolder, position, payloads)
            return
        }
        val playStatus = code.playStatus
        val voiceView = vHolder.voiceView
        voiceView.applyPlayStatus(playStatus)
        voiceView.applyItemStatus(code.itemStatus)
        val progress = code.progress
        // Progress -1 or 100 leaves the bar as it is, neither showing nor hiding it; any other
        // value, such as 40, shows the bar and sets it to 40.
        if (progress == -1 || progress == 100) {
        } else {
            val progressBar = voiceView.progressBar
            progressBar?.visibility = View.VISIBLE

            val progressBar2 = voiceView.progressBar
            progressBar2?.progress = progress
        }
    }

    /**
     * Looks up the voice view once per row, so later binds reuse it instead of searching again.
     */
    class CoachViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val voiceView: VoiceItemViewV2
        val context = view.context

        init {
            this.voiceView = view.findViewById<VoiceItemViewV2>(R.id.voice)
        }
    }
}
