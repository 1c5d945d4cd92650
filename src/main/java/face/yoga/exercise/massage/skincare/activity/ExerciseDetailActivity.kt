/*
 * Shows one exercise through an ActionPlayView with its controls and acts as a CoroutineScope on
 * the main dispatcher tied to job. onCreate creates the job, reads an int extra with -1 as
 * default, and calls finish. onResume, onPause and onDestroy drive the player's play, pause and
 * stop, and onDestroy also cancels the job.
 */
package face.yoga.exercise.massage.skincare.activity

import app.pool.Preconditions2
import app.workout.progress.WorkoutActionRepository
import typing.registry.MultiTypeAdapter2
import base.BaseActivity
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.ui.widget.play.ActionPlayView

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ExerciseDetailActivity : BaseActivity(), CoroutineScope {
    /**
     * Created in onCreate; coroutineContext reads it, so using the scope before onCreate throws.
     */
    lateinit var job: Job
    var actionPlayView: ActionPlayView? = null
    var startView: View? = null
    var shareView: View? = null
    var favoriteView: View? = null
    var closeView: View? = null
    var stepView: View? = null
    var tipView: View? = null
    var muteView: View? = null

    // Never assigned, so reading it throws
    private lateinit var exerciseInfo: Any

    init {
        MultiTypeAdapter2(null)
    }

    /**
     * Coroutines started from this activity run on the main thread and are cancelled together when
     * job is cancelled in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun getLayoutId(): Int = R.layout.activity_exercise_detail2

    override fun initViews() {
        actionPlayView = findViewById(R.id.action_play_view)
        val stepListView: RecyclerView = findViewById(R.id.step_list)
        val titleView: TextView = findViewById(R.id.exercise_title)
        stepView = findViewById(R.id.spec)
        tipView = findViewById(R.id.tip_view)

        startView = findViewById(R.id.start_view)
        shareView = findViewById(R.id.share_view)

        favoriteView = findViewById(R.id.favorite_view)
        closeView = findViewById(R.id.close_view)
        shareView = findViewById(R.id.share_view)
        muteView = findViewById(R.id.mute_view)

        // The player comes from Preconditions2.provider; when the provider is null, the view gets
        // a null player.
        actionPlayView?.player = Preconditions2.provider?.createAdLoader()

        actionPlayView?.let {
            exerciseInfo
        }
        WorkoutActionRepository.cache
        exerciseInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        job = Job()
        intent.getIntExtra(NetUtils.decodeString("", ""), -1)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before the job is cancelled.
        actionPlayView?.stop()
        job.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button acts like back, and the item is still passed to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        actionPlayView?.pause()
    }

    override fun onResume() {
        super.onResume()
        actionPlayView?.play()
    }
}
