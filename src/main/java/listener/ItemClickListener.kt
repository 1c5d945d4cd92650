package listener

import android.view.View

/** Gets the click of a list row; the screens take the long click or the lock click as they need. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)

    fun onItemLongClick(view: View, position: Int, item: T) {}

    fun onLockClick(view: View, position: Int, item: T) {}
}
