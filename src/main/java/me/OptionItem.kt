package me

/**
 * A question of the diary with its answers to choose from.
 */
class OptionItem {

    /** One answer: its icon (a drawable resource) and its text. */
    class OptionItemValue(
        @JvmField val icon: Int,
        @JvmField val title: String?
    )
}
