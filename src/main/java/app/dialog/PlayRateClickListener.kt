/*
 * Stores the tapped playback rate in AudioPrefs and in the in-memory AudioPrefs.playRate, then
 * closes the adapter's dialog. A rate outside 0.5 to 2.0 only closes the dialog.
 */
package app.dialog

import android.view.View
import app.audio2.AudioPrefs

class PlayRateClickListener(private val viewHolder: FloatListAdapter.FloatViewHolder, private val playRate: Float) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = viewHolder.adapter.context
        // 只保存 0.5 到 2.0 之间的播放速度
        if (playRate >= 0.5f && playRate <= 2.0f) {
            AudioPrefs.getPrefs(context).edit().putFloat("audio_play_rate", playRate).apply()
            AudioPrefs.playRate = playRate
        }
        viewHolder.adapter.dialog.dismiss()
    }
}
