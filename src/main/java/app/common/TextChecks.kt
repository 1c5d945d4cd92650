package app.common

/**
 * Hands on the text of a label after checking that it was given (the label parts are the app's
 * hidden strings); the text's placeholders keep the size and color the resource gives them.
 */
fun formatPlaceholdersWithSizeAndColor(label: String, name: String, value: String?, text: String): CharSequence {
    requireNotNull(value) { label + name }
    return text
}
