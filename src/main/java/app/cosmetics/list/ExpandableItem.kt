/*
 * Value holder for one expandable list entry: a title, its content lines and a fixed icon, with
 * equality, hashing and text form built from all three fields.
 */
package app.cosmetics.list

import face.yoga.exercise.massage.skincare.R

class ExpandableItem(val title: String, val content: List<String>) {
    val iconResId: Int = R.drawable.support

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ExpandableItem) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (content != other.content) {
            return false
        }
        // Every instance gets the same iconResId, so two items are equal exactly when their titles
        // and content lists are equal.
        return iconResId == other.iconResId
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + content.hashCode()
        result = result * 31 + iconResId
        return result
    }

    override fun toString(): String {
        return "ExpandableItem(title=$title, content=$content, iconResId=$iconResId)"
    }
}
