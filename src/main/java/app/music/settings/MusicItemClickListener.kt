/*
 * Handles a tap on a music row. It requests a download of the tapped track, then either selects
 * and plays the track if it is already downloaded, or records its id on the activity as the
 * current track. The entry is read from the activity's getMusicList(), so that list must match the
 * adapter's positions.
 */
package app.music.settings

import android.view.View
import app.music2.MusicConfig
import app.music2.MusicDownloader
import app.music2.isMusicDownloaded
import com.google.music.player.MusicPlayer

/**
 * 音乐项点击监听器
 * 处理音乐列表项的点击事件，包括下载和播放音乐
 * 
 * @property adapter 音乐列表适配器
 * @property position 适配器位置
 */
class MusicItemClickListener(
    private val adapter: MusicListAdapter,
    private val position: Int
) : View.OnClickListener {

    /**
     * 点击事件处理方法
     * 实现音乐下载和播放逻辑
     * 
     * @param view 被点击的视图
     */
    override fun onClick(view: View) {
        val owner = adapter.owner
        val activity = owner.activity
        
        // 获取当前点击的音乐数据
        val musicData = activity.getMusicList()[position]
        
        val musicId = musicData.music
        // The download is requested on every tap, before the downloaded check and even when the
        // file already exists.
        MusicDownloader.download(activity, musicId, activity)
        
        // 检查音乐是否已下载完成
        val musicFile = musicData.music
        if (activity.isMusicDownloaded(musicFile)) {
            // 音乐已下载完成，开始播放
            MusicConfig.setSelectedMusic(musicData.music)
            // Runs after the selection is saved, and reports both the selected-music setting and
            // the music-enable setting to the activity.
            activity.onSettingChanged("selected_music")
            activity.onSettingChanged("music_enable")
            
            // 播放音乐
            MusicPlayer.getInstance().play(activity, musicData.music)
            
            // 更新列表项状态
            adapter.notifyDataSetChanged()
        } else {
            // 音乐尚未下载完成，记录该音乐ID
            activity.currentMusicId = musicData.music
        }
    }
}
