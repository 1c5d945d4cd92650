/*
 * Binds a gene plan row. The row gets three horizontal CheckTouchRecyclerView slots, each with
 * spacing, a touch callback and an adapter over the holder's own list. It starts a background load
 * for the holder and points the shared ExposureTracker at the three slots. tracker and fragment
 * are assigned from outside and must be set before the first bind. bind also stores a
 * ShowViewCallback and a DestroyCallback in the fragment's keyed maps, so the fragment can reach
 * the bound holder through them.
 */
package app.adapters

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter as ItemAdapter
import app.core.ExposureTracker
import app.generating.ProgramFragment
import app.locale.util.CompatUtils
import app.model2.SessionState
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.CheckTouchRecyclerView
import typing.registry.BaseRecyclerAdapter
import ui.recycler.Listener
import app.adapters.ShowViewCallback as DayPicker
import app.adapters.DestroyCallback as GeneViewBinder
import app.adapters.TouchStartPListener as EnergyClickListener
import app.adapters.TouchStartQListener as CalendarModel
import app.adapters.TouchStartRListener as ArticleCardHolder
import app.adapters.WorkoutTask as GeneLoadTask
import app.adapters.ScrollStateCallback as CosmeticListFragment

class GenePlanItemDelegate : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
    /**
     * lateinit: reading it in bind before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tracker: ExposureTracker
    lateinit var fragment: ProgramFragment

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        val viewHolder = holder as GenePlanViewHolder
        // The item must be a SessionState.SessionStateC; any other type throws ClassCastException.
        val item = item as SessionState.SessionStateC
        val mgr = tracker
        val del = fragment
        val startSeatLayout = viewHolder.itemView.findViewById<View>(R.id.calAchFrame)
        val itemsContainer = viewHolder.itemView.findViewById<CheckTouchRecyclerView>(R.id.slot_one_choice)
        val pictureContainer = viewHolder.itemView.findViewById<CheckTouchRecyclerView>(R.id.slot_two_choice)
        val homeworkContainer = viewHolder.itemView.findViewById<CheckTouchRecyclerView>(R.id.slot_three_choice)

        // calAchFrame is shown only for a read-only fragment; otherwise its visibility is left as
        // it was.
        if (del.readOnly) {
            startSeatLayout?.setVisibility(View.VISIBLE)
        }

        itemsContainer.setLayoutManager(LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL,
                false))
        pictureContainer.setLayoutManager(LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL,
                false))
        homeworkContainer.setLayoutManager(LinearLayoutManager(viewHolder.itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false))
        val res = holder.itemView.getResources()
        // Converts three_dp to pixels and drops any fraction; one decoration with this spacing is
        // shared by all three slots.
        val space = res.getDimension(R.dimen.three_dp).toInt()
        val sli = GridSpacingDecoration(space)
        val cellKey = NetUtils.decodeString("", "")
        val cell = DayPicker(startSeatLayout, viewHolder, mgr)
        // Registers the cell on the fragment under a key produced by NetUtils.decodeString.
        del.cellsByKey.put(cellKey, cell)
        val listenerKey = NetUtils.decodeString("", "")
        val taskEntry = GeneViewBinder(viewHolder)
        del.listenersByKey.put(listenerKey, taskEntry)
        // These fields are filled here, before they are read back below, so the tracker receives
        // these recyclers and not null.
        viewHolder.firstRecycler = itemsContainer
        viewHolder.secondRecycler = pictureContainer
        viewHolder.thirdRecycler = homeworkContainer
        itemsContainer.addItemDecoration(sli)
        pictureContainer.addItemDecoration(sli)
        homeworkContainer.addItemDecoration(sli)
        // Each adapter is built over the matching holder list.
        viewHolder.firstAdapter = ItemAdapter(viewHolder.firstItems)
        viewHolder.secondAdapter = ItemAdapter(viewHolder.secondItems)
        viewHolder.thirdAdapter = ItemAdapter(viewHolder.thirdItems)
        // Each slot gets its own touch listener, built from the tracker and this holder.
        itemsContainer.setCallBack(EnergyClickListener(mgr, viewHolder))
        pictureContainer.setCallBack(CalendarModel(mgr, viewHolder))
        homeworkContainer.setCallBack(ArticleCardHolder(mgr, viewHolder))
        // Hands a WorkoutTask for this holder to CompatUtils.runInBackground, with 31 as the
        // second argument.
        CompatUtils.runInBackground(GeneLoadTask(viewHolder.itemView.getContext(), viewHolder), 31)
        val firstList = viewHolder.firstRecycler
        val secondList = viewHolder.secondRecycler
        val thirdList = viewHolder.thirdRecycler
        val onClick = CosmeticListFragment(mgr, viewHolder)
        // Points the shared tracker at this holder's three lists and at a ScrollStateCallback
        // built for it; every later bind assigns these again.
        mgr.firstList = firstList
        mgr.secondList = secondList
        mgr.thirdList = thirdList
        mgr.callback = onClick
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        // Inflates item_gene_plan without attaching it, because the RecyclerView adds the row
        // itself.
        val view = inflater.inflate(R.layout.item_gene_plan, group, false)
        return GenePlanViewHolder(view)
    }

    class GenePlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            // Plan ids that get special handling.
            @JvmStatic
            fun isSpecialId(codeId: Long): Boolean {
                // True for exactly the seven ids listed and false for every other value; for
                // example, 1890 gives true and 1889 gives false.
                return (codeId == 1890L ||
                        codeId == 1888L ||
                        codeId == 1896L ||
                        codeId == 1897L ||
                        codeId == 1898L ||
                        codeId == 1884L ||
                        codeId == 1297L)
            }
        }

        /**
         * One recycler, item list and adapter per slot; the recycler and adapter fields stay null
         * until bind fills them.
         */
        @JvmField var firstRecycler: CheckTouchRecyclerView? = null
        @JvmField var secondRecycler: CheckTouchRecyclerView? = null
        @JvmField var thirdRecycler: CheckTouchRecyclerView? = null
        @JvmField val firstItems: ArrayList<Any> = ArrayList()
        @JvmField var firstAdapter: ItemAdapter? = null
        @JvmField var secondAdapter: ItemAdapter? = null
        @JvmField val secondItems: ArrayList<Any> = ArrayList()
        @JvmField val thirdItems: ArrayList<Any> = ArrayList()
        /**
         * Runnables posted to this main-looper handler run on the UI thread and skip the callback.
         * Plain messages reach the callback, which returns false, so Handler.handleMessage also
         * receives them.
         */
        @JvmField val handler: Handler = Handler(Looper.getMainLooper(), NoOpHandlerCallback())
        @JvmField var thirdAdapter: ItemAdapter? = null
        /**
         * TaskRunnable kind 0 calls trigger() on secondTask when it is set.
         */
        @JvmField var firstTask: Listener? = null
        @JvmField var secondTask: Listener? = null
        @JvmField var thirdTask: Listener? = null

        class NoOpHandlerCallback : Handler.Callback {
            /**
             * Returning false marks the message as not handled here.
             */
            override fun handleMessage(msg: Message): Boolean {
                // do nothing.
                return false
            }
        }

    }
}
