/*
 * Picks a TopicsManager wrapper by the version value k2.a_2.a reports and exposes its topic lookup
 * through l2.b_2.a. createTopicsImpl uses p2.j_2 for version 5 and above, p2.f_2 for exactly 4,
 * and returns null otherwise. getTopics runs impl.f in a coroutine on the Main dispatcher and
 * converts the resulting Deferred.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import kotlinx.coroutines.async

abstract class TopicsManagerFactory {

    class TopicsManagerFuturesImpl(
        @JvmField val impl: p2.r_2
    ) : TopicsManagerFactory() {

        fun getTopics(request: p2.a_2): B7.c_2<p2.b_2> {
            return l2.b_2.a(
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).async {
                    impl.f(request)
                }
            )

        }
    }

    companion object {

        @JvmStatic
        fun createTopicsImpl(context: Context): TopicsManagerFuturesImpl? {

            // AdServices extension version; treated as 0 below API 30
            val adServicesInfo = k2.a_2.a
            val v5 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                adServicesInfo.a()
            } else
                0

            val mgr = if (v5 >= 5) {
                p2.j_2(context.getSystemService(TopicsManager::class.java))
            } else if ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) adServicesInfo.a() else 0) == 4) {
                p2.f_2(context.getSystemService(TopicsManager::class.java))
            } else null

            return mgr?.let { TopicsManagerFuturesImpl(it) }
        }
    }
}
