/*
 * Shows eleven fixed guide options as a checkable one-column list, restores which ones are
 * selected from a string kept in the fragment arguments, and writes the selection back when the
 * user leaves. onViewReady builds ProblemVo items with type codes 100 to 110. An item starts
 * selected when the saved string contains its label after StringFormatter.join. The items are then
 * handed to a MultiTypeAdapter2 that uses a CheckableDelegate. collectSelectedValues encodes the
 * selection in one place: onPause stores its result in the arguments so a rebuilt view can restore
 * it, and onStateChanged copies it into ScanSettings.source. It reads isSelected from the same
 * ProblemVo objects that the adapter shows.
 */
package app.guide2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CodecSelectorAdapter
import app.carousel.animation.FixedDividerDecoration
import app.events.TextHelper
import app.model2.ProblemVo
import app.model2.ScanSettings
import app.plan.ui.BaseGuideFragment
import app.adapters.CheckableDelegate
import app.strings.NetUtils
import app.ui3.RecyclerSetup
import ads.view.StringReverser
import face.yoga.exercise.massage.skincare.R
import app.format.StringFormatter
import typing.registry.MultiTypeAdapter2
import selection.SelectHolder
import tamper.SignatureGuardB
import app.setup.AppInitializer as CounterStore
import java.util.Arrays

class ListSelectFragment : BaseGuideFragment() {

    override fun getLayoutId(): Int = R.layout.layout_guide_list_select

    var mainView: View? = null
    var emptyLayout: View? = null
    private var recyclerView: RecyclerView? = null
    private var descriptionView: TextView? = null
    private var itemAdapter: MultiTypeAdapter2? = null
    private val itemList = ArrayList<ProblemVo>()

    override fun onViewReady() {
        super.onViewReady()

        context?.let { ctx ->
            // 校验应用签名，不一致时终止
            try {
                // Performs the same check as the other guide pages, on characters 1387 up to 1418.
                // A signature shorter than that throws, and the exception goes to fail().
                val signature = SignatureGuardB.readSignature(ctx).substring(1387, 1418)
                val actual = signature.toByteArray(kotlin.text.Charsets.UTF_8)
                val expected = "".toByteArray(kotlin.text.Charsets.UTF_8)
                // On an even millisecond only bytes 0 to a random end are compared, with end below
                // half the length. On an odd millisecond the whole arrays are compared with
                // Arrays.equals.
                if (System.currentTimeMillis() % 2 == 0L) {
                    val end = SignatureGuardB.random.nextInt(0, actual.size / 2)
                    var index = 0
                    var matched = true
                    while (index <= end) {
                        if (actual[index] != expected[index]) {
                            matched = false
                            break
                        }
                        index++
                    }
                    if (!matched) {
                        SignatureGuardB.fail()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureGuardB.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureGuardB.fail()
            }
            // This runs only when a context is present and after the signature check has returned.
            CounterStore.record(ctx)
        }

        // 初始化视图引用
        mainView = findView(R.id.main_layout)
        recyclerView = findView(R.id.issue_list) as RecyclerView?
        emptyLayout = findView(R.id.empty_layout)
        descriptionView = findView(R.id.description_text) as TextView?

        val initialData = arguments?.getString(NetUtils.decodeString("", ""), "") ?: ""
        // 进入页面时显示
        contentView?.visibility = View.VISIBLE
        // 生成固定 11 条（构造时选中）
        itemList.clear()
        val o1 = getString(R.string.guide_list_item_1)
        // The second argument is the type code, and that code is what collectSelectedValues
        // encodes. Labels 1 to 11 map to 100 to 110. The contains check is case-sensitive because
        // ignoreCase is false.
        itemList.add(
            ProblemVo(
                o1,
                100,
                initialData.contains(StringFormatter.join("", "", o1, "", ""), false)
            )
        )
        val o2 = getString(R.string.guide_list_item_2)
        itemList.add(ProblemVo(o2, 101, initialData.contains(StringFormatter.join("", "", o2, "", ""), false)))

        val o3 = getString(R.string.guide_list_item_3)
        itemList.add(ProblemVo(o3, 102, initialData.contains(StringFormatter.join("", "", o3, "", ""), false)))

        val o4 = getString(R.string.guide_list_item_4)
        itemList.add(ProblemVo(o4, 103, initialData.contains(StringFormatter.join("", "", o4, "", ""), false)))
        val o5 = getString(R.string.guide_list_item_5)
        itemList.add(ProblemVo(o5, 104, initialData.contains(StringFormatter.join("", "", o5, "", ""), false)))
        val o6 = getString(R.string.guide_list_item_6)
        itemList.add(ProblemVo(o6, 105, initialData.contains(StringFormatter.join("", "", o6, "", ""), false)))
        val o7 = getString(R.string.guide_list_item_7)
        itemList.add(ProblemVo(o7, 106, initialData.contains(StringFormatter.join("", "", o7, "", ""), false)))
        val o8 = getString(R.string.guide_list_item_8)
        itemList.add(ProblemVo(o8, 107, initialData.contains(StringFormatter.join("", "", o8, "", ""), false)))
        val o9 = getString(R.string.guide_list_item_9)
        itemList.add(ProblemVo(o9, 108, initialData.contains(StringFormatter.join("", "", o9, "", ""), false)))
        val o10 = getString(R.string.guide_list_item_10)
        itemList.add(ProblemVo(o10, 109, initialData.contains(StringFormatter.join("", "", o10, "", ""), false)))
        val o11 = getString(R.string.guide_list_item_11)
        itemList.add(ProblemVo(o11, 110, initialData.contains(StringFormatter.join("", "", o11, "", ""), false)))

        descriptionView?.text = getString(R.string.guide_list_description)
        val ctx = context

        // 使用 MultiTypeAdapter2 与 CheckableDelegate
        if (ctx != null) {
            recyclerView?.let {
                app.ui3.RecyclerSetup.setupColumns(1, it)
            }
            // The delegate is registered for ProblemVo before items are set, so every item has a
            // delegate when the adapter binds it.
            itemAdapter = MultiTypeAdapter2(null)
            val selectHolder = SelectHolder()
            // The holder gets a reference to this fragment before it is passed to the
            // CheckableDelegate.
            selectHolder.fragment = this
            itemAdapter?.register(ProblemVo::class.java, CheckableDelegate(selectHolder))
            itemAdapter?.items = itemList
            recyclerView?.adapter = itemAdapter
            recyclerView?.let { list ->
                val dp1 = resources.getDimensionPixelSize(R.dimen.dp_1)
                // Adds a divider that is dp_1 pixels thick between rows.
                list.addItemDecoration(app.carousel.animation.FixedDividerDecoration(dp1))
            }
        }

        // Posted so alpha becomes 1 on a later main-thread message, after the list setup above has
        // been applied.
        mainView?.post {
            mainView?.alpha = 1f
        }
    }

    override fun onPause() {
        // 退出当前问题时，一次性存入所选字符串
        arguments?.putString(NetUtils.decodeString("", ""), collectSelectedValues())
        super.onPause()
    }

    override fun onStateChanged(state: ScanSettings) {
        // Skips the update when the fragment is no longer attached or is being removed, so
        // contentView and state are not changed for a page that is going away.
        if (!isAdded || isRemoving || isDetached) return
        // 离开页面时隐藏
        contentView?.visibility = View.INVISIBLE

        // 收集选中
        state.source = collectSelectedValues()
    }

    /**
     * Appends the type code of each selected item in list order. For example, if items 2 and 5 are
     * selected, 101 and then 104 are encoded. With no selection the builder stays empty.
     */
    private fun collectSelectedValues(): String {
        val sb = StringBuilder()
        val selectedItems = itemList.filter { it.isSelected }
        for (item in selectedItems) {
            // 拼装选中项到 source
            CodecSelectorAdapter.appendEncoded(sb, item.type, "", "")
        }
        var source = sb.toString()
        // 结果非空且匹配结尾时截断
        if (!TextHelper.isEmptyText("", "", source, source) && source.endsWith(NetUtils.decodeString("", ""))) {
            source = StringReverser.reverseRange(1, 0, source)
        }
        return source
    }

    companion object {
        const val DEFAULT_POSITION = 0

        init {
            NetUtils.decodeString("", "")
        }
    }
}
