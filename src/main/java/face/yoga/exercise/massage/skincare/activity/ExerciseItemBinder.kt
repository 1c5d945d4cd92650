/*
 * Binds ExerciseVo items into RecyclerView rows through a BaseRecyclerAdapter subclass, and
 * listens for lifecycle resume, pause and destroy events as a LifecycleObserver. createViewHolder
 * inflates the item layout into an ItemViewHolder. That holder's constructor looks up the optional
 * play view and the name text. bind then fills the name text and sets a click listener on the row.
 */
package face.yoga.exercise.massage.skincare.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.NoOpClickListener2
import app.pool.Preconditions2
import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.avo.ExerciseVo
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class ExerciseItemBinder : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>(), LifecycleObserver {

    init {
        throw NullPointerException()
    }

    /**
     * Holds the row's views. playView is nullable because the layout may have no view with that
     * id, and a player is attached only when the view exists.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val playView: ActionPlayView?
        val nameText: TextView

        init {
            playView = view.findViewById(R.id.play_view)
            if (playView != null) {
                // The player comes from Preconditions2.playerProvider, so it stays null when that
                // provider is null.
                playView.player = Preconditions2.playerProvider?.createAdLoader()
            }
            nameText = view.findViewById(R.id.name_text)
        }
    }

    override fun bind(holder: RecyclerView.ViewHolder?, data: Any?) {
        // Both casts assume the holder came from createViewHolder and the data is an ExerciseVo;
        // any other type throws ClassCastException.
        val itemHolder = holder as ItemViewHolder
        val item = data as ExerciseVo
        // The label joins id and name with a hyphen, for example id 3 and name Smile give
        // "3-Smile".
        itemHolder.nameText.text = "${item.id}-${item.name}"
        itemHolder.itemView.setOnClickListener(NoOpClickListener2())
        throw NullPointerException()
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // the parent.
        val holder = ItemViewHolder(inflater.inflate(R.layout.item_exercise, parent, false))
        if (holder.playView != null) {
            throw NullPointerException()
        }
        return holder
    }


    /* Android Lifecycle */

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        throw NullPointerException()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        throw NullPointerException()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        throw NullPointerException()
    }
}
