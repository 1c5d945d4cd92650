/*
 * Shows a pause screen that closes with a result code telling the caller which choice was made:
 * 1000 for restart, 1001 for quit and 1002 for resume. onContentReady binds the views and
 * registers the activity itself as the click listener for five views, and onClick routes each
 * click by view id. onConfigurationChanged resizes the pause title for the new orientation and
 * reapplies the pause layout's constraints to the root, using views that onContentReady must
 * already have bound.
 */
package com.google.android.ui

import face.yoga.exercise.massage.skincare.R
import app.ui9.BaseLayoutActivity
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

open class BasePause3DActivity : BaseLayoutActivity(), View.OnClickListener {

    lateinit var backIv: ImageView

    lateinit var restartTv: TextView

    lateinit var quitTv: TextView

    lateinit var resumeTv: TextView

    lateinit var feedBackTv: TextView

    lateinit var pauseTv: TextView

    lateinit var rootLy: ConstraintLayout


    final override fun getLayoutId(): Int {
        return R.layout.activity_pause_3d
    }

    final override fun onContentReady() {
        restartTv = findViewById(R.id.tv_restart)
        quitTv = findViewById(R.id.tv_quit)
        resumeTv = findViewById(R.id.tv_resume)
        backIv = findViewById(R.id.iv_back)
        feedBackTv = findViewById(R.id.tv_feed_back)
        rootLy = findViewById(R.id.ly_root)
        pauseTv = findViewById(R.id.tv_pause)
        restartTv.setOnClickListener(this)
        quitTv.setOnClickListener(this)
        resumeTv.setOnClickListener(this)
        backIv.setOnClickListener(this)
        feedBackTv.setOnClickListener(this)
    }

    /**
     * The back image finishes without calling setResult, and the feedback text has no branch, so a
     * click on it does nothing here.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Ids other than the four listed fall through with no effect.
        when(v.id){

            R.id.tv_restart -> {
                setResult(1000)
                finish()
            }

            R.id.tv_quit -> {
                setResult(1001)
                finish()
            }

            R.id.tv_resume -> {
                setResult(1002)
                finish()
            }

            R.id.iv_back -> finish()
        }

    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pauseTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
        } else {
            pauseTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
        }
        // Cloning constraints from the same layout resource restores that layout's declared
        // constraints on rootLy after the size change.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this, R.layout.activity_pause_3d)
        constraintSet.applyTo(rootLy)
    }
}
