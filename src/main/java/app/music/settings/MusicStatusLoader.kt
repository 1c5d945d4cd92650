/*
 * Loads the music list from MediaFiles and tags each entry with a status that the list adapter
 * reads. An entry gets 1 if its file is downloaded, 2 with its progress if the downloader holds a
 * progress entry for it, and 0 otherwise. Entries still downloading also register the activity as
 * their download callback.
 */
package app.music.settings

import app.media.download.MediaFiles
import app.music2.MusicDownloader
import app.music2.isMusicDownloaded
import com.google.music.model.MusicData
import com.google.music.ui.MusicSettingActivity

/**
 * 音乐状态加载器
 * 用于加载所有音乐的状态信息
 * 
 * @property activity 音乐设置Activity实例
 */
class MusicStatusLoader(
    private val activity: MusicSettingActivity
) : () -> List<MusicData> {

    /**
     * 加载音乐列表并设置每个音乐的状态
     * 状态包括：已下载(1)、下载中(2)、未下载(0)
     * 
     * @return 包含所有音乐数据及其状态的列表
     */
    override fun invoke(): List<MusicData> {
        val musicList = MediaFiles.loadMusicList(activity)

        // 遍历所有音乐，设置其状态
        for (musicData in musicList) {
            val musicFile = musicData.music
            
            // 检查音乐是否已下载
            if (activity.isMusicDownloaded(musicFile)) {
                musicData.status = 1
            } else {
                // 检查音乐是否正在下载中
                val progress = MusicDownloader.downloadProgress[musicFile] ?: -1
                if (progress != -1) {
                    // 音乐正在下载中
                    musicData.status = 2
                    musicData.downloadProgress = progress
                    // 注册下载回调
                    MusicDownloader.downloadCallbacks[musicData.music] = activity
                } else {
                    // 音乐未下载且未在下载中
                    musicData.status = 0
                }
            }
        }

        return musicList
    }
}
