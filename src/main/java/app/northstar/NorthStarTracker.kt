/*
 * Counts qualifying events, keeps the running totals as JSON in SharedPreferences and logs an
 * nsm_north_star bundle for each call. reportEvent reads the install date and version from
 * preferences into installVersion and loads stored counters into cachedData. Both are object-level
 * state that is reused by later calls. config must be set before calling, otherwise nothing is
 * counted or logged. Each call increments the event count, advances the day count only on a later
 * GMT+8 day, sets the completion day once the threshold is met, writes the totals back and logs.
 */
package app.northstar

import app.core.EventLogger.logBundle as log_a_event
import android.os.Bundle
import app.io.CalendarUtils
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity
import math.MathUtil
import org.json.JSONObject
import app.prefs.AppPrefs
import app.text.StringSearch
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * NorthStar 指标追踪器
 *
 * 上报格式：
 * {
 *   "nsm_north_star": {
 *     "install_date": "20260128",      // 安装日（业务日格式：yyyyMMdd）
 *     "version": "1",                  // 版本号
 *     "type": "<eventType>",           // 事件类型
 *     "complete_day": "2"              // 达标第几天（可选，未达标时不传）
 *   }
 * }
 *
 * 达标判断：
 * - 有效数达到 completeNum 时，记录当天距安装日的天数（只记录一次）
 *
 * 存储方式：
 * 每次计算完，直接更新本地存储
 */
object NorthStarTracker {

    /**
     * 达标指标单位
     */
    enum class CompleteNumUnit {
        DAY,      // 按天计数：有效天数
        ONCE      // 按次计数：有效次数
    }

    /**
     * NorthStar 配置
     * @param completeNum 达标阈值：当 completeNumUnit=DAY 时表示有效天数，ONCE 时表示有效次数
     * @param completeNumUnit 达标指标单位
     * @param cycleNum 周期天数
     */
    data class Config(
        val completeNum: Int = 2,
        val completeNumUnit: CompleteNumUnit = CompleteNumUnit.DAY,
        val cycleNum: Int = 7
    )

    /**
     * 安装信息：first 为安装日期（yyyyMMdd），second 为版本号
     * 格式：date + "_" + version，例如 "20260128_1"
     */
    private var installVersion: Pair<Long, Int>? = null

    /**
     * 内存中的数据缓存
     */
    private var cachedData: NorthStarData? = null

    /**
     * 配置，未设置时不上报
     */
    @JvmField
    var config: Config? = null

    /**
     * 累计本次事件，更新本地存储并上报 nsm_north_star
     */
    @JvmStatic
    fun reportEvent(activity: ExerciseResultActivity, eventType: String) {
        // Without config there is no counting, no storage write and no log.
        if(config == null) return
        // 加载安装版本
        try {
            // If parsing throws, installVersion stays null and this call returns at the guard
            // below. The next call then tries to parse again.
            if (installVersion == null) {
                // 格式 date + "_" + version，例如 "20260128_1"
                val strs = AppPrefs.getPrefs(activity).getString("core_event_tag", "")?.let {
                    StringSearch.split(it, arrayOf("_"))
                }
                // Any missing part becomes -1, which the check below rejects. When split yields
                // the parts 20260128 and 1, the pair is (20260128, 1).
                installVersion = (strs?.get(0)?.toLong() ?: -1L) to (strs?.get(1)?.toInt() ?: -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val version = installVersion ?: return
        if (version.first < 0 || version.second < 0) {
            return
        }
        
        // 获取或初始化内存中的数据
        val data = cachedData ?: run {
            val sharedPrefs = try {
                activity.getSharedPreferences("Alpha_NorthStar_sp", 0)
            } catch (e: NullPointerException) {
                e.printStackTrace()
                activity.getSharedPreferences("Alpha_NorthStar_sp", 0)
            }
            val jsonString = sharedPrefs.getString("north_star_data", "") ?: ""
            // Empty or malformed JSON falls back to an empty object, so every field takes its
            // default and counting starts from zero.
            val jsonObject = try { JSONObject(jsonString) } catch (e: Exception) { JSONObject() }
            NorthStarData(
                sendNum = jsonObject.optInt("sn", 0),
                sendDay = jsonObject.optInt("sd", 0),
                lastDayFormat = jsonObject.optLong("ldf", -1L),
                completeDay = jsonObject.optLong("cd", -1L)
            ).also {
                cachedData = it
            }
        }

        // Day boundaries are taken in fixed GMT+8, not the device zone.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))

        
        // 获取今天的 yyyyMMdd 格式
        val todayYear = calendar.get(Calendar.YEAR)
        
        val todayMonth = calendar.get(Calendar.MONTH) + 1 
        val todayDay = calendar.get(Calendar.DAY_OF_MONTH)
        // For example, 2026-01-28 gives 2026*10000 + 1*100 + 28 = 20260128, and comparing these
        // numbers orders days correctly.
        val todayFormat = todayYear.toLong() * 10000L + todayMonth.toLong() * 100L + todayDay.toLong()
        
        // 计算 sendNum：保持递增有效
        data.sendNum = data.sendNum + 1
        
        // 计算 sendDay：保持递增有效，且只有日期不同才累加
        if (todayFormat > data.lastDayFormat) {
            // Only a strictly later day counts, so many events on one day add one day. An earlier
            // date, such as after a clock change, adds nothing.
            data.sendDay += 1
            data.lastDayFormat = todayFormat
        }
        // Once completeDay is positive it is never recomputed, so the first qualifying day is
        // kept.
        if (data.completeDay <= 0 ) {
            // With DAY the distinct-day total is compared, and with ONCE the total call count is
            // compared against completeNum.
            val completeNum = if (config!!.completeNumUnit == CompleteNumUnit.DAY) data.sendDay else data.sendNum
            if (completeNum >= config!!.completeNum) {
                val startCalendar = CalendarUtils.fromDayFormat(todayFormat)
                // This is the rounded day difference from the install day plus one, so the install
                // day itself is day 1. An install on 20260128 and a hit on 20260129 gives 1 + 1 =
                // 2.
                data.completeDay =  MathUtil.round(
                    Math.abs(
                        ((startCalendar.timeInMillis - CalendarUtils.fromDayFormat(version.first).timeInMillis) * 1.0 / TimeUnit.DAYS.toMillis(1L))
                    )
                ).toLong() + 1
            }
        }

        // 直接更新本地存储

        val sharedPrefs = try {
            activity.getSharedPreferences("Alpha_NorthStar_sp", 0)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            activity.getSharedPreferences("Alpha_NorthStar_sp", 0)
        }
        val editor = sharedPrefs.edit()
        // These keys must match the ones read when cachedData is loaded.
        val jsonObject = JSONObject().apply {
            put("sn", data.sendNum)
            put("sd", data.sendDay)
            put("ldf", data.lastDayFormat)
            put("cd", data.completeDay)
        }
        // apply() writes asynchronously, while the in-memory cachedData already holds the new
        // values.
        editor.putString("north_star_data", jsonObject.toString()).apply()

        val bundle = Bundle()
        bundle.putString("install_date", version.first.toString())
        bundle.putString("version", version.second.toString())
        bundle.putString("type", eventType)
        // complete_day is left out while completeDay is still -1, that is, before the threshold is
        // reached.
        if (data.completeDay > 0) {
            bundle.putString("complete_day", data.completeDay.toString())
        }
        log_a_event(
            activity,
            bundle, "nsm_north_star"
        )
    }

    /**
     * 数据结构（优化存储）
     * @param sendNum 总有效次数
     * @param sendDay 总有效天数
     * @param lastDayFormat 最后更新的日期 yyyyMMdd 格式
     * @param completeDay 达标第几天（-1 表示未达标）
     */
    data class NorthStarData(
        var sendNum: Int = 0,
        var sendDay: Int = 0,
        var lastDayFormat: Long = -1L,
        var completeDay: Long = -1L
    )
}
