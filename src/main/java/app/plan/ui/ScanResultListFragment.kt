/*
 * Shows a checkable list of options and turns the selection back into text. onViewReady reads the
 * earlier answer from the arguments under getArgumentKey, falling back to getFallbackText. It then
 * lets the subclass build the items, appends an EmptyTitledOption, runs the signature check and
 * binds a MultiTypeAdapter2. buildResultText joins the selected values. onPause saves that text
 * into the arguments, and onStateChanged hides the content and passes the text to onResultReady.
 */
package app.plan.ui

import app.adapters.CheckableItemAdapter
import app.adapters.EmptyItemAdapter
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import selection.BuilderAppender as BuilderUtils
import app.coupon.CouponActionListener
import app.carousel.animation.FixedDividerDecoration
import face.yoga.exercise.massage.skincare.R
import app.model2.EmptyTitledOption
import app.model2.ScanSettings
import app.model2.TitledOption
import app.model2.TitledOptionWithFlag
import typing.registry.MultiTypeAdapter2
import app.ui3.RecyclerSetup
import app.security.SignatureCheck
import startup.StartupTask
import app.strings.NetUtils
import ads.view.StringReverser
import tracking.TextChecks

abstract class ScanResultListFragment : BaseGuideFragment() {

    var recyclerView: RecyclerView? = null
    var adapter: MultiTypeAdapter2? = null
    var titleView: TextView? = null
    /**
     * Holds the subclass's items plus one trailing EmptyTitledOption. The adapter is given this
     * same list.
     */
    val items = ArrayList<Any>()

    @LayoutRes
    final override fun getLayoutId(): Int = R.layout.fragment_result_list

    abstract fun getArgumentKey(): String
    abstract fun getFallbackText(): String

    abstract fun getTitleResId(): Int

    abstract fun loadItems(resultText: String): ArrayList<Any>

    abstract fun onResultReady(state: ScanSettings, resultText: String)

    override fun onViewReady() {
        super.onViewReady()

        recyclerView = findView(R.id.recyclerView) as RecyclerView?
        titleView = findView(R.id.tv_label) as TextView?

        val resultText = arguments?.getString(getArgumentKey(), "") ?: ""

        // The fallback is used only when the stored text is empty, so a non-empty saved answer
        // takes precedence.
        val finalText = resultText.ifEmpty { getFallbackText() }

        contentView?.isVisible = true

        val title = resources.getString(getTitleResId())

        titleView?.text = title

        items.clear()
        items.addAll(loadItems(finalText))
        items.add(EmptyTitledOption())

        // When there is no context, this returns before the signature check and the adapter setup,
        // leaving the list without an adapter.
        val context = context ?: return

        // Compares a slice of the signature data with the expected bytes; any mismatch or error fails the check.
        try {
            var test1 = SignatureCheck.getSignature(context)
            val test2 = ""
            // Keeps characters 686 through 716, which is 31 characters. A shorter signature
            // throws, and the catch treats that as a failure.
            test1 = test1.substring(686, 717)
            val eb = test1.toByteArray()
            val ed = test2.toByteArray()
            // The clock's parity selects the comparison: on even milliseconds a random-length
            // prefix is compared, and on odd milliseconds the whole arrays are compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                // limit is drawn from 0 up to, but not including, half the slice's byte count. The
                // loop compares indices 0 through limit.
                val limit = SignatureCheck.random.nextInt(0, eb.size / 2)
                var bb = 0
                var i = 0
                while (true) {
                    // bb becomes 0x8000000 only if every index up to limit matched, and a mismatch
                    // sets it to 0x10. For example, with limit 3 and all bytes matching, the loop
                    // exits at i=4 with 0x8000000, the xor below gives 0 and nothing fails. A
                    // mismatch at i=2 leaves 0x10 and the check fails. An index past either array
                    // throws and is caught.
                    if (i > limit) {
                        bb = 0x8000000
                        break
                    }
                    if (eb[i] != ed[i]) {
                        bb = 0x10
                        break
                    }
                    i++
                }
                if ((bb xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else {
                if (!ed.contentEquals(eb)) {
                    SignatureCheck.fail()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }

        StartupTask.run(context)

        recyclerView?.let { RecyclerSetup.setup(1, it) }

        adapter = MultiTypeAdapter2(null).apply {
            // Only TitledOptionWithFlag and EmptyTitledOption are registered, so items of any
            // other type have no registered binder.
            register(TitledOptionWithFlag::class.java, CheckableItemAdapter(CouponActionListener(this@ScanResultListFragment)))
            register(EmptyTitledOption::class.java, EmptyItemAdapter())
            setItems(items)
        }
        recyclerView?.adapter = adapter


        val spacing = resources.getDimensionPixelSize(R.dimen.space_6)
        recyclerView?.addItemDecoration(FixedDividerDecoration(spacing))
    }

    final override fun onPause() {
        super.onPause()
        // Saves the current selection so that the next onViewReady rebuilds the list from it.
        arguments?.putString(getArgumentKey(), buildResultText())
    }

    final override fun onStateChanged(state: ScanSettings) {
        // Ignores state changes once the fragment is detached or being removed.
        if (!isAdded || isRemoving || isDetached) return
        contentView?.visibility = View.INVISIBLE
        onResultReady(state, buildResultText())
    }

    // Joins the values of the selected options, leaving out the trailing empty entry.
    fun buildResultText(): String {
        // Works on a copy so that items keeps its trailing entry for the adapter.
        val source = ArrayList<Any>().apply {
            addAll(items)
            if (isNotEmpty() && get(items.size - 1) is EmptyTitledOption) {
                removeAt(lastIndex)
            }
        }

        val sb = StringBuilder()

        // The cast assumes every remaining item is a TitledOption. Any other type throws
        // ClassCastException.
        val list = source.filter { (it as TitledOption).selected } as ArrayList<TitledOption>

        list.forEach { item ->
            BuilderUtils.appendItem(sb, item.value, "", "")
        }
        var res = sb.toString()

        // For non-empty text, a result containing one NetUtils.decodeString value is replaced by
        // another such value. A result ending in a third such value is then passed through
        // StringReverser.cut(1, 0, res).
        if (!TextChecks.isEmptyText("", "", res, res)) {
            if (res.contains(NetUtils.decodeString("", ""), false))
            {
                res = NetUtils.decodeString("", "")
            }
            if (res.endsWith(NetUtils.decodeString("", "")))
                res =
                StringReverser.cut(1, 0, res)

        }
        return res
    }
}
