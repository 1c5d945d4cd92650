package com.obrobex.admob

import android.content.Context
import java.io.File

/**
 * Where the downloaded workouts lie: each version of a workout unpacked in
 * `<files>/workouts/<id>/<version>/`, its zip beside it before it is unpacked, and the checks that
 * an unpacked version is complete.
 */
object WorkoutFileUtils {

    private const val ROOT_DIR = "workouts"
    private const val WORKOUT_FILE = "workout"
    private const val LANGUAGE_DIR = "language"

    @JvmStatic
    fun getWorkoutRoot(context: Context): String =
        context.filesDir.absolutePath + File.separator + ROOT_DIR

    @JvmStatic
    fun getVersionPath(context: Context, workoutId: Long, version: Int): String =
        getWorkoutRoot(context) + File.separator + workoutId + File.separator + version

    @JvmStatic
    fun getVersionPath(context: Context, workoutId: Int, version: Int): String =
        getVersionPath(context, workoutId.toLong(), version)

    /** The zip a version is downloaded to. */
    @JvmStatic
    fun getWorkoutZipFile(context: Context, workoutId: Long, version: Int): File =
        File(getWorkoutRoot(context) + File.separator + workoutId, "$version.zip")

    /**
     * Whether the version was unpacked whole: its workout file is there and not empty, and, when
     * [withLanguages], its language folder too.
     */
    @JvmStatic
    fun isWorkoutValid(context: Context, workoutId: Long, version: Int, withLanguages: Boolean): Boolean {
        val dir = File(getVersionPath(context, workoutId, version))
        val workout = File(dir, WORKOUT_FILE)
        if (!workout.isFile || workout.length() == 0L) return false
        if (withLanguages) {
            val languages = File(dir, LANGUAGE_DIR).list()
            if (languages == null || languages.isEmpty()) return false
        }
        return true
    }

    /** Checks a version just downloaded and unpacked. */
    @JvmStatic
    fun verifySuccessDownloadUpdate(context: Context, workoutId: Long, version: Int, isUpdate: Boolean): Boolean =
        isWorkoutValid(context, workoutId, version, isUpdate)

    @JvmStatic
    fun deleteDirectory(path: String): Boolean = File(path).deleteRecursively()
}
