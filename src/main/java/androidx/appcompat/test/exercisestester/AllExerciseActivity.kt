/*
 * Shows a screen with an up button and a RecyclerView that uses a MultiTypeAdapter and a divider
 * drawable. No item types or items are given to the adapter, and each onCreate shows a "No
 * exercise data found" toast. A Job made in onCreate joins Dispatchers.Main as the coroutine scope
 * and is cancelled in onDestroy.
 */
package androidx.appcompat.test.exercisestester

import face.yoga.exercise.massage.skincare.R
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import androidx.core.content.ContextCompat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job as AdResponseParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

class AllExerciseActivity : ActivityHolder(), CoroutineScope {
    /**
     * The getter calls findViewById on every access, so it only works after setContentView.
     */
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

    /**
     * This reads the lateinit job, so using the scope before onCreate throws
     * UninitializedPropertyAccessException.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private lateinit var job: AdResponseParser
    private val adapter:MultiTypeAdapter = MultiTypeAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = AdResponseParser()
        setContentView(R.layout.mainactivity)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("All Exercise")
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                val drawable = ContextCompat.getDrawable(this@AllExerciseActivity, R.drawable.divaider)
                // The !! throws a NullPointerException if the divider drawable cannot be loaded.
                setDrawable(drawable!!)
            }
        )



            Toast.makeText(this, "No exercise data found", Toast.LENGTH_LONG).show()

    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job also cancels every coroutine launched in this scope.
        job.cancel(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // The home id comes from the up arrow enabled in onCreate; returning true consumes the
            // click.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
