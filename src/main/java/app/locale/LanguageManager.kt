/*
 * Keeps the app's language choice in a shared LanguageState, created lazily by StateInitializer,
 * that holds the supported items and the selected code. An empty code means follow the device.
 * init fills the list from a fixed code string and loads the saved code, dropping it if it is
 * unsupported. It may apply a default by index, then returns a context wrapped with the resolved
 * locale. Call init first, since the other lookups search only the list it fills.
 */
package app.locale

import android.content.Context
import android.content.SharedPreferences
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import face.yoga.exercise.massage.skincare.R
import app.context.AppContextProvider
import java.util.Locale

object LanguageManager {
  /**
   * languageState, lazyInstance and delegate are one Lazy object, so forcing any of them creates
   * the same single state.
   */
  @JvmField
  val languageState = lazy(StateInitializer())

  @JvmField
  val lazyInstance = languageState

  @JvmField
  val delegate = languageState

  val locale: Locale
    get() = currentLocale

  @JvmStatic
  fun getCurrentLocale(): Locale = currentLocale

  @JvmStatic
  fun getState(): LanguageState = state

  @JvmStatic
  fun getLanguageState(): LanguageState = state

  @JvmStatic
  fun getInstance(): LanguageManager = this

  @JvmStatic
  fun getInstance(context: Context): LanguageItem = getCurSelLanguage(context)

  @JvmStatic
  fun isCurrentLanguage(language: String): Boolean = currentLocale.language == language

  @JvmStatic
  fun isRtl(context: Context): Boolean = isRtlLanguage(context)

  @JvmStatic
  fun isSupportRTL(context: Context): Boolean = isRtlLanguage(context)

  /** 最近一次解析出的 locale, 初始为系统默认 locale */
  @JvmField
  var currentLocale: Locale = LocaleList.getDefault()[0]!!
  /**
   * Each read forces the lazy, so the first access anywhere runs StateInitializer.
   */
  @get:JvmName("getStateValue")
  private val state: LanguageState
    get() = languageState.value

  /**
   * 初始化支持的语言列表和当前选中的语言。 如果没有选中的语言且 hint 不为 null, 则按 hint 的索引设置语言; hint 传 null
   * 那么应用不对语言进行干预
   *
   * 注意 hint 的索引对应 languageItems 中的索引
   */
  @JvmStatic
  fun init(context: Context, hint: SelectionHint?): Context {
    // Quotes are stripped and each entry trimmed. Codes with no match in SupportedLanguages are
    // logged and dropped, and the rest keep their order.
    val strLanguages = "en,de,es,fr,it,ja,pt,tr,ru,ar"
    var codes =
      strLanguages
        .replace("\"", "")
        .replace("'", "")
        .split(",")
        .toTypedArray()
        .toList()
        .map(String::trim)

    val languages =
      codes.mapNotNull { code ->
        val item = SupportedLanguages.languages.find { it.code == code }
        if (item == null) {
          Log.e("MultiLanguageUtil", "code:$code no support,add failed")
        }
        item
      }

    // Clearing first makes a second init replace the items rather than append duplicates.
    state.languageItems.clear()
    state.languageItems.addAll(languages)

    var lanSel = ""
    // Any failure opening or reading preferences leaves lanSel empty, which counts as no
    // selection.
    try {
      var sp: SharedPreferences? = null
      try {
        sp = AppContextProvider.prefsContext(context, "language_sp")
          .getSharedPreferences("language_sp", Context.MODE_PRIVATE)
      } catch (e: java.lang.Exception) {
        e.printStackTrace()
      }

      if (sp != null) {
        lanSel = sp.getString("languageSel", "") ?: ""
      }
    } catch (e: java.lang.Exception) {
      lanSel = ""
      e.printStackTrace()
    }

    // 发生语种变更者 重置语种
    if (lanSel != "" && findLanguageByCode(lanSel) == null) {
      Log.w("MultiLanguageUtil", "selected language：$lanSel" + "has deleted")
      // The stored value is cleared too, so the removed code is not read back on the next start.
      LanguageStore.saveLanguage(context, "")
      state.selectedCode = ""
    } else {
      Log.d("MultiLanguageUtil", "has selected：$lanSel")
      state.selectedCode = lanSel
    }

    // The hint applies only when no choice is stored; if all ten codes are supported, index 2
    // selects es and persists it.
    if (state.selectedCode == "" && hint != null) {
      Log.e("MultiLanguageUtil", "current no select language,initIndexIfNone")
      setSelLanguage(hint.index, context)
    }

    return wrapContext(context)
  }

  @JvmStatic
  fun getCurSelLanguage(context: Context): LanguageItem {
    // A stored code returns its item, or English if it is absent. An empty code instead matches
    // the device locale against the list on both language and country, falling back to English.
    val lanSel = state.selectedCode
    Log.d("MultiLanguageUtil", "getCurSelLanguage lanSel = $lanSel")
    val selected = findLanguageByCode(lanSel) ?: SupportedLanguages.english
    if (lanSel == "") {
      Log.d("MultiLanguageUtil", "getCurSelLanguage follow system language,please check it")
      val findByLocal = run {
        val locale = resolveSystemLocale(context)
        // A resource value without an underscore gives an empty country, so it matches only items
        // whose locale has no country.
        state.languageItems.firstOrNull { locale.language == it.locale.language && locale.country == it.locale.country }
      }
      findByLocal?.let {
        Log.d(
          "MultiLanguageUtil",
          "findLanguageByLocal local:" + findByLocal.locale.language + "_" + findByLocal.locale.country + ",result" +
            ":" + findByLocal.name,
        )
      }
      return findByLocal ?: selected
    }
    return selected
  }

  /**
   * 通过国家语言 查找对应的文案和显示名
   *
   * @param lanCountry lanCountry
   * @return [LanguageItem], 没找到时为 null
   */
  @JvmStatic
  fun findLanguageByCode(lanCountry: String): LanguageItem? =
    state.languageItems.find { it.code == lanCountry }

  /**
   * 根据配置信息设置系统语言
   *
   * @param context context
   */
  @JvmStatic
  fun wrapContext(context: Context): Context {
    var wrappedContext = context
    Log.d("MultiLanguageUtil", "attachBaseContext curSel: ${state.selectedCode}")
    try {
      // The existing configuration is changed in place and a new context is built from it. An
      // empty language, or any exception, returns the original context.
      val locale = resolveSystemLocale(context)
      if (!TextUtils.isEmpty(locale.language)) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        wrappedContext = context.createConfigurationContext(configuration)
      } else {
        val msg =
          "createConfigurationResources set current language：" +
            locale.language +
            "_" +
            locale.country
        Log.d("MultiLanguageUtil", msg)
      }
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    }
    return wrappedContext
  }

  @JvmStatic
  fun isRtlLanguage(context: Context): Boolean =
    when (getCurSelLanguage(context).locale.language.lowercase(Locale.ENGLISH)) {
      "ar", "ur", "ji", "yi", "iw", "he", "fa" -> true
      else -> false
    }

  @JvmStatic
  fun resolveSystemLocale(context: Context): Locale {
    val application = context.applicationContext ?: context
    // The selected item's locale wins. Otherwise device_language is split at underscores into its
    // first two parts, so pt_BR gives pt and BR, and an empty string gives en.
    currentLocale =
      findLanguageByCode(state.selectedCode)?.locale
        ?: run {
          val localString = application.getString(R.string.device_language)
          val (language, country) =
            if (localString.contains("_")) {
              localString.split("_").toTypedArray().let {
                it[0] to it[1]
              }
            } else {
              localString.ifEmpty { "en" } to ""
            }
          Log.d("MultiLanguageUtil", "sys select result language_country:$language" + "_" + country)
          Locale(language, country)
        }
    return currentLocale
  }

  /**
   * 根据index设置系统语言
   *
   * @param index index
   */
  @JvmStatic
  fun setSelLanguage(index: Int, context: Context) {
    // An out-of-range index is logged and ignored, leaving the stored and current choice
    // unchanged.
    if (index < 0 || index >= state.languageItems.size) {
      Log.e("MultiLanguageUtil", "setSelLanguage index=$index illegal index！")
      return
    }
    val lanSel =
      if (index >= 0 && index < state.languageItems.size) {
        state.languageItems[index].code
      } else {
        ""
      }
    // The code is persisted before the state changes, and resolveSystemLocale then refreshes
    // currentLocale to the new item's locale.
    LanguageStore.saveLanguage(context, lanSel)
    state.selectedCode = lanSel
    Log.d("MultiLanguageUtil", "setSelLanguage lanSel=$lanSel")

    val locale = resolveSystemLocale(context)
    try {
      val resources = context.resources
      val configuration = resources.configuration
      configuration.setLocale(locale)
      val context1 = context.applicationContext
      if (context1 != null) {
        context1.createConfigurationContext(configuration)
      }
      Log.d(
        "MultiLanguageUtil",
        "setConfiguration " + "lan=" + locale.language + ";country=" + locale.country,
      )
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    }
  }
}
