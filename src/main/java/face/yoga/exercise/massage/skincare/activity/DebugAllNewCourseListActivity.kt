/*
 * Shows a list of strings passed in through the launching intent, one row per entry, in a
 * RecyclerView with a divider between rows. onCreate sets up the action bar with an up arrow and
 * attaches a MultiTypeAdapter2. It then registers a TextItemDelegate for String items and hands
 * the split extra to the adapter.
 */
package face.yoga.exercise.massage.skincare.activity

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.core.content.ContextCompat
import face.yoga.exercise.massage.skincare.R
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import typing.registry.MultiTypeAdapter2
import app.strings.NetUtils
import app.ui3.RecyclerSetup

class DebugAllNewCourseListActivity : ActivityHolder() {
    private var recyclerView: RecyclerView? = null
    private val adapter = MultiTypeAdapter2(null)
    private val items: MutableList<Any?> = ArrayList<Any?>()

    companion object {
        val DEFAULT_VALUE = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_new_courses_list)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setTitle(NetUtils.decodeString("", ""))
        }

        recyclerView = findViewById<RecyclerView>(R.id.rv_courses)
        recyclerView?.let { RecyclerSetup.setup(1, it) }
        if (recyclerView != null) {
            recyclerView!!.adapter = adapter
        }

        var dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)

        // The !! throws if the divider drawable cannot be loaded.
        var drawable = ContextCompat.getDrawable(this, R.drawable.shape_list_divider)!!

        dividerItemDecoration.setDrawable(drawable)

        recyclerView?.addItemDecoration(dividerItemDecoration)

        // Read all items from intent.
        val list = intent.getStringExtra(NetUtils.decodeString("", "")).let {
            // it is null when the extra is missing, and the elvis below turns that into an empty
            // list, so the screen shows no rows.
            it?.split(NetUtils.decodeString("", ""))
        } ?: emptyList()

        items.addAll(list)

        // The String delegate is registered before the items are set, so the adapter can resolve a
        // view type for each entry.
        adapter.register(String::class.java, TextItemDelegate())
        adapter.items = list
    }
}
