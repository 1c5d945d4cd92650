package face.yoga.exercise.massage.skincare.dialog

import adapters.CourseOpenListener
import android.app.Dialog
import android.content.Context
import app.callbacks.ReminderTaskContinuation
import face.yoga.exercise.massage.skincare.reminder.ReminderItem

/** Asks before [reminder] is deleted from the reminder list; whoever shows it sets its view and buttons. */
class DialogCallback(
    context: Context,
    @JvmField val reminder: ReminderItem,
    @JvmField val itemCallback: ItemCallback
) : Dialog(context) {

    /** The reminder list's adapter and the listener of the screen that shows the list. */
    class ItemCallback(@JvmField val adapter: CourseOpenListener, @JvmField val owner: ReminderTaskContinuation)
}
