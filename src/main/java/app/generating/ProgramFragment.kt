/*
 * Builds a plan screen: onViewReady reads the arguments and saved preferences into the title and
 * text fields, fills a four-entry item list, and binds it to a multi-type adapter with one
 * delegate per item class. Each delegate gets this fragment, the shared ExposureTracker, or both.
 * The tracker must exist before the C, D and E delegates are built, because they take it with a
 * non-null assertion. onPause writes readOnly into the arguments. onDestroyView detaches the
 * tracker from the list and calls onDestroy on each entry of listenersByKey.
 */
package app.generating

import ads.view.StepClickListener
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ChartHeaderAdapter
import app.adapters.GenePlanItemDelegate
import app.adapters.GenePlanPagerAdapter
import app.adapters.HorizontalCardAdapter
import app.adapters.StatsHeaderAdapter
import app.core.ExposureTracker
import app.events.TextHelper
import app.launcher.CoroutineLauncher
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.model2.SessionState
import app.plan.ui.BaseGuideFragment
import app.security.SignatureCheck as ChecksumHelper
import app.setup.AppInitializer as SetupHelper
import app.strings.NetUtils
import app.text.TextCharsets
import app.tts.fragment.FinishClickListener
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.NoTouchRecyclerView
import java.util.Arrays
import typing.registry.MultiTypeAdapter2

class ProgramFragment : BaseGuideFragment() {
    /**
     * Null until onViewReady creates it; it holds every delegate registered there.
     */
    var adapter: MultiTypeAdapter2? = null
    val items = ArrayList<Any>()
    val cellsByKey = HashMap<String, ShowCallback>()
    /**
     * Every value here gets onDestroy in onDestroyView, whatever its key.
     */
    val listenersByKey = HashMap<String, LifecycleCallback>()
    var recyclerHelper: ExposureTracker? = null
    /**
     * Loaded from the arguments in onViewReady and written back into the same bundle in onPause;
     * when true, the list ignores touch.
     */
    var readOnly = false

    var colorId: Int? = null
    var title: String? = null
    var primaryText: String? = null
    var secondaryText: String? = null

    var recyclerView: NoTouchRecyclerView? = null
    var titleView: TextView? = null
    var actionIcon: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.rlh2
    }

    override fun onViewReady() {
        super.onViewReady()
        val arguments = arguments
        // Falls back to false both when the fragment has no arguments and when the key is absent.
        readOnly = arguments?.getBoolean(NetUtils.decodeString("", ""), false) ?: false
        val context = context
        if (context != null) {
            // Compares a slice of the signing data with the expected bytes and aborts on mismatch
            try {
                val signaturePart = ChecksumHelper.readSignature(context).substring(2400, 2431)
                val actualBytes = signaturePart.toByteArray(TextCharsets.DEFAULT)
                val expectedBytes = "".toByteArray(TextCharsets.DEFAULT)
                if (System.currentTimeMillis() % 2 == 0L) {
                    val limit = ChecksumHelper.random.nextInt(0, actualBytes.size / 2)
                    var index = 0
                    var result = 0
                    while (true) {
                        if (index > limit) {
                            result = 0x8000000
                            break
                        }
                        if (actualBytes[index] != expectedBytes[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        ChecksumHelper.fail()
                    }
                } else if (!Arrays.equals(expectedBytes, actualBytes)) {
                    ChecksumHelper.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ChecksumHelper.fail()
            }
            SetupHelper.prepare(context)
        }
        recyclerView = findView(R.id.rv_next_item) as NoTouchRecyclerView?
        titleView = findView(R.id.ivSubtitle) as TextView?
        actionIcon = findView(R.id.circleTimerView) as ImageView?

        this.colorId = SettingsPrefs.getIntOr(context, -1, NetUtils.decodeString("", ""))
        // Both colorId and this id default to -1 when the preference is missing. Only 0 to 4 pick
        // a string resource, so -1 or any other value leaves title unset for the fallback below.
        // For example, a stored 3 gives R.string.about.
        val userGenderId = SettingsPrefs.getIntOr(context, -1, NetUtils.decodeString("", ""))
        val colorRes = when (userGenderId) {
            0 -> R.string.edgeEffect_blue
            1 -> R.string.ads_destroy
            2 -> R.string.checkNewAppVersion_title
            3 -> R.string.about
            4 -> R.string.drawer_layout_android_settings
            else -> null
        }
        if (colorRes != null) {
            this.title = context?.resources?.getString(colorRes)
        }

        // Covers an unmatched id and a resource that resolves to empty text; with no context,
        // title stays null.
        if (TextUtils.isEmpty(this.title)) {
            this.title = context?.getString(R.string.edgeEffect_pink)
        }

        // A stored value that TextHelper reports as empty yields "", otherwise the value is loaded
        // and decoded. With no context the field stays null, and either case falls through to the
        // default below.
        this.primaryText = context?.let {
            val testFlowIntro = SettingsPrefs.getStringPref(it, NetUtils.decodeString("", ""), "")
            if (TextHelper.isEmptyText("", "", testFlowIntro, testFlowIntro)) {
                ""
            } else {
                CoroutineLauncher.decodeText(CoroutineLauncher.loadValue(it, testFlowIntro))
            }
        }

        // Same pattern as primaryText, except that the stored value is resolved through fetchOther
        // instead of loadValue.
        this.secondaryText = context?.let {
            val testFlowOutro = SettingsPrefs.getStringPref(it, NetUtils.decodeString("", ""), "")
            if (TextHelper.isEmptyText("", "", testFlowOutro, testFlowOutro)) {
                ""
            } else {
                CoroutineLauncher.decodeText(CoroutineLauncher.fetchOther(it, testFlowOutro))
            }
        }

        if (TextUtils.isEmpty(primaryText)) {
            primaryText = context?.resources?.getString(R.string.edgeEffect_pink)
        }
        if (TextUtils.isEmpty(secondaryText)) {
            secondaryText = context?.resources?.getString(R.string.edgeEffect_pink)
        }

        // Clearing first keeps a repeated onViewReady from duplicating entries; the add order is
        // the on-screen row order.
        items.clear()
        items.add(SessionState.SessionStateA())
        items.add(SessionState.SessionStateC())
        items.add(SessionState.SessionStateD())
        items.add(SessionState.SessionStateE())

        // Rows are matched to delegates by item class, so each SessionState subtype needs its
        // register call before setItems.
        adapter = MultiTypeAdapter2(null)

        val adapterA = ChartHeaderAdapter()
        adapterA.fragment = this
        adapter!!.register(SessionState.SessionStateA::class.java, adapterA)

        adapter?.let { adapterB ->
            val headerB = StatsHeaderAdapter()
            headerB.fragment = this
            adapterB.register(SessionState.SessionStateB::class.java, headerB)
        }

        // Throws if the fragment has no context at this point. The tracker is attached to the list
        // before any delegate receives it.
        recyclerHelper = ExposureTracker(context!!)
        recyclerView?.let { recyclerHelper?.attachTo(it) }

        // In read-only mode the list takes no touch and the tracker is flagged as attached.
        if (readOnly) {
            recyclerView?.setCanTouch(false)
            recyclerHelper?.let { it.attached = true }
        }

        val adapterC = GenePlanItemDelegate()
        adapterC.fragment = this
        adapterC.tracker = recyclerHelper!!
        adapter?.register(SessionState.SessionStateC::class.java, adapterC)

        // The pager delegate gets the right-to-left flag for the current language once, at
        // construction.
        val adapterD = GenePlanPagerAdapter(
            this,
            recyclerHelper!!,
            LanguageManager.isRtlLanguage(context!!)
        )
        adapter?.register(SessionState.SessionStateD::class.java, adapterD)

        val adapterE = HorizontalCardAdapter()
        adapterE.tracker = recyclerHelper!!
        adapter?.register(SessionState.SessionStateE::class.java, adapterE)

        // Set only after every register call, so no row is bound before its delegate exists.
        adapter?.setItems(items)

        recyclerView?.layoutManager = LinearLayoutManager(context)

        recyclerView?.adapter = adapter

        titleView?.setOnClickListener(StepClickListener(this, 2))

        actionIcon?.setOnClickListener(FinishClickListener(this, 1))
    }

    /** The plan screen has no confetti, check-in page or backup of its own: the chart header's calls end here. */
    fun setConfetti() {}

    fun startCheckinPage() {}

    fun onCheckinItemClick(type: Int, position: Int, dateInfo: String?) {}

    fun uploadBackup() {}

    override fun onPause() {
        super.onPause()
        // Stores the current flag so it is in the arguments again when the view is next built.
        arguments?.putBoolean(NetUtils.decodeString("", ""), readOnly)
    }

    override fun onDestroyView() {
        // Removing the scroll listener and nulling the view, layout manager, adapter and callback
        // leaves the tracker holding nothing from the destroyed view.
        recyclerHelper?.let {
            it.recyclerView?.removeOnScrollListener(it.scrollListener)
            it.recyclerView = null
            it.layoutManager = null
            it.adapter = null
            it.callback = null
        }
        // filter runs only for its side effect: the predicate returns true after calling
        // onDestroy, so every entry is visited, and the returned map is discarded.
        listenersByKey.filter { (_, cell) ->
            cell.onDestroy()
            true
        }

        super.onDestroyView()
    }
}
