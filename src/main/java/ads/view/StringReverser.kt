package ads.view

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a view by the system bars' insets; its companion cuts characters off the end of a text
 * and reads a list from its end.
 */
class StringReverser : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, systemBars.bottom)
        return insets
    }

    companion object {
        /** [text] from [start] without its last [count] characters. */
        @JvmStatic
        fun cut(count: Int, start: Int, text: String): String = text.substring(start, text.length - count)

        @JvmStatic
        fun slice(count: Int, start: Int, text: String): String = cut(count, start, text)

        @JvmStatic
        fun truncate(count: Int, start: Int, text: String): String = cut(count, start, text)

        @JvmStatic
        fun trimSegment(count: Int, start: Int, text: String): String = cut(count, start, text)

        @JvmStatic
        fun shift(count: Int, start: Int, text: String): String = cut(count, start, text)

        @JvmStatic
        fun reverse(count: Int, start: Int, text: String): String = cut(count, start, text)

        @JvmStatic
        fun reverseRange(count: Int, start: Int, text: String): String = cut(count, start, text)

        /** The element [position] places from the end of [list] (1 is the last). */
        @JvmStatic
        fun getFromEnd(list: List<*>, position: Int): Any? = list[list.size - position]

        @JvmStatic
        fun elementFromEnd(list: List<*>, position: Int): Any? = getFromEnd(list, position)
    }
}
