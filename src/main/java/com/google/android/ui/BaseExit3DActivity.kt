/*
 * Shows an exit-confirmation screen whose buttons all close the activity through finishWithResult,
 * with result code 301 or 300. onContentReady binds the views, stores the intent's "event_param"
 * extra in eventParam (empty when absent), logs an "expose_quit" event and wires the click
 * handlers. Subclasses cannot replace the layout or this setup, because both methods are final. On
 * rotation, onConfigurationChanged resizes and realigns the pause and tip texts and reapplies
 * constraints to the root layout, so it relies on onContentReady having bound those lateinit views
 * first.
 */
package com.google.android.ui

import face.yoga.exercise.massage.skincare.R
import app.ui9.BaseLayoutActivity
import android.content.res.Configuration
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.core.EventLogger

open class BaseExit3DActivity : BaseLayoutActivity() {
    final override fun getLayoutId(): Int {
        return R.layout.activity_exit_3d
    }

    lateinit var rootLy : ConstraintLayout
    lateinit var pauseTv : TextView
    lateinit var tipTv : TextView
    lateinit var feedBackTv : TextView

    final override fun onContentReady() {

        val backIv = findViewById<View>(R.id.iv_back) as ImageView
        rootLy = findViewById(R.id.ly_root)
        pauseTv = findViewById(R.id.tv_pause)
        tipTv = findViewById(R.id.tv_tip)
        feedBackTv = findViewById(R.id.tv_feed_back)
        eventParam = intent.getStringExtra("event_param")?:""
        EventLogger.logEvent(this, "expose_quit", "")

        // The again button, the feedback text and the view with id 2131364826 pass true (301); the
        // quit button and the view with id 2131365043 pass false (300).
        findViewById<View>(R.id.tv_again).setOnClickListener {
            finishWithResult(true)
        }
        findViewById<View>(2131365043).setOnClickListener {
            finishWithResult(false)
        }
        findViewById<View>(2131364826).setOnClickListener {
            finishWithResult(true)
        }
        findViewById<View>(R.id.tv_quit).setOnClickListener {
            finishWithResult(false)
        }
        // OR-ing keeps the text's existing paint flags and only adds the underline.
        feedBackTv.paintFlags = feedBackTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        feedBackTv.setOnClickListener {
            finishWithResult(true)
        }


    }

    var eventParam : String = ""

    /**
     * Maps true to result code 301 and false to 300 before finishing, so the caller receives one
     * of those two codes.
     */
    fun finishWithResult(quit: Boolean) {
        setResult(if (quit) 301 else 300)
        finish()
    }

    /**
     * Joins mode and eventParam with "->": mode 2 with eventParam "abc" gives "2->abc", and with
     * an empty eventParam it gives "2->".
     */
    fun buildResultKey(mode: Int): String {
        return mode.toString() + "->" + eventParam
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pauseTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
            pauseTv.setGravity(Gravity.CENTER)
            tipTv.setGravity(Gravity.CENTER)
        } else {
            pauseTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
            pauseTv.setGravity(Gravity.LEFT)
            tipTv.setGravity(Gravity.LEFT)
        }
        // A fresh ConstraintSet cloned from a layout resource replaces rootLy's current
        // constraints after the text changes.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this, 2131559115)
        constraintSet.applyTo(rootLy)
    }

    companion object {
        const val defaultValue = 0
    }
}
