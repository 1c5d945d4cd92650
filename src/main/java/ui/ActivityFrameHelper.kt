package ui

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import face.yoga.exercise.massage.skincare.R

/** The frame of a plain page: its toolbar, with an up arrow that closes the page. */
object ActivityFrameHelper {
    fun initBackToolbar(activity: AppCompatActivity) {
        val toolbar: Toolbar = activity.findViewById(R.id.toolbar)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { activity.finish() }
    }
}
