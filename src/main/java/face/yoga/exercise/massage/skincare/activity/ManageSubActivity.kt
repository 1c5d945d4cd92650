/*
 * Shows a screen with a toolbar that has an up button and a top margin tracking the window insets.
 * Below it is a vertical list of four expandable sections, each built from a title string and a
 * body string split into lines. onCreate sets up the toolbar and its insets listener first, then
 * calls initViews to build the list.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.ViewCompat
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.callbacks.ManageSubClickListener
import app.format.StringFormatter
import app.callbacks.ViewClickListener2
import app.cosmetics.list.ExpandableAdapter
import app.cosmetics.list.ExpandableItem
import face.yoga.exercise.massage.skincare.R
import app.ui3.RecyclerSetup

class ManageSubActivity : BaseActivity() {

    companion object {
        @JvmField
        val defaultValue: Int = 0
    }

    var toolbar: Toolbar? = null
    var container: LinearLayout? = null
    var recyclerView: RecyclerView? = null
    override fun getLayoutId(): Int = R.layout.activity_manage_sub

    override fun initViews() {
        recyclerView = findViewById(R.id.recycler_view_sub)
        container = findViewById(R.id.container)
        recyclerView?.let { RecyclerSetup.setLayoutManager(1, it) }


        // Sections appear in the order they are added here, because the adapter is given this list
        // as built.
        val items: MutableList<ExpandableItem> = mutableListOf()
        // This body and the one at the third section are run through StringFormatter with an empty
        // argument array before splitting. Each line of the result becomes one entry of the item.
        ExpandableItem(

            getString(R.string.cancel_content),
            StringFormatter.format(
                arrayOf<Any>(), 1, getString(R.string.cancel_temp_content), "", ""
            ).split("\n")
        ).let {
            items.add(it)
        }
        ExpandableItem(
            getString(R.string.charged),
            getString(R.string.charged_content).split("\n")
        ).let {
            items.add(it)
        }
        ExpandableItem(
            getString(R.string.plan_content),
            StringFormatter.format(
                arrayOf<Any>(), 1, getString(R.string.plan_temp_content), "", ""
            ).split("\n")
        ).let {
            items.add(it)
        }
        ExpandableItem(
            getString(R.string.contact_us),
            getString(R.string.contact_us_content).split("\n")
        ).let {
            items.add(it)
        }

        ExpandableAdapter(items).also { recyclerView?.adapter = it }

        // A tap on the container is handled by ManageSubClickListener, which gets this activity.
        container?.setOnClickListener(ManageSubClickListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar is looked up after super.onCreate, so it is found only if the layout is
        // already inflated by then.
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        toolbar?.setNavigationOnClickListener(ViewClickListener2(this, 1))

        // Requesting insets right after attaching the listener makes it run at once, so the
        // toolbar margin is correct without waiting for an insets change.
        toolbar?.let { toolbarParent ->
            val listener = InsetsListener(toolbarParent, this)
            ViewCompat.setOnApplyWindowInsetsListener(toolbarParent, listener)
            ViewCompat.requestApplyInsets(toolbarParent)
        }

        initViews()

    }

}
