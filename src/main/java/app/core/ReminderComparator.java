/*
 * Orders reminders by hour and then by minute, ascending; it never returns 0, so equal times
 * compare as -1.
 */
package app.core;

import face.yoga.exercise.massage.skincare.reminder.ReminderItem;

import java.util.Comparator;

public final class ReminderComparator implements Comparator<ReminderItem> {
    public final int compare(ReminderItem item1, ReminderItem item2) {
        return (item1.hour > item2.hour || (item1.hour == item2.hour && item1.minute > item2.minute)) ? 1 : -1;
    }
}
