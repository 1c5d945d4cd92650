/*
 * Builds the ten rows of a diary day's options list as instances of the ListItem subtypes: option
 * rows that are single-choice, multi-choice or select-all, the sliders row and a closing toggle.
 * The adapter picks each row's look from its type and reads rows by position, so createList adds
 * them in one fixed order. Each call makes a new list and reads the option labels from the
 * context's resources at that moment.
 */
package app.options

import android.content.Context
import face.yoga.exercise.massage.skincare.R
import me.OptionItem.OptionItemValue

/** A row of the diary's options list; the list's adapter picks the row's look from its type. */
interface ListItem {

    companion object Factory {
        /**
         * The rows of a diary day in the order the list's adapter reads them by position: 0 the
         * day's mood, 1 the sliders, 2 the tags, 3 the notes, 4 the status, 5 the moods, 6 the
         * energy, 7 the rating, 8 the sleep and 9 the note row. The demo page shows the same rows.
         */
        @JvmStatic
        fun createList(context: Context, demo: Boolean): ArrayList<ListItem> {
            val res = context.resources
            val items = ArrayList<ListItem>()
            // Row 0 passes a null title and null text for its four mood icons, unlike the labelled
            // option rows further down.
            items.add(
                SingleSelectItem(
                    null, arrayListOf(
                        OptionItemValue(R.drawable.ic_mood_happy, null),
                        OptionItemValue(R.drawable.ic_mood_very_unhappy, null),
                        OptionItemValue(R.drawable.ic_mood_unhappy, null),
                        OptionItemValue(R.drawable.ic_mood_peace, null)
                    )
                )
            )
            // DiaryItem holds no fields, so this row is marked by its type alone.
            items.add(DiaryItem())
            // A null title and an empty options list: this row offers nothing to choose until
            // options are put in.
            items.add(SelectAllItem(null, ArrayList()))
            // Option order is index order here: index 0 is the acne tag, 3 the oily one and 7 the
            // water tag.
            items.add(
                MultiSelectItem(
                    null, arrayListOf(
                        OptionItemValue(R.drawable.diary_report_adapter_drawable, res.getString(R.string.skin_concern_acne)),
                        OptionItemValue(R.drawable.diary_report_adapter_drawable_8, res.getString(R.string.skin_concern_dark_spots)),
                        OptionItemValue(R.drawable.diary_report_adapter_drawable_2, res.getString(R.string.skin_concern_dryness)),
                        OptionItemValue(R.drawable.diary_report_adapter_drawable_6, res.getString(R.string.skin_concern_oily)),
                        OptionItemValue(R.drawable.diary_report_adapter_drawable_5, res.getString(R.string.diary_tag_exercise)),
                        OptionItemValue(R.drawable.diary_report_adapter_drawable_7, res.getString(R.string.diary_tag_mask)),
                        OptionItemValue(R.drawable.diary_report_adapter_drawable_3, res.getString(R.string.diary_tag_sleep)),
                        OptionItemValue(R.drawable.diary_report_adapter_drawable_4, res.getString(R.string.diary_tag_water))
                    )
                )
            )
            // An empty single-choice row, which keeps the mood list below at position 5.
            items.add(SingleSelectItem(null, ArrayList()))
            items.add(
                MultiSelectItem(
                    res.getString(R.string.diary_mood_title), arrayListOf(
                        OptionItemValue(R.drawable.nav_angry_mood, res.getString(R.string.diary_angry_mood)),
                        OptionItemValue(R.drawable.nav_saddy_mood, res.getString(R.string.diary_sadly_mood)),
                        OptionItemValue(R.drawable.nav_happy_mood, res.getString(R.string.diary_happy_mood)),
                        OptionItemValue(R.drawable.nav_love_mood, res.getString(R.string.diary_love_mood))
                    )
                )
            )
            items.add(
                MultiSelectItem(
                    res.getString(R.string.diary_energy_title), arrayListOf(
                        OptionItemValue(R.drawable.ic_diary_fatigue, res.getString(R.string.diary_fatigue_label)),
                        OptionItemValue(R.drawable.ic_diary_tired, res.getString(R.string.diary_tired_label)),
                        OptionItemValue(R.drawable.ic_diary_energy, res.getString(R.string.diary_energy_label)),
                        OptionItemValue(R.drawable.ic_diary_fullenergy, res.getString(R.string.diary_fullenergy_label))
                    )
                )
            )
            // Another empty single-choice row, which keeps the sleep row at position 8.
            items.add(SingleSelectItem(null, ArrayList()))
            items.add(
                MultiSelectItem(
                    res.getString(R.string.diary_sleep_title), arrayListOf(
                        OptionItemValue(R.drawable.ic_diary_sleep_regular, res.getString(R.string.diary_sleep_regular)),
                        OptionItemValue(R.drawable.ic_diary_sleep_bad, res.getString(R.string.diary_sleep_bad)),
                        OptionItemValue(R.drawable.ic_diary_sleep_good, res.getString(R.string.diary_sleep_good))
                    )
                )
            )
            // Passes true over the constructor's default of false, so the toggle row starts out
            // expanded.
            items.add(ToggleItem(true))
            return items
        }
    }
}
