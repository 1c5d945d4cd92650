/*
 * Binds a fixed list of app entries to rows of layout_music_app_item. Each row shows the app's
 * icon, its name and a description string formatted with that name. Each bind attaches a new
 * AppClickListener that carries this adapter and the row position. That listener reads the owner
 * activity's list rather than appList, so the two lists must stay in the same order.
 */
package app.music.settings

import face.yoga.exercise.massage.skincare.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.music.ui.MusicSettingActivity

/**
 * App列表适配器
 * 用于在RecyclerView中显示应用程序列表
 *
 * @property context 上下文对象
 * @property appList App信息列表
 * @property owner 持有所属Activity的对象
 */
class AppListAdapter(
    val context: Context,
    val appList: List<MusicAppInfo>,
    val owner: MusicSettingActivity.AppListOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 获取列表项总数
     */
    override fun getItemCount(): Int = appList.size

    /**
     * 绑定ViewHolder
     * 设置App图标、名称、描述以及点击事件
     *
     * @param holder 视图持有者
     * @param position 项目位置
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AppViewHolder; any other
        // holder type would throw ClassCastException.
        val appViewHolder = holder as AppViewHolder
        val appInfo = appList[position]
        
        // 设置App图标
        appViewHolder.itemView.findViewById<ImageView>(R.id.iv_icon)?.apply {
            setImageResource(appInfo.icon)
        }
        
        // 设置App名称
        appViewHolder.itemView.findViewById<TextView>(R.id.tv_name)?.apply {
            text = appInfo.name
        }
        
        // 设置App描述
        appViewHolder.itemView.findViewById<TextView>(R.id.tv_desc)?.apply {
            // The description resource takes the app name as its format argument.
            text = this@AppListAdapter.context.getString(R.string.music_app_download_desc, appInfo.name)
        }
        
        // 设置分割线显示/隐藏
        appViewHolder.itemView.findViewById<View>(R.id.divider)?.apply {
            // Hides the divider on the last row only; for example, with 3 apps position 2 hides it
            // while positions 0 and 1 show it. Both branches set visibility because rows are
            // recycled and would otherwise keep an earlier state.
            if (position == appList.size - 1) {
                visibility = View.GONE  // 最后一项隐藏分割线
            } else {
                visibility = View.VISIBLE
            }
        }
        
        // 设置点击事件
        appViewHolder.itemView.setOnClickListener(AppClickListener(this, position))
    }

    /**
     * 创建ViewHolder
     * 加载列表项布局
     *
     * @param parent 父ViewGroup
     * @param viewType 视图类型
     * @return AppViewHolder实例
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing attachToRoot false lets RecyclerView add the row itself while the row still gets
        // the parent's layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_music_app_item, parent, false)
        return AppViewHolder(view)
    }
    
    /**
     * App视图持有者
     */
    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
