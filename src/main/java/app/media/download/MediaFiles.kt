/*
 * Produces decoded media files and the bundled music list. copyFile and the asset branch of
 * getVideoFile both stream bytes through DecodingInputStream in 5 KB chunks and delete the output
 * when an exception occurs. getVideoFile returns an existing non-empty cache file without decoding
 * again, so each cache path is decoded only when it is absent or empty. loadMusicList prefers a
 * stored "music_config" preference over the bundled music_config.json asset and turns each JSON
 * array element into MusicData.
 */
package app.media.download

import app.format.StringFormatter
import app.download.config.DownloadParam
import app.support.DecodingInputStream
import app.music2.PreferenceManager
import app.util.IntHashUtils as LocaleFormatter
import app.util4.CacheAndAnalytics
import android.content.Context
import android.text.TextUtils
import com.google.music.model.MusicData
import media.download.DownloadConfigCache
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList

object MediaFiles {
	// Streams the source file through DecodingInputStream into the destination file.
	fun copyFile(src: String?, dest: String?): File {
		// The destination File is returned even when the copy throws, so it may be missing.
		val srcFile = File(src)
		val destFile = File(dest)
		try {
			FileInputStream(srcFile).use { fis ->
				DecodingInputStream(fis).use { dis ->
					BufferedInputStream(dis).use { reader ->
						FileOutputStream(destFile).use { fos ->
							BufferedOutputStream(fos).use { writer ->
								val buf = ByteArray(5 * 1024)
								var l: Int
								// read returns -1 at end of stream, and each write copies only the
								// l bytes actually read in that pass.
								while (reader.read(buf).also { l = it } != -1) {
									writer.write(buf, 0, l)
								}
								writer.flush()
							}
						}
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
			// A partly written file would be longer than zero and would later pass getVideoFile's
			// cache check, so it is removed here.
			destFile.delete()
		}
		return destFile
	}

	// Without an asset path the downloaded video is decoded into its cache file;
	// otherwise the asset is decoded into a cache directory under filesDir.
	fun getVideoFile(context: Context, id: Int, assetFile: String?, parms: DownloadParam): File {
		var file: File? = null
		return if (null == assetFile || TextUtils.isEmpty(assetFile)) {
			// The version index selects which cached copy and which downloaded copy of this video
			// id are used.
			val index = DownloadConfigCache.getVersion(id, parms)
			file = CacheAndAnalytics.getCacheVideoFile(context, id, index, parms)
			// A missing or zero-length cache file counts as not yet decoded.
			if (!file.exists() || file.length() <= 0L) {
				file = copyFile(
					CacheAndAnalytics.getVideoFile(context, id, index, parms).absolutePath,
					file.absolutePath
				)
			}
			file
		} else {
			val fileKey = CacheAndAnalytics.buildFileKey(parms)
			var cacheName: String
			// The cache directory name follows the download configuration's file key, with a fixed
			// shared name when that key is empty.
			cacheName = if (!TextUtils.isEmpty(fileKey)) {
				StringFormatter.concat("video_c_assets_", fileKey)
			} else {
				"exercise_liveaction_cache_assets"
			}
			val cacheDir: String = CacheAndAnalytics.createDirectory("${context.filesDir}${File.separator}$cacheName")
			// The output is named after the asset path with ".mp4" appended, inside that cache
			// directory.
			file = File(
				LocaleFormatter.join(
					cacheDir,
					File.separator,
					assetFile,
					".mp4"
				)
			)
			CacheAndAnalytics.ensureFile(file)
			// A non-empty file left by an earlier run is returned without reading the asset again.
			if (file.exists() && file.length() > 0) return file
			try {
				context.assets.open(assetFile).use { `is` ->
					DecodingInputStream(`is`).use { dis ->
						BufferedInputStream(dis).use { reader ->
							BufferedOutputStream(FileOutputStream(file)).use { writer ->
								val buf = ByteArray(5 * 1024)
								var l: Int
								while (reader.read(buf).also { l = it } != -1) {
									writer.write(buf, 0, l)
								}
								writer.flush()
							}
						}
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
				// The file is deleted on failure but still returned, so callers must check that it
				// exists.
				file.delete()
			}
			file
		}
	}

	fun loadMusicList(context: Context?): ArrayList<MusicData> {
		var musicStr: String? = ""
		if (null != context) {
			// A null context skips both sources and returns an empty list.
			val `is` = context.assets.open("music_config.json")
			var json = ""
			try {
				val bos = ByteArrayOutputStream()
				var len: Int
				val buffer = ByteArray(1024)
				while (`is`.read(buffer).also { len = it } != -1) {
					bos.write(buffer, 0, len)
				}
				// The bytes are turned into text with the platform default charset.
				json = bos.toString()
			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				runCatching { `is`.close() }
			}
			try {
				// The asset JSON is passed as the default, so a stored "music_config" value takes
				// precedence when present.
				musicStr = PreferenceManager.getInstance().getString("music_config", json)
			} catch (e: Exception) {
				e.printStackTrace()
			}
			if (null == musicStr || musicStr.length == 0) {
				musicStr = json
			}
			if (musicStr.isNotEmpty()) {
				// An unparsable top-level array throws out of this method, while errors in single
				// entries are swallowed inside the loop.
				val musicJsonArr = JSONArray(musicStr)
				var musicObj: JSONObject
				val musicList = ArrayList<MusicData>()
				val len = musicJsonArr.length()
				for (i in 0 until len) {
					try {
						musicObj = musicJsonArr.getJSONObject(i)
						// Missing fields become empty strings or 0 through optString and optInt.
						// An element that is not a JSON object throws in getJSONObject and is
						// skipped.
						val music: String = musicObj.optString("music")
						val name: String = musicObj.optString("name")
						val cover: String = musicObj.optString("cover")
						val coverDefault: String = musicObj.optString("coverDefault")
						val duration: Int = musicObj.optInt("duration")
						val status: Int = musicObj.optInt("status")
						val downloadProgress: Int = musicObj.optInt("downloadProgress")
						musicList.add(
							MusicData(
								music,
								name,
								cover,
								coverDefault,
								duration,
								status,
								downloadProgress
							)
						)
					} catch (e: Exception) {
					}
				}
				return musicList
			}
		}
		return ArrayList()
	}
}
