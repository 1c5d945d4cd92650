package com.google.gson.avo

/**
 * The like (1) or dislike (2) given to each action while a workout runs, by action index.
 */
class LikeAndDislikeHelper {
    companion object {
        private val states = HashMap<Int, Int>()

        /** The state given to this action, or null if none was. */
        @JvmStatic
        fun a(index: Int): Int? = states[index]

        @JvmStatic
        fun b(index: Int, state: Int) {
            states[index] = state
        }

        @JvmStatic
        fun toLikeState(index: Int): Int? = a(index)
    }
}
