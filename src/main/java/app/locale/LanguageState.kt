package app.locale

/** The languages offered and the code of the one chosen ("" follows the system). */
class LanguageState {
    val languageItems = ArrayList<LanguageItem>()

    var selectedCode: String = ""

    val list: ArrayList<LanguageItem>
        get() = languageItems

    var languageCode: String
        get() = selectedCode
        set(value) {
            selectedCode = value
        }

    var cachedAppLanguage: String
        get() = selectedCode
        set(value) {
            selectedCode = value
        }

    val code: String
        get() = selectedCode
}
