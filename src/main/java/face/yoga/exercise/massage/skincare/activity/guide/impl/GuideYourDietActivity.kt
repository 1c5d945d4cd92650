/*
 * Runs a guide step where the user picks from six fixed diet choices. It restores earlier picks
 * from ConfigLoader.config.dietTypes and saves them back there. initViews runs an integrity check,
 * binds the views and builds six ProblemVoNew entries with type codes 91 to 96. Each entry starts
 * selected when dietTypes contains its label text, and the list is handed to a MultiTypeAdapter2.
 * onNextClicked encodes the selected entries as numbers 1 to 6 and logs them through EventLogger,
 * while onPageHidden, also called from onPause, writes the selected type codes into dietTypes. The
 * items list is the state shared by the build, the click handling and the save.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.adapters.ItemBinderAdapter
import app.analytics.ConfigLoader
import app.analytics.DelayedRunnable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.exercise.GuideBaseActivity
import app.ui.exercise.GuideBaseActivity.LabelProvider
import callbacks.StringAppender
import app.core.EventLogger
import app.carousel.animation.FixedDividerDecoration
import app.events.BufferWriter
import app.events.TextHelper
import face.yoga.exercise.massage.skincare.R
import app.format.StringFormatter
import app.ui4.SelectionListener
import app.ui4.TextLayoutCallback
import app.model2.ProblemVoNew
import typing.registry.MultiTypeAdapter2
import screen.ScreenHelper
import security2.AppIntegrity
import app.strings.NetUtils
import transform.StringTransformer
import app.ui3.RecyclerSetup

class GuideYourDietActivity : GuideBaseActivity(), LabelProvider<String> {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * All views are nullable and only assigned in initViews, so every later access goes through a
     * safe call; the adapter is created there too.
     */
    var adapter: MultiTypeAdapter2? = null
    var contentView4: View? = null
    var footerView: View? = null
    var recyclerView: RecyclerView? = null
    var titleView: TextView? = null


    /**
     * Rebuilt on each initViews call and cleared first, so a repeat call does not duplicate
     * entries; onNextClicked and onPageHidden read each entry's selection flag and type code from
     * it.
     */
    val items = arrayListOf<ProblemVoNew>()

    override fun initViews() {
        super.initViews()
        ScreenHelper.setup(this)
        // 校验签名片段，不一致时中止
        try {
            // Takes characters 120 up to 151, which is 31 characters, of the signature; a shorter
            // signature makes substring throw, and the catch below then also calls
            // AppIntegrity.onTampered.
            val signature = AppIntegrity.getSignature(this).substring(120, 151)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            // On even millisecond timestamps only a prefix is compared, from index 0 through a
            // random end below half the slice length, inclusive; on odd ones the whole arrays must
            // match via contentEquals.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = AppIntegrity.random.nextInt(0, actual.size / 2)
                var matched = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matched = false
                        break
                    }
                }
                if (!matched) {
                    AppIntegrity.onTampered()
                }
            } else if (!expected.contentEquals(actual)) {
                AppIntegrity.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppIntegrity.onTampered()
        }
        contentView4 = findViewById(R.id.content)
        recyclerView = findViewById(R.id.recycler_view)
        footerView = findViewById(R.id.footer)
        titleView = findViewById(R.id.title)

        // Saved picks from an earlier visit; null is replaced with empty text before the contains
        // checks below.
        val h1 = ConfigLoader.config.dietTypes ?: ""

        items.clear()
        // Each entry gets a case-sensitive contains result (ignoreCase false) as its selected
        // flag, the label, a type code from 91 to 96 and a drawable; the type codes are what the
        // next-click encoding and the save read later.
        val string = getString(R.string.yf_guild_efwy)
        items.add(
            ProblemVoNew(
                h1.contains(StringFormatter.concat("", "", string, "", ""), false), string, 91, R.drawable.yf_pop_guild_one
            )
        )
        val string1 = getString(R.string.yf_guild_ad1r)
        items.add(
            ProblemVoNew(
                h1.contains(StringFormatter.concat("", "", string1, "", ""), false), string1, 92, R.drawable.yf_right_guild
            )
        )
        val string2 = getString(R.string.yf_guild_adu9)
        items.add(
            ProblemVoNew(
                h1.contains(StringFormatter.concat("", "", string2, "", ""), false), string2, 93, R.drawable.yf_wrong_guild_two
            )
        )
        val string3 = getString(R.string.yf_guild_xo9y)
        items.add(
            ProblemVoNew(
                h1.contains(StringFormatter.concat("", "", string3, "", ""), false), string3, 94, R.drawable.yf_wrong_guild_three
            )
        )
        val string4 = getString(R.string.yf_guild_ad2i)
        items.add(
            ProblemVoNew(
                h1.contains(StringFormatter.concat("", "", string4, "", ""), false), string4, 95, R.drawable.yf_right_guild_five
            )
        )
        val string5 = getString(R.string.yf_guild_jwho)
        items.add(
            ProblemVoNew(
                h1.contains(StringFormatter.concat("", "", string5, "", ""), false), string5, 96, R.drawable.yf_setting_new
            )
        )
        titleView?.text = getString(R.string.yf_guild_efsj)
        recyclerView?.let { RecyclerSetup.setup(1, it) }
        adapter = MultiTypeAdapter2(null)
        // A single binder handles every ProblemVoNew row, and it is registered before updateItems
        // gives the adapter its list.
        adapter!!.register(ProblemVoNew::class.java, ItemBinderAdapter(
                SelectionListener(this, 1),
                TextLayoutCallback(this, 1)
            ))
        adapter?.updateItems(items)
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(
            FixedDividerDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.yf_dp_2
                )
            )
        )

        // post queues the runnable on the view's message queue, so it runs only after initViews
        // has returned.
        contentView4?.post(DelayedRunnable(this, 4))
    }

    public override fun getContentLayoutId(): Int {
        return R.layout.yf_activity_guide_your_diet
    }

    override fun hasNextButton(): Boolean {
        return false
    }

    /**
     * navigateForward runs before the selections are encoded; selected items are visited in list
     * order, so picking types 93 and 91 appends 1 and then 3, and a type outside 91 to 96 appends
     * nothing.
     */
    override fun onNextClicked() {
        navigateForward(false)
        val str2 = StringBuffer()
        for (item in
        items.filter { it.isSelected }) {
            when (item.type) {
                91 -> BufferWriter.append(
                    str2,
                    1,
                    "",
                    ""
                )
                92 -> BufferWriter.append(
                    str2,
                    2,
                    "",
                    ""
                )
                93 -> BufferWriter.append(
                    str2, 3, "", ""
                )
                94 -> BufferWriter.append(
                    str2,
                    4,
                    "",
                    ""
                )
                95 -> BufferWriter.append(
                    str2, 5, "", ""
                )
                96 -> BufferWriter.append(
                    str2, 6, "", ""
                )
            }
        }

        val value = str2.toString()
        // The same encoded text is passed both through StringFormatter.concat as the first
        // argument and directly as the second.
        EventLogger.logEvent(this, StringFormatter.concat("", "", value, "", ""), value)
    }

    /**
     * Once the activity is finishing or destroyed, nothing is written back to the config.
     */
    override fun onPageHidden() {
        if (isFinishing || isDestroyed) {
            return
        }
        val config = ConfigLoader.config
        val builder = StringBuilder()
        // Unlike onNextClicked, this stores the raw type codes 91 to 96, not their positions 1 to
        // 6.
        for (item in items.filter { it.isSelected }) {
            StringAppender.append(builder, item.type, "", "")
        }
        var yf_myConfig = builder.toString()
        // The built text is rewritten by StringTransformer only when TextHelper treats it as
        // non-empty and it starts with the prefix returned by NetUtils.decodeString.
        if (!TextHelper.isEmptyText("", "", yf_myConfig, yf_myConfig) && yf_myConfig.startsWith(NetUtils.decodeString("", ""))
        ) {
            yf_myConfig = StringTransformer.transform(1, 0, yf_myConfig)
        }
        // Overwritten on every call, even when nothing is selected, so clearing all picks also
        // clears the saved value.
        config.dietTypes = yf_myConfig
    }

    override fun onPause() {
        // Saves the picks before the superclass pause runs, each time the screen leaves the
        // foreground.
        onPageHidden()
        super.onPause()
    }
}
