/*
 * Binds a training plan row. Three horizontal CheckTouchRecyclerView slots get spacing, slot touch
 * listeners and adapters over the holder's lists. A background load task starts, and a DelayedTask
 * is posted one second later on the holder's main-looper handler. Unlike GenePlanItemDelegate, it
 * always shows calAchFrame and takes its ExposureTracker through the constructor, so nothing has
 * to be set before binding.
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
import app.locale.util.CompatUtils
import app.model2.SessionState
import app.strings.NetUtils
import app.tasks.DelayedTask
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.CheckTouchRecyclerView
import typing.registry.BaseRecyclerAdapter
import ui.recycler.Listener
import app.adapters.TouchStartPListener2 as TrainingSlotOneListener
import app.adapters.TouchStartQListener2 as TrainingSlotTwoListener
import app.adapters.TouchStartRListener2 as TrainingSlotThreeListener
import app.adapters.LoadWorkoutListsTask as CourseDetail

class TrainingPlanDelegate(
    val genePlanMgr: ExposureTracker,
) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        // The holder must be a TrainingViewHolder and the item a SessionState; other types throw
        // ClassCastException.
        val viewHolder = holder as TrainingViewHolder
        val item = item as SessionState
        val mgr = genePlanMgr
        val startSeatLayout = viewHolder.itemView.findViewById<View>(R.id.calAchFrame)
        val itemsContainer = viewHolder.itemView.findViewById<CheckTouchRecyclerView>(R.id.slot_one_choice)
        val pictureContainer = viewHolder.itemView.findViewById<CheckTouchRecyclerView>(R.id.slot_two_choice)
        val homeworkContainer = viewHolder.itemView.findViewById<CheckTouchRecyclerView>(R.id.slot_three_choice)
        // calAchFrame is made visible for every item.
        startSeatLayout?.setVisibility(View.VISIBLE)
        itemsContainer.setLayoutManager(LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL,
                false))
        pictureContainer.setLayoutManager(LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL,
                false))
        homeworkContainer.setLayoutManager(LinearLayoutManager(viewHolder.itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false))
        val res = holder.itemView.getResources()
        // Converts three_dp to whole pixels; one ListSpacingDecoration with this size is shared by
        // all three slots.
        val space = res.getDimension(R.dimen.three_dp).toInt()
        val sli = ListSpacingDecoration(space)
        startSeatLayout?.setVisibility(View.VISIBLE)
        // The holder fields are filled before the listeners and tasks built below receive the
        // holder.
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
        // Each slot gets its own listener, built from the tracker and this holder.
        itemsContainer.setCallBack(TrainingSlotOneListener(mgr, viewHolder))
        pictureContainer.setCallBack(TrainingSlotTwoListener(mgr, viewHolder))
        homeworkContainer.setCallBack(TrainingSlotThreeListener(mgr, viewHolder))
        // Hands a LoadWorkoutListsTask for this holder to CompatUtils.runInBackground, with 31 as
        // the second argument.
        CompatUtils.runInBackground(CourseDetail(viewHolder.itemView.getContext(), viewHolder), 31)
        // DelayedTask with kind 1 runs on the main thread after 1000 ms; each bind posts one more.
        viewHolder.handler.postDelayed(DelayedTask(1, viewHolder, mgr), 1000)
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        // Inflates item_training_plan without attaching it to the parent.
        val view = inflater.inflate(R.layout.item_training_plan, group, false)
        return TrainingViewHolder(view)
    }

    class TrainingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The recycler and adapter fields stay null until bind fills them; the item lists exist
         * from construction.
         */
        @JvmField var firstRecycler: CheckTouchRecyclerView? = null
        @JvmField var secondRecycler: CheckTouchRecyclerView? = null
        @JvmField var thirdRecycler: CheckTouchRecyclerView? = null

        @JvmField val firstItems: ArrayList<Any> = ArrayList()
        @JvmField var firstAdapter: ItemAdapter? = null

        @JvmField val secondItems: ArrayList<Any> = ArrayList()
        @JvmField var secondAdapter: ItemAdapter? = null

        @JvmField val thirdItems: ArrayList<Any> = ArrayList()
        @JvmField var thirdAdapter: ItemAdapter? = null

        /**
         * AnimationRunnable kind 0 calls trigger() on firstTask when it is set.
         */
        @JvmField var firstTask: Listener? = null
        @JvmField var secondTask: Listener? = null
        @JvmField var thirdTask: Listener? = null

        /**
         * Posted runnables run on the UI thread and skip the callback; plain messages go on to
         * Handler.handleMessage because the callback returns false.
         */
        @JvmField val handler: Handler = Handler(Looper.getMainLooper(), TrainingNoOpCallback())

        class TrainingNoOpCallback : Handler.Callback {
            // Returning false marks the message as not handled here.
            override fun handleMessage(msg: Message): Boolean {
                // do nothing here
                return false
            }
        }
    }
}
