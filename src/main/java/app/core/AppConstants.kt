/*
 * Holds fixed lookup tables and the lookups built on them: id-to-name maps, an error-code switch,
 * and age, type and status labels, each text coming from NetUtils.decodeString when the object
 * first initializes or when a lookup runs. loadConfig copies stored settings into the shared
 * ConfigLoader.config, then refreshes WorkoutEvaluationIndexHelper and launches a ClearStoreJob on
 * that helper's scope. reloadIfChanged runs loadConfig only when two version numbers differ.
 * buildParams joins five stored settings into one '&'-separated string. In the label lookups, any
 * isStok or isLogoType flag passed in is tested before the numeric or id argument and overrides
 * it.
 */
package app.core

import android.content.Context
import app.analytics.ClearStoreJob
import app.analytics.ConfigLoader
import app.analytics.WorkoutEvaluationIndexHelper
import app.context.AppContextHolder
import app.log2.SettingsPrefs
import app.strings.NetUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object AppConstants {
    @JvmField val messages = arrayOf(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
    /** The onboarding questions' event names, as the other guide pages read [messages]. */
    val QUESTION_EVENT_NAMES get() = messages
    /**
     * Names keyed 0 to 7, built once when the object initializes; buildMap yields a read-only map,
     * so looking up any other key returns null.
     */
    val levelNames = buildMap {
        put(
            0, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            1, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            2, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            3, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            4, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            5, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            6, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            7,
            NetUtils.decodeString(
                "",
                ""
            )
        )
    }
    /**
     * Status names keyed 0 to 4; getStatusName falls back to its own decoded text for any other
     * status.
     */
    val statusNames = buildMap {
        put(
            0, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            1, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            2, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            3, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            4,
            NetUtils.decodeString(
                "",
                ""
            )
        )
    }
    /** The target areas' names by their ids, as [getNamesFromIds] reads them. */
    val targetNames get() = levelNames
    /**
     * A third map with the same keys as levelNames, 0 to 7.
     */
    val allNames = buildMap {
        put(
            0, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            1, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            2, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            3, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            4, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            5, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            6, NetUtils.decodeString(
                "",
                ""
            )
        )
        put(
            7,
            NetUtils.decodeString(
                "",
                ""
            )
        )
    }

    /**
     * Runs in three steps: copy stored settings into config, refresh the index helper, launch the
     * clearing job; only the first step needs an application context.
     */
    fun loadConfig() {
        val ctx = AppContextHolder.getContext().applicationContext
        // If the application context is null, the whole block is skipped and config keeps its
        // previous values, but the refresh and the job below still run.
        ctx?.let {
            ConfigLoader.config.mode = SettingsPrefs.getIntOr(
                it, 1, NetUtils.decodeString(
                    "",
                    ""
                )
            )
            ConfigLoader.config.level = SettingsPrefs.getIntOr(
                it, 99, NetUtils.decodeString(
                    "",
                    ""
                )
            )
            ConfigLoader.config.language = SettingsPrefs.getStringPref(
                it, NetUtils.decodeString(
                    "",
                    ""
                ), ""
            )
            ConfigLoader.config.source = SettingsPrefs.getStringPref(
                it, NetUtils.decodeString(
                    "",
                    ""
                ), NetUtils.decodeString("", "")
            )
            ConfigLoader.config.path = SettingsPrefs.getStringPref(
                it, NetUtils.decodeString(
                    "",
                    ""
                ), ""
            )
            ConfigLoader.config.retries = SettingsPrefs.getIntOr(
                it, 0, NetUtils.decodeString(
                    "",
                    ""
                )
            )
            ConfigLoader.config.timeout = SettingsPrefs.getIntOr(
                it, 30, NetUtils.decodeString(
                    "",
                    ""
                )
            )
            ConfigLoader.config.noteA = SettingsPrefs.getStringPref(
                it, NetUtils.decodeString(
                    "",
                    ""
                ), ""
            )
            ConfigLoader.config.noteB = SettingsPrefs.getStringPref(
                it, NetUtils.decodeString(
                    "",
                    ""
                ), ""
            )
            ConfigLoader.config.noteC = SettingsPrefs.getStringPref(
                it, NetUtils.decodeString(
                    "",
                    ""
                ), ""
            )
            ConfigLoader.config.noteD = SettingsPrefs.getStringPref(
                it, NetUtils.decodeString(
                    "",
                    ""
                ), ""
            )
        }
        // Runs whether or not the settings above were read.
        WorkoutEvaluationIndexHelper.refresh()
        val context = AppContextHolder.getContext()
        // launch returns at once, so loadConfig finishes before the job does; the job gets the
        // holder's context as-is, not the application context used above.
        WorkoutEvaluationIndexHelper.scope.launch(block = ClearStoreJob(context, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Same result as getErrorMessage for the same code, as is forCode below.
     */
    fun sourceName(code: Int): String = getErrorMessage(code)

    fun forCode(code: Int): String = getErrorMessage(code)

    @JvmStatic
    fun getErrorMessage(code: Int): String {
        // Codes 1111 to 1133 map to texts, with 1117 and 1124 sharing one and 1125 and 1126
        // sharing another; 1123 is not listed, so getErrorMessage(1123), like any code outside the
        // range, returns an empty string.
        return when (code) {
            1111 -> NetUtils.decodeString("", "")
            1112 -> NetUtils.decodeString("", "")
            1113 -> NetUtils.decodeString("", "")
            1114 -> NetUtils.decodeString("", "")
            1115 -> NetUtils.decodeString("", "")
            1116 -> NetUtils.decodeString("", "")
            1117, 1124 -> NetUtils.decodeString("", "")
            1118 -> NetUtils.decodeString("", "")
            1119 -> NetUtils.decodeString("", "")
            1120 -> NetUtils.decodeString("", "")
            1121 -> NetUtils.decodeString("", "")
            1122 -> NetUtils.decodeString("", "")
            1125, 1126 -> NetUtils.decodeString("", "")
            1127 -> NetUtils.decodeString("", "")
            1128 -> NetUtils.decodeString("", "")
            1129 -> NetUtils.decodeString("", "")
            1130 -> NetUtils.decodeString("", "")
            1131 -> NetUtils.decodeString("", "")
            1132 -> NetUtils.decodeString("", "")
            1133 -> NetUtils.decodeString("", "")
            else -> ""
        }
    }

    /** The user's parameters for the logged events: the same as [buildParams]. */
    fun messages(context: Context): String = buildParams(context)

    /**
     * Appends five stored values with '&' between them and none at either end, so stored values a,
     * b, c, d and e give a&b&c&d&e.
     */
    fun buildParams(context: Context): String {
        val params = StringBuilder()
        // The second and fifth values are read through AppContextHolder's context, the other three
        // through the context passed in.
        params.append(
            SettingsPrefs.getStringPref(
                context, NetUtils.decodeString(
                    "",
                    ""
                ), NetUtils.decodeString("", "")
            )
        ).append('&')

            .append(SettingsPrefs.getStringPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", "")))
            .append('&')
            .append(
                SettingsPrefs.getStringPref(
                    context, NetUtils.decodeString(
                        "",
                        ""
                    ), NetUtils.decodeString("", "")
                )
            )
            .append('&')
            .append(
                SettingsPrefs.getStringPref(
                    context, NetUtils.decodeString(
                        "",
                        ""
                    ), NetUtils.decodeString("", "")
                )
            )
            .append('&')
            .append(SettingsPrefs.getStringPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", "")))

        return params.toString()
    }

    /**
     * Conditions are tried top to bottom: isStok wins over isLogoType, and both win over age.
     * Ranges are inclusive, so 17 falls in 1..17 and 18 in 18..25; an age of 0, a negative age or
     * one over 100 reaches the else text.
     */
    fun getAgeGroup(age: Int, isStok: Boolean, isLogoType: Boolean): String {
        return when {
            isStok -> NetUtils.decodeString(
                "",
                ""
            )

            isLogoType -> NetUtils.decodeString(
                "",
                ""
            )

            age in 1..17 -> NetUtils.decodeString(
                "",
                ""
            )

            age in 18..25 -> NetUtils.decodeString(
                "",
                ""
            )

            age in 26..35 -> NetUtils.decodeString(
                "",
                ""
            )

            age in 36..45 -> NetUtils.decodeString(
                "",
                ""
            )

            age in 46..55 -> NetUtils.decodeString(
                "",
                ""
            )

            age in 56..100 -> NetUtils.decodeString(
                "",
                ""
            )

            else -> NetUtils.decodeString(
                "",
                ""
            )
        }
    }

    /**
     * As in getAgeGroup, the flags are checked first; any type other than 0, 1 or 2 gets the else
     * text.
     */
    fun getTypeLabel(type: Int, isStok: Boolean, isLogoType: Boolean): String {
        return when {
            isStok -> NetUtils.decodeString(
                "",
                ""
            )

            isLogoType -> NetUtils.decodeString(
                "",
                ""
            )

            type == 0 -> NetUtils.decodeString(
                "",
                ""
            )

            type == 1 -> NetUtils.decodeString(
                "",
                ""
            )

            type == 2 -> NetUtils.decodeString(
                "",
                ""
            )

            else -> NetUtils.decodeString(
                "",
                ""
            )
        }
    }

    /**
     * isStok overrides the status; otherwise a status with no entry in statusNames, such as 5 or
     * -1, gets the fallback text.
     */
    @JvmStatic
    fun getStatusName(status: Int, isStok: Boolean): String {
        return when {
            isStok -> NetUtils.decodeString(
                "",
                ""
            )

            else -> statusNames[status] ?: NetUtils.decodeString(
                "",
                ""
            )
        }
    }

    /**
     * isLogoType returns a fixed text before ids is looked at.
     */
    fun getNamesFromIds(ids: String, isLogoType: Boolean): String {
        return when {
            isLogoType -> NetUtils.decodeString(
                "",
                ""
            )

            // Checked before splitting because splitting an empty string yields one empty piece,
            // which toInt would reject.
            ids.isEmpty() -> ""
            else -> {
                // Each piece between separators must parse as an Int, or toInt throws
                // NumberFormatException; names are looked up in levelNames and rejoined in input
                // order with a decoded separator.
                ids.split(NetUtils.decodeString("", "")).map { levelNames[it.toInt()] }
                    .joinToString(NetUtils.decodeString("", ""))
            }
        }
    }

    /**
     * Nulls compare by equality, so two nulls count as unchanged while null against a number
     * reloads; for example (3, 4) reloads and (4, 4) does not.
     */
    @JvmStatic
    fun reloadIfChanged(oldVersion: Int?, newVersion: Int?) {
        if (oldVersion != newVersion) {
            loadConfig()
        }
    }
}
