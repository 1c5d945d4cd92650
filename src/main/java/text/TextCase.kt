package text

import java.util.Locale

/** The label with its first letter upper case, as a tag's name shows. */
fun String.formatLabel(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

/** The text with its first letter upper case, or an empty text for none. */
fun String?.formatText(): String = this?.trim()?.formatLabel() ?: ""
