package com.obrobex.admob

import adunit.AdPosition
import android.content.Context
import app.adsource.BannerSource
import app.adsource.InterstitialSource
import app.adsource.NativeSource
import app.adsource.VideoSource
import app.cosmetic.model.IntHolder
import model.AdEntry
import model.AdParams
import java.io.File

/**
 * Adds a placement's AdMob units of one tier ("h", "m" or "r") to its waterfall, and names the
 * places of a downloaded workout.
 */
object ActionHost {

    @JvmStatic
    fun addBannerSources(list: ArrayList<AdEntry>, source: BannerSource, tier: String) {
        if (source.adId.isEmpty()) return
        list.add(AdEntry(AdType.BANNER, tier, AdParams(source.adId)))
    }

    @JvmStatic
    fun addInterstitialSources(list: ArrayList<AdEntry>, source: InterstitialSource, tier: String, position: AdPosition?) {
        if (source.adId.isEmpty()) return
        val params = AdParams(source.adId)
        if (position != null) params.extras.putString("ad_position_key", position.key)
        list.add(AdEntry(AdType.INTERSTITIAL, tier, params))
    }

    @JvmStatic
    fun addNativeSources(list: ArrayList<AdEntry>, source: NativeSource, tier: String, layoutHolder: IntHolder) {
        if (source.adId.isEmpty()) return
        val params = AdParams(source.adId)
        if (layoutHolder.value != 0) params.extras.putInt("layout_id", layoutHolder.value)
        params.extras.putInt("ad_choices_position", 1)
        list.add(AdEntry(AdType.NATIVE, tier, params))
    }

    @JvmStatic
    fun addVideoSources(list: ArrayList<AdEntry>, source: VideoSource, tier: String) {
        if (source.adId.isEmpty()) return
        list.add(AdEntry(AdType.VIDEO, tier, AdParams(source.adId)))
    }

    /** The storage path of a version of a workout's zip. */
    @JvmStatic
    fun getWorkoutUrl(version: Int, workoutId: Long): String = "workout/$workoutId/$version.zip"

    /** The file a version of a workout's zip is downloaded to; its folder is made. */
    @JvmStatic
    fun getDownloadFile(context: Context, workoutId: Long, version: Int): File {
        val file = WorkoutFileUtils.getWorkoutZipFile(context, workoutId, version)
        file.parentFile?.mkdirs()
        return file
    }

    /** The folder of an unpacked version of a workout, ending in a separator. */
    @JvmStatic
    fun getWorkoutDir(context: Context, workoutId: Long, version: Int): String =
        WorkoutFileUtils.getVersionPath(context, workoutId, version) + File.separator
}
