/*
 * Shows a debug list of four settings, each row titled by a companion key and subtitled with the
 * values currently selected for it. Selection state lives in the shared BooleanArrays of AdConfig.
 * buildItems first marks the entries whose value appears in the stored PreferenceKeys string, then
 * joins the selected values into the row subtitle. Tapping a row opens a multi-choice dialog over
 * the same array, and each toggle rewrites the matching preference string and calls buildItems
 * again. The list is also rebuilt on every onResume, so the rows follow the stored preferences
 * whenever the screen returns.
 */
package face.yoga.exercise.massage.skincare.activity

import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import ads.AdConfig
import base.BaseActivity
import app.core.PreferenceKeys
import face.yoga.exercise.massage.skincare.R
import list.DebugAdListAdapter
import list.DebugAdListItem
import app.setup.ContextPreparer as NavBarHelper
import app.systembars.StatusBarHelper
import app.strings.NetUtils

open class DebugAdActivity : BaseActivity(), AdapterView.OnItemClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_debug_ad
    }

    override fun initViews() {
        StatusBarHelper.setup(this)
        NavBarHelper.setup(this)
        listView = findViewById(R.id.list_view)

        // The adapter holds the same items list object, so buildItems can clear and refill it in
        // place and only needs notifyDataSetChanged to show the change.
        adapter = DebugAdListAdapter().also {
            it.activity = this@DebugAdActivity
            it.items = items
        }

        listView.setVisibility(View.VISIBLE)
        listView.adapter = adapter
        listView.onItemClickListener = this
    }

    private lateinit var listView: ListView
    private var adapter: DebugAdListAdapter? = null
    private val items = ArrayList<DebugAdListItem>()

    fun buildItems() {
        // Clearing first keeps exactly four rows across repeated calls (one per resume and one per
        // dialog toggle) instead of appending duplicates.
        items.clear()

        items.add(DebugAdListItem().apply {
            title = keyFirst
            // markMatches only sets flags to true and never clears them, so a flag set earlier or
            // by the dialog stays set even if the stored string no longer contains that value.
            markMatches(
                PreferenceKeys.enabledPref,
                AdConfig.enabledValues,
                AdConfig.selectEnabledKeys
            )
            subtitle = joinSelected(AdConfig.enabledKeys, AdConfig.selectEnabledKeys)
        })

        items.add(DebugAdListItem().apply {
            title = keySecond
            markMatches(
                PreferenceKeys.lengthPref,
                AdConfig.lengthValues,
                AdConfig.selectLengthKeys
            )
            subtitle = joinSelected(AdConfig.lengthKeys, AdConfig.selectLengthKeys)
        })

        items.add(DebugAdListItem().apply {
            title = keyThird
            markMatches(
                PreferenceKeys.repeatPref,
                AdConfig.repeatValues,
                AdConfig.selectRepeatKeys
            )
            subtitle = joinSelected(AdConfig.repeatKeys, AdConfig.selectRepeatKeys)
        })

        items.add(DebugAdListItem().apply {
            title = keyFourth
            markMatches(
                PreferenceKeys.colorPref,
                AdConfig.colorValues,
                AdConfig.selectColorKeys
            )
            subtitle = joinSelected(AdConfig.colorKeys, AdConfig.selectColorKeys)
        })

        // The ?. skips the refresh if initViews has not created the adapter yet; the adapter then
        // gets the already filled list when it is created.
        adapter?.notifyDataSetChanged()
    }

    /**
     * The checkboxes use selects both as initial state and as storage: the listener writes each
     * toggle back into that array, which is the shared AdConfig array passed by onItemClick.
     * values must be indexed like selects, since the string is built from values[i] for each
     * checked i.
     */
    fun showMultiChoiceDialog(
        title: String,
        keys: Array<String>,
        selects: BooleanArray,
        values: Array<String>
    ) {
        val adb = AlertDialog.Builder(this)
        adb.setMultiChoiceItems(
            keys,
            selects
        ) { dialog, which, isChecked ->
            selects[which] = isChecked

            // Rebuilds the whole preference string on every toggle: with values [a, b, c] and
            // selects [true, false, true], a and c are appended, each followed by the separator.
            val keyBuilder = StringBuilder()
            keyBuilder.append(NetUtils.decodeString("", ""))
            for (i in values.indices) {
                if (selects[i]) {
                    keyBuilder.append(values[i])
                    keyBuilder.append(NetUtils.decodeString("", ""))
                }
            }

            // Drops one trailing ',' so the last value has no separator after it; the length check
            // leaves an empty builder alone.
            if (keyBuilder.length >= 1 && keyBuilder.get(keyBuilder.length - 1) == ',') {
                keyBuilder.deleteCharAt(keyBuilder.length - 1)
            }

            keyBuilder.append(NetUtils.decodeString("", ""))
            // title picks which PreferenceKeys field receives the string. The first matching
            // branch wins, and a title matching no branch stores nothing, though buildItems still
            // runs.
            when (title) {
                NetUtils.decodeString("", "") -> {
                    PreferenceKeys.volumePref = keyBuilder.toString()
                }

                NetUtils.decodeString("", "") -> {
                    PreferenceKeys.enabledPref = keyBuilder.toString()
                }

                NetUtils.decodeString("", "") -> {
                    PreferenceKeys.lengthPref = keyBuilder.toString()
                }

                NetUtils.decodeString("", "") -> {
                    PreferenceKeys.repeatPref = keyBuilder.toString()
                }

                NetUtils.decodeString("", "") -> {
                    PreferenceKeys.colorPref = keyBuilder.toString()
                }
            }
            // The dialog stays open after each checkbox change, so rebuilding here refreshes the
            // subtitles while it is still showing.
            buildItems()
        }

        adb.show()
    }

    companion object {
        val keyFirst = NetUtils.decodeString("", "")

        val keySecond = NetUtils.decodeString("", "")

        val keyThird = NetUtils.decodeString("", "")

        val keyFourth = NetUtils.decodeString("", "")

        val keyZero = NetUtils.decodeString("", "")

        /**
         * Joins the values whose flag is set, in array order, and drops one trailing ','. selects
         * must have at least values.size entries or the loop throws. With no flags set the result
         * is an empty string.
         */
        fun joinSelected(values: Array<String>, selects: BooleanArray): String? {
            val builder = java.lang.StringBuilder()
            for (i in values.indices) {
                if (selects[i]) {
                    builder.append(values[i]).append(NetUtils.decodeString("", ""))
                }
            }

            // remove the last ","
            if (builder.length >= 1 && builder[builder.length - 1] == ',') {
                builder.deleteCharAt(builder.length - 1)
            }
            return builder.toString()
        }

        /**
         * Sets selects[i] when key contains keys[i] as a substring, so a short entry also matches
         * inside a longer one: key "ab" marks both "ab" and "b". A null key throws at the !!
         * unless keys is empty.
         */
        fun markMatches(key: String?, keys: Array<String>, selects: BooleanArray) {
            for (i in keys.indices) {
                if (key!!.contains(keys[i])) {
                    selects[i] = true
                }
            }
        }
    }

    override fun isNotActionInfoPage(): Boolean {
        return false
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Rows are matched by their title text, so the key strings must stay distinct; a title
        // matching no key does nothing.
        val item: Any? = items[position].title
        when (item) {
            keyZero -> {
                showMultiChoiceDialog(
                    keyZero, AdConfig.statusKeys,
                    AdConfig.selectStatusKeys, AdConfig.statusValues
                )
            }

            keyFirst -> {
                showMultiChoiceDialog(
                    keyFirst, AdConfig.enabledKeys,
                    AdConfig.selectEnabledKeys, AdConfig.enabledValues
                )
            }

            keySecond -> {
                showMultiChoiceDialog(
                    keySecond, AdConfig.lengthKeys,
                    AdConfig.selectLengthKeys, AdConfig.lengthValues
                )
            }

            keyThird -> {
                showMultiChoiceDialog(
                    keyThird, AdConfig.repeatKeys,
                    AdConfig.selectRepeatKeys, AdConfig.repeatValues
                )
            }

            keyFourth -> {
                showMultiChoiceDialog(
                    keyFourth, AdConfig.colorKeys,
                    AdConfig.selectColorKeys, AdConfig.colorValues
                )
            }
            else -> {
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the activity, and the key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button also finishes the activity and reports the event as handled.
        return if (item.getItemId() == android.R.id.home) {
            finish()
            return true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on each resume picks up preference changes made while the screen was hidden.
        buildItems()
    }
}
