/*
 * Lists three settings in a RecyclerView, each row titled by a companion key and subtitled with
 * the values selected for it. buildItemList reads each setting's stored string through LogPrefs
 * and marks the matching entries in the shared AdConfig selection arrays with markMatches. It then
 * joins the marked values into the subtitle with joinSelected. The list is built once in initViews
 * before the adapter is attached, and the adapter receives the same list object.
 */
package face.yoga.exercise.massage.skincare.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads.AdConfig
import base.BaseActivity
import app.callbacks.ClickDispatcher3
import app.callbacks.ContextBoundFactory
import face.yoga.exercise.massage.skincare.R
import app.cosmetics.list.DebugAdsAdapter
import prefs.LogPrefs
import app.strings.NetUtils
import app.ui3.RecyclerSetup

    class DebugAdsActivity : BaseActivity() {
        override fun getLayoutId(): Int {
            return R.layout.activity_debug_ad
        }

        override fun initViews() {
            backButton = findViewById<View>(R.id.back_button)
            recyclerView = findViewById<RecyclerView>(R.id.recycler_view)

            // The list is built before setAdapter, so the notify call inside finds no adapter yet
            // and the adapter starts with three filled rows.
            buildItemList()
            backButton?.setOnClickListener(ClickDispatcher3(this, 0))
            recyclerView?.let { RecyclerSetup.setup(1, it) }
            recyclerView?.setAdapter(
                DebugAdsAdapter(
                    this,
                    items,
                    ContextBoundFactory(this)
                )
            )
        }

        private var backButton: View? = null
        private var recyclerView: RecyclerView? = null
        private val items = ArrayList<DebugAdsAdapter.DebugAdItem>()

        override fun isNotActionInfoPage(): Boolean {
            return false
        }

        fun buildItemList() {
            items.clear()

            val first = DebugAdsAdapter.DebugAdItem()
            first.title = keyFirst
            // The row's title and the AdConfig value are passed to LogPrefs.getValue; a null
            // result throws at the !!.
            var value = LogPrefs.getValue(this, first.title, AdConfig.lengthPref)!!
            // Flags are only ever set here, never cleared, so entries marked earlier stay
            // selected.
            markMatches(value, AdConfig.lengthKeys, AdConfig.selectLengthKeys)
            first.subtitle = joinSelected(AdConfig.lengthKeys, AdConfig.selectLengthKeys)
            items.add(first)

            val second = DebugAdsAdapter.DebugAdItem()
            second.title = keySecond
            value = LogPrefs.getValue(this, second.title, AdConfig.enabledPref)!!
            markMatches(value, AdConfig.enabledKeys, AdConfig.selectEnabledKeys)
            second.subtitle = joinSelected(AdConfig.enabledKeys, AdConfig.selectEnabledKeys)
            items.add(second)

            val third = DebugAdsAdapter.DebugAdItem()
            third.title = keyThird
            value = LogPrefs.getValue(this, third.title, AdConfig.repeatPref)!!
            markMatches(value, AdConfig.repeatKeys, AdConfig.selectRepeatKeys)
            third.subtitle = joinSelected(AdConfig.repeatKeys, AdConfig.selectRepeatKeys)
            items.add(third)

            recyclerView?.adapter?.notifyDataSetChanged()
        }

        companion object {
            @JvmField
            val TAG: String = NetUtils.decodeString("", "")

            val keySecond: String = NetUtils.decodeString("", "")

            val keyFirst: String = NetUtils.decodeString("", "")

            val keyThird: String = NetUtils.decodeString("", "")

            /**
             * Returns the selected values in array order with one trailing ',' removed. selects
             * must be at least as long as values, and nothing selected yields an empty string.
             */
            fun joinSelected(values: Array<String>, selects: BooleanArray): String {
                val builder = StringBuilder()
                val length = values.size

                for (i in 0 until length) {
                    if (selects[i]) {
                        builder.append(values[i]).append(NetUtils.decodeString("", ""))
                    }
                }

                if (builder.length > 0 && builder[builder.length - 1] == ',') {
                    builder.deleteCharAt(builder.length - 1)
                }

                return builder.toString()
            }

            /**
             * Marks every entry that key contains as a substring, e.g. key "ab" marks both "ab"
             * and "a". Flags that are already true are kept.
             */
            fun markMatches(key: String, keys: Array<String>, selects: BooleanArray) {
                val length = keys.size

                for (i in 0 until length) {
                    if (key.contains(keys[i])) {
                        selects[i] = true
                    }
                }
            }
        }
    }
