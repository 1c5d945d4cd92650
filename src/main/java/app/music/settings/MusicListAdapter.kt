/*
 * Binds music entries to rows of layout_music_item: a cover loaded with Glide, the name, a
 * formatted duration, and a status area. The status area shows whether the track is the player's
 * current one, not downloaded, downloaded, or downloading with a progress ring. Every bind first
 * resets the shared views (status icon visible, progress ring and playing background hidden)
 * because rows are recycled, then turns on only what the current item needs. Row width depends on
 * screen orientation, and taps go to MusicItemClickListener with the row position.
 */
package app.music.settings

import face.yoga.exercise.massage.skincare.R
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.music.model.MusicData
import com.google.music.player.MusicPlayer
import com.google.music.ui.MusicSettingActivity
import com.google.music.view.RoundProgressBar
import util.TimeUtils

/**
 * 音乐列表适配器
 * 用于在RecyclerView中显示音乐列表
 * 处理音乐项的显示、状态更新和交互
 * 
 * @property context 上下文对象
 * @property musicList 音乐数据列表
 * @property owner 持有音乐设置Activity的对象
 */
class MusicListAdapter(
    val context: Context,
    val musicList: List<MusicData>,
    val owner: MusicSettingActivity.MusicListOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 获取列表项总数
     */
    override fun getItemCount(): Int = musicList.size

    /**
     * 绑定ViewHolder
     * 设置音乐项的显示内容、状态和交互效果
     * 
     * @param holder 视图持有者
     * @param position 项目位置
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val musicViewHolder = holder as MusicViewHolder
        val musicData = musicList[position]

        // 计算屏幕宽度（减去30dp）
        val displayMetrics = context.getResources().getDisplayMetrics()
        // Screen width minus 30dp rounded to pixels; for example, 1080px at density 3.0 gives
        // 30*3+0.5 = 90.5, truncated to 90, so 990.
        val screenWidth = displayMetrics.widthPixels - (30 * displayMetrics.density + 0.5f).toInt()
        
        // 获取屏幕方向
        val orientation = context.getResources().getConfiguration().orientation
        
        // 加载音乐封面图片
        val ivIcon = musicViewHolder.itemView.findViewById<ImageView>(R.id.iv_icon)
        com.bumptech.glide.Glide.with(context).load(musicData.coverPath).into(ivIcon)
        
        // 设置音乐名称
        val tvName = musicViewHolder.itemView.findViewById<TextView>(R.id.tv_name)
        tvName?.text = musicData.name
        
        // 设置默认状态显示
        val ivStatus = musicViewHolder.itemView.findViewById<ImageView>(R.id.iv_status)
        ivStatus?.visibility = View.VISIBLE
        
        val progress = musicViewHolder.itemView.findViewById<RoundProgressBar>(R.id.progress)
        progress?.visibility = View.GONE
        
        // 设置音乐时长
        val tvTime = musicViewHolder.itemView.findViewById<TextView>(R.id.tv_time)
        tvTime?.text = TimeUtils.formatDuration(musicData.duration)
        
        // 检查是否正在播放当前音乐
        val currentMusic = MusicPlayer.getInstance().playlist.current()?.title ?: ""
        // A row counts as current when the playlist's current title equals the item's music field.
        val isPlaying = currentMusic == musicData.music
        
        // 设置默认文字颜色
        tvTime?.setTextColor(context.resources.getColor(R.color.music_desc))
        
        // 隐藏播放动画
        val iconBg = musicViewHolder.itemView.findViewById<View>(R.id.icon_bg)
        iconBg?.visibility = View.GONE
        
        // 如果正在播放当前音乐，显示播放动画
        if (isPlaying) {
            ivStatus?.setImageResource(R.mipmap.music_playing)
            
            val iconPlaying = musicViewHolder.itemView.findViewById<ImageView>(R.id.icon_bg)
            // The cast on the next line requires music_icon_playing to be an animation drawable.
            iconPlaying.setImageResource(R.drawable.music_icon_playing)
            val animation = iconPlaying.getDrawable() as AnimationDrawable
            animation.start()
            
            val mediaPlayer = MusicPlayer.getInstance()
            // The animation is started either way, but its view shows only while the player is
            // playing, so a paused current track keeps the playing icon without the animated
            // background.
            iconPlaying.visibility = if (mediaPlayer.isPlaying()) View.VISIBLE else View.GONE
        } else {
            // 根据音乐状态设置不同的显示
            when (musicData.status) {
                // Status codes are set by MusicStatusLoader: 0 not downloaded, 1 downloaded, 2
                // downloading. Any other value changes nothing here.
                0 -> {
                    // 未下载状态
                    ivStatus?.setImageResource(R.mipmap.ic_video_bett)
                }
                1 -> {
                    // 已下载完成状态
                    ivStatus?.setImageResource(R.mipmap.music_enable)
                }
                2 -> {
                    // 下载中状态，显示进度条
                    ivStatus?.visibility = View.INVISIBLE
                    progress?.visibility = View.VISIBLE
                    progress?.setProgress(musicData.downloadProgress)
                }
            }
        }
        
        // 根据屏幕方向调整布局
        val ivMask = musicViewHolder.itemView.findViewById<View>(R.id.iv_mask)
        val rlOuter = musicViewHolder.itemView.findViewById<View>(R.id.rl_outer)
        
        // Portrait pins the row width to the computed width and hides the mask; any other
        // orientation uses MATCH_PARENT and shows the mask.
        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏：隐藏遮罩，设置固定宽度
            ivMask?.visibility = View.GONE
            val layoutParams = rlOuter?.layoutParams
            layoutParams?.width = screenWidth
        } else {
            // 横屏：显示遮罩，设置匹配父容器宽度
            ivMask?.visibility = View.VISIBLE
            val layoutParams = rlOuter?.layoutParams
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        
        // 设置点击监听器
        musicViewHolder.itemView.setOnClickListener(MusicItemClickListener(this, position))
    }

    /**
     * 创建ViewHolder
     * 加载音乐项布局
     * 
     * @param parent 父ViewGroup
     * @param viewType 视图类型
     * @return MusicViewHolder实例
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_music_item,
            parent,
            false
        )
        return MusicViewHolder(view)
    }
    
    /**
     * 音乐视图持有者
     */
    class MusicViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
