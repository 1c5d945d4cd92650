/*
 * Supplies the options for a FilteredListActivity page: loadItems builds four labelled options
 * with codes 131, 132, 133 and -1, each preselected when the given text contains its formatted
 * label. onPageHidden stores collectSelectedText in config.noteC, and getLabelText returns that
 * value, or a decoded default when it is null. onNextClicked logs one piece per selected code.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.tracking.EventTracker as AdTrigger
import app.strings.StringCodec
import app.analytics.ConfigLoader
import app.ui.exercise.FilteredListActivity
import app.format.StringFormatter
import app.model2.TitledOptionWithFlag
import app.tracking.EventTracker as ProgressTracker
import app.events.TextHelper
import app.core.EventLogger

class GuideMakeUpActivity : FilteredListActivity() {

    companion object {
        init {
            StringCodec.decode("", "")
        }
    }

    override fun onNextClicked() {
        navigateForward(false)
        ProgressTracker.bind(this)
        AdTrigger.bind(this)
        val buffer = StringBuffer()
        // Selected options append in list order; code -1 adds nothing, so choosing only that
        // option leaves the buffer empty.
        for (item in items.filter { it.isSelected }) {
            when (item.value) {
                131 -> buffer.append(StringCodec.decode("", ""))
                132 -> buffer.append(StringCodec.decode("", ""))
                133 -> buffer.append(StringCodec.decode("", ""))
            }
        }
        val encoded = buffer.toString()
        // An empty buffer, or one containing the checked marker, logs the default value instead of
        // the collected pieces.
        val value = if (TextHelper.isEmptyText("", "", encoded, encoded) || encoded.contains(StringCodec.decode("", ""), false)) StringCodec.decode("", "") else encoded
        EventLogger.logValue(this, StringCodec.decode("", ""), value)
    }

    override fun onPageHidden() {
        val config = ConfigLoader.config
        val selectedText = collectSelectedText()
        ConfigLoader.config.noteC = selectedText
    }

    override fun getTitleResId(): Int {
        return 0x7f140134
    }

    override fun getLabelText(): String {
        return ConfigLoader.config.noteC ?: StringCodec.decode("", "")
    }

    override fun loadItems(result: String): ArrayList<TitledOptionWithFlag> {
        val list = ArrayList<TitledOptionWithFlag>()

        val label1 = getString(0x7f14015e)
        list.add(TitledOptionWithFlag(label1, 131, result.contains(StringFormatter.format("", "", label1, "", ""), false)))

        val label2 = getString(0x7f140503)
        list.add(TitledOptionWithFlag(label2, 132, result.contains(StringFormatter.format("", "", label2, "", ""), false)))

        val label3 = getString(0x7f14047b)
        list.add(TitledOptionWithFlag(label3, 133, result.contains(StringFormatter.format("", "", label3, "", ""), false)))

        val label4 = getString(0x7f140283)
        list.add(TitledOptionWithFlag(label4, -1, result.contains(StringFormatter.format("", "", label4, "", ""), false)))

        return list
    }

}
