package text

import app.text.TextFormatter

/** The text as the app shows body texts (see [TextFormatter.formatText]). */
fun String?.formatText(): String = TextFormatter.formatText(this)

/** The text as the app shows labels (see [TextFormatter.formatLabel]). */
fun String?.formatLabel(): String = TextFormatter.formatLabel(this)
