/*
 * Shows a scrollable list of exercises separated by dividers, with an up arrow in the action bar,
 * and records a page-view event when it is created. The activity is also its own coroutine scope.
 * onCreate creates a Job, coroutineContext joins that Job with the main dispatcher, and onDestroy
 * cancels it, so coroutines started in this scope with that Job end when the activity ends.
 */
package face.yoga.exercise.massage.skincare.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.strings.NetUtils
import app.ui3.RecyclerSetup
import face.yoga.exercise.massage.skincare.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.tracking.EventTracker as PageTracker
import typing.registry.MultiTypeAdapter2
import kotlin.coroutines.CoroutineContext

class AllExerciseActivity : AppCompatActivity(), CoroutineScope {
    /**
     * This is the parent Job of the coroutine scope. It is lateinit, so coroutineContext must not
     * be read before onCreate assigns it.
     */
    lateinit var viewModel: Job

    private var rv: RecyclerView? = null
    /**
     * The adapter is created with null and attached to the list in onCreate. No items are set
     * here.
     */
    private val adapter: MultiTypeAdapter2 = MultiTypeAdapter2(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = Job()
        setContentView(R.layout.activity_all_exercise)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = NetUtils.decodeString("", "")

        rv = findViewById(R.id.rvAll)
        rv?.let {
            RecyclerSetup.setup(1, it)
        }
        rv?.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be loaded, and that aborts onCreate.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_rv_divider_rec7)!!)
        rv?.addItemDecoration(dividerItemDecoration)

        PageTracker.track(this, NetUtils.decodeString("", ""), javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancel(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The action bar's up arrow acts like back. Returning true tells the framework the
                // event was handled.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + viewModel

}
