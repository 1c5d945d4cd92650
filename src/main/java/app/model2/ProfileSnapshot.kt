/*
 * Extends DayStats with one checked flag, exposed under three property names, and gives value
 * semantics over all copied fields. copyFrom fills the inherited fields from any DayStats, while
 * equals and hashCode use those same fields plus the flag. Two snapshots copied from the same
 * source therefore compare equal when their flags match.
 */
package app.model2

import analysis.persistence.DayStats

class ProfileSnapshot : DayStats() {
    /**
     * Single backing state for isLast and result; copyFrom never changes it.
     */
    var isChecked: Boolean = false

    /** The last record of its group: the one drawn with the group's closing corner. */
    var isLast: Boolean
        get() = isChecked
        set(value) { isChecked = value }
    /**
     * Another alias of isChecked: writing result also changes isLast, and the reverse.
     */
    var result: Boolean
        get() = isChecked
        set(value) { isChecked = value }

    /**
     * Overwrites each inherited field that equals compares with the value from other, one
     * assignment per field, and leaves isChecked as it was.
     */
    fun copyFrom(other: DayStats) {
        sessionCount = other.sessionCount
        pageCount = other.pageCount
        startTime = other.startTime
        endTime = other.endTime
        updatedAt = other.updatedAt
        durationMillis = other.durationMillis
        heartRate = other.heartRate
        calories = other.calories
        steps = other.steps
        lastSyncTime = other.lastSyncTime
        lastModifiedTime = other.lastModifiedTime
        score = other.score
        level = other.level
        rank = other.rank
        status = other.status
        weight = other.weight
        height = other.height
        mood = other.mood
        note = other.note
        title = other.title
        tag = other.tag
        goal = other.goal
        reminder = other.reminder
        flag = other.flag
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A plain DayStats never equals a snapshot, even when every field matches.
        if (other !is ProfileSnapshot) return false
        return sessionCount == other.sessionCount &&
                pageCount == other.pageCount &&
                startTime == other.startTime &&
                endTime == other.endTime &&
                updatedAt == other.updatedAt &&
                durationMillis == other.durationMillis &&
                heartRate == other.heartRate &&
                calories == other.calories &&
                steps == other.steps &&
                lastSyncTime == other.lastSyncTime &&
                lastModifiedTime == other.lastModifiedTime &&
                score == other.score &&
                level == other.level &&
                rank == other.rank &&
                status == other.status &&
                weight == other.weight &&
                height == other.height &&
                mood == other.mood &&
                note == other.note &&
                title == other.title &&
                tag == other.tag &&
                goal == other.goal &&
                reminder == other.reminder &&
                flag == other.flag &&
                isChecked == other.isChecked
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step; Int fields are
     * added as they are, the others through hashCode. For example, a start of 2 and a pageCount of
     * 5 give 31 * 2 + 5 = 67 after the second step. The arithmetic wraps silently on overflow.
     */
    override fun hashCode(): Int {
        var result = sessionCount.hashCode()
        result = 31 * result + pageCount
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + durationMillis.hashCode()
        result = 31 * result + heartRate
        result = 31 * result + calories
        result = 31 * result + steps.hashCode()
        result = 31 * result + lastSyncTime.hashCode()
        result = 31 * result + lastModifiedTime.hashCode()
        result = 31 * result + score
        result = 31 * result + level
        result = 31 * result + rank
        result = 31 * result + status
        result = 31 * result + weight.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + mood
        result = 31 * result + note.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + goal.hashCode()
        result = 31 * result + reminder.hashCode()
        result = 31 * result + flag.hashCode()
        // Includes the flag because equals does, so snapshots that differ only in isChecked
        // usually hash apart.
        result = 31 * result + isChecked.hashCode()
        return result
    }
}
