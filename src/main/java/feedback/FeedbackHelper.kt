package feedback

import androidx.appcompat.widget.alpha.activity.FeedbackActivity

object FeedbackHelper {
    /** The FeedbackUtils subclass that the feedback screen's "adapter" extra names, else the plain one. */
    @JvmStatic
    fun create(activity: FeedbackActivity): FeedbackUtils {
        val type = activity.intent.getSerializableExtra("adapter") as? Class<*>
        return (type?.getDeclaredConstructor()?.newInstance() as? FeedbackUtils) ?: FeedbackUtils()
    }
}
