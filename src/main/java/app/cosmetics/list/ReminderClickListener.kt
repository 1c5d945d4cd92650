/*
 * Opens a dialog when a reminder row is clicked. Each click builds a ReminderDialog for the given
 * ReminderItem, using the owner's activity and a CourseStartListener made from the owner and its
 * listener. It then fills in the button labels and the title, wires the close view and both text
 * buttons to callback objects, and shows the dialog.
 */
package app.cosmetics.list

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.MultiActionClickListener
import app.callbacks.ResultActionListener
import app.callbacks.ResultClickListener
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog
import face.yoga.exercise.massage.skincare.reminder.ReminderItem

class ReminderClickListener(val owner: CourseOpenListener,
                            val reminder: ReminderItem) : View.OnClickListener {

    override fun onClick(v: View) {
        val dialog: Dialog = ReminderDialog(owner.activity, reminder, CourseStartListener(owner, owner.listener))
        // Back presses and outside touches won't dismiss it, so the wired views are the only way
        // out.
        dialog.setCancelable(false)
        // The content must be set before the findViewById calls below. A view missing from this
        // layout yields null, which fails the non-null local types with a NullPointerException.
        dialog.setContentView(R.layout.reminder_not_true)

        val closeButton: ImageView = dialog.findViewById(R.id.close)
        val negativeButton: TextView = dialog.findViewById(R.id.positive)
        val positiveButton: TextView = dialog.findViewById(R.id.negative)
        val contentView: TextView = dialog.findViewById(R.id.title)

        closeButton.setOnClickListener(MultiActionClickListener(dialog, 1))
        negativeButton.text = dialog.context.getString(R.string.btn_false_start_stay)
        positiveButton.text = dialog.context.getString(R.string.btn_false_start_leave)
        val htmlTitle = dialog.context.getString(R.string.txt_false_start)

        // The title string goes through TextFormatter before display rather than being set as
        // plain text.
        contentView.text = TextFormatter.format(htmlTitle)

        negativeButton.setOnClickListener(ResultClickListener(dialog, 2))
        positiveButton.setOnClickListener(ResultActionListener(dialog, 2))
        dialog.show()
    }
}
