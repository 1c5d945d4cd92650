/*
 * Builds a debug dialog listing playback speeds in a vertical RecyclerView. The dialog itself is
 * passed to FloatListAdapter, so the adapter can act on it. The dialog is cancelable.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cosmetics.list.DebugAdapter
import app.dialog.FloatListAdapter
import app.ui.dialog.ExitDialogBuilder
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DebugActivity

/**
 * 倍速设置弹窗
 */
internal class SpeedDialogClickListener(private val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        val dialog = ExitDialogBuilder(activity).create()
        val rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_debug_speed, null)
        val rvSpeed = rootView.findViewById<RecyclerView>(R.id.rv_speed)!!
        // Speeds run from 0.5 to 1.0 in steps of 0.05, which makes 11 entries.
        val speedValues = arrayListOf(0.5f, 0.55f, 0.6f, 0.65f, 0.7f, 0.75f, 0.8f, 0.85f, 0.9f, 0.95f, 1.0f)
        // The adapter gets the dialog before the dialog is shown, so the same instance is shared.
        val adapter = FloatListAdapter(activity, speedValues, dialog)
        rvSpeed.layoutManager = LinearLayoutManager(activity).apply {
            orientation = RecyclerView.VERTICAL
        }
        rvSpeed.adapter = adapter
        dialog.setCancelable(true)
        // The inflated view, with its list already set up, is attached before show.
        dialog.setView(rootView)
        dialog.show()
    }
}
