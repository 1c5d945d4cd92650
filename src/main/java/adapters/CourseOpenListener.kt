/*
 * Supplies reminder rows to a list view host: getView reuses or inflates item_reminder and binds
 * one ReminderItem. Each change a row makes, by its switch or its delete button, is saved at once
 * through ReminderScheduler with the host activity. activity must be set for saving and row taps
 * to do anything, and items is the one list that both the rows and the saved data come from.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.callbacks.ReminderTaskContinuation
import app.core.ReminderScheduler
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ReminderActivity
import face.yoga.exercise.massage.skincare.reminder.ReminderItem
import java.util.Locale

/**
 * The rows of the reminder list: time, repeat days, an on/off switch and a delete button. A tap
 * on a row opens the reminder for editing through [callback].
 */
class CourseOpenListener : BaseAdapter() {
    var activity: ReminderActivity? = null
    var items: MutableList<ReminderItem> = ArrayList()
    var is24Hour = false
    var callback: ReminderTaskContinuation? = null
    var localizedContext: Context? = null
    val reminders: MutableList<ReminderItem> get() = items

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * When localizedContext is set, it is used both to inflate rows and to read weekday names
     * instead of the parent's context.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context = localizedContext ?: parent.context
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.tv_reminder_time).text = formatTime(item)
        view.findViewById<TextView>(R.id.tv_reminder_days).text = formatDays(context, item)
        val switch = view.findViewById<SwitchCompat>(R.id.sw_reminder_enable)
        // The old listener is removed before isChecked is set, because a recycled view still holds
        // the listener of its previous item, which would otherwise be flipped and saved.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = item.isSelected
        switch.setOnCheckedChangeListener { _, checked ->
            item.isSelected = checked
            save()
        }
        view.findViewById<ImageView>(R.id.iv_reminder_delete).setOnClickListener {
            // Removes by object, so the right reminder goes even if positions shifted since
            // binding.
            items.remove(item)
            save()
            notifyDataSetChanged()
        }
        view.setOnClickListener {
            val host = activity ?: return@setOnClickListener
            host.isAdding = false
            host.currentReminder = item
            callback?.onReminderLoaded(item)
        }
        return view
    }

    fun saveReminders() = save()

    private fun save() {
        val host = activity ?: return
        ReminderScheduler.saveReminders(host, items, true)
    }

    private fun formatTime(item: ReminderItem): String {
        if (is24Hour) {
            return String.format(Locale.getDefault(), "%02d:%02d", item.hour, item.minute)
        }
        // 12-hour form: hour 0 shows 12 AM, 12 shows 12 PM, and 13:05 gives 1:05 PM.
        val hour = if (item.hour % 12 == 0) 12 else item.hour % 12
        val suffix = if (item.hour < 12) "AM" else "PM"
        return String.format(Locale.getDefault(), "%d:%02d %s", hour, item.minute, suffix)
    }

    private fun formatDays(context: Context, item: ReminderItem): String {
        val names = context.resources.getStringArray(R.array.weekdays_short)
        val days = ArrayList<String>()
        // Index i of repeat pairs with entry i of weekdays_short; days past the array are dropped,
        // and no repeat days give an empty string.
        for (i in item.repeat.indices) {
            if (item.repeat[i] && i < names.size) days.add(names[i])
        }
        return days.joinToString(", ")
    }
}
