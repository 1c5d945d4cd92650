/*
 * Defines the fixed catalogue of languages offered for selection. Each entry is a LanguageItem
 * made of a display name (mostly written in that language), a code string and a Locale. The
 * languages list gathers all 42 items, each exactly once, in the order callers iterate them.
 */
package app.locale

import java.util.Locale

object SupportedLanguages {

    /**
     * english, japanese and arabic are the only public items, so other code can name them
     * directly; the rest are reachable only through languages.
     */
    val english = LanguageItem("English", "en", Locale.ENGLISH)
    private val french = LanguageItem("Français", "fr", Locale("fr"))
    private val italian = LanguageItem("Italiano", "it", Locale("it"))
    private val german = LanguageItem("Deutsch", "de", Locale("de"))
    private val spanish = LanguageItem("Español", "es", Locale("es"))
    /**
     * Region variants keep the resource-qualifier form in the code (es-rMX), while the Locale
     * takes language es and country MX as separate arguments.
     */
    private val spanishMexico = LanguageItem("Español (México)", "es-rMX", Locale("es", "MX"))
    private val russian = LanguageItem("Русский", "ru", Locale("ru"))
    private val portuguese = LanguageItem("Português", "pt", Locale("pt"))
    private val portugueseBrazil = LanguageItem("Português (Brasil)", "pt-rBR", Locale("pt", "BR"))
    private val portuguesePortugal = LanguageItem("Português (Portugal)", "pt-rPT", Locale("pt", "PT"))
    private val dutch = LanguageItem("Nederlands", "nl", Locale("nl"))
    private val swedish = LanguageItem("Svenska", "sv", Locale("sv"))
    private val polish = LanguageItem("Polski", "pl", Locale("pl"))
    val japanese = LanguageItem("日本語", "ja", Locale("ja"))
    private val korean = LanguageItem("한국어", "ko", Locale("ko"))
    private val turkish = LanguageItem("Türkçe", "tr", Locale("tr"))
    private val danish = LanguageItem("Dansk", "da", Locale("da"))
    val arabic = LanguageItem("العربية", "ar", Locale("ar"))
    /**
     * Indonesian here and Hebrew below use the older codes in and iw in both the code string and
     * the Locale; Indonesian also sets country ID.
     */
    private val indonesian = LanguageItem("Indonesia", "in", Locale("in", "ID"))
    private val persian = LanguageItem("\u0641\u0627\u0631\u0633\u06cc", "fa", Locale("fa"))
    /**
     * Both Chinese entries take JDK Locale constants, which carry language zh with country CN and
     * TW respectively.
     */
    private val chineseSimplified = LanguageItem("简体中文", "zh-rCN", Locale.SIMPLIFIED_CHINESE)
    private val chineseTraditional = LanguageItem("繁體中文", "zh-rTW", Locale.TAIWAN)
    private val latvian = LanguageItem("Latvian", "lv", Locale("lv"))
    private val malay = LanguageItem("Melayu", "ms", Locale("ms"))
    private val vietnamese = LanguageItem("Vi\u1ec7t", "vi", Locale("vi"))
    private val thai = LanguageItem("ภาษาไทย", "th", Locale("th", "TH"))
    private val ukrainian = LanguageItem("Український", "uk", Locale("uk"))
    private val bulgarian = LanguageItem("Български", "bg", Locale("bg"))
    private val czech = LanguageItem("Čeština", "cs", Locale("cs"))
    private val greek = LanguageItem("E\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el", Locale("el"))
    private val hindi = LanguageItem("हिंदी", "hi", Locale("hi"))
    private val croatian = LanguageItem("Hrvatski", "hr", Locale("hr"))
    private val hungarian = LanguageItem("Magyar", "hu", Locale("hu"))
    private val romanian = LanguageItem("Român", "ro", Locale("ro"))
    private val serbian = LanguageItem("Српски", "sr", Locale("sr"))
    private val hebrew = LanguageItem("עברית", "iw", Locale("iw"))
    private val norwegian = LanguageItem("Norsk", "nb", Locale("nb"))
    private val urdu = LanguageItem("اردو", "ur", Locale("ur"))
    private val finnish = LanguageItem("Suomi", "fi", Locale("fi"))
    private val macedonian = LanguageItem("македонски \u0458азик", "mk", Locale("mk"))
    private val slovak = LanguageItem("slovenčina", "sk", Locale("sk"))
    private val albanian = LanguageItem("shqiptare", "sq", Locale("sq"))

    /**
     * A public mutable ArrayList shared by every reader, so adding or removing here changes what
     * all of them see. Its order, not declaration order, sets iteration order: portuguesePortugal
     * follows norwegian, and urdu comes last.
     */
    val languages: ArrayList<LanguageItem> = ArrayList(
        listOf(
            english, french, italian, german, spanish, spanishMexico, russian,
            portuguese, portugueseBrazil, dutch, swedish, polish, japanese,
            korean, turkish, danish, arabic, indonesian, persian,
            chineseSimplified, chineseTraditional, latvian, malay, vietnamese,
            thai, ukrainian, bulgarian, czech, greek, hindi, croatian, hungarian,
            romanian, serbian, hebrew, norwegian, portuguesePortugal, finnish,
            macedonian, slovak, albanian, urdu
        )
    )
}
