package app.host

import android.content.Context

/** Where a workout's zip is fetched from: one zip for each version of a workout. */
object AnimationHost {
    private const val BASE_URL = "https://resource.example/appself/"

    @JvmStatic
    fun getRemoteUrl(context: Context, workoutId: Long, index: Int): String =
        BASE_URL + context.packageName + "/workout/" + workoutId + "/" + index + ".zip"
}
