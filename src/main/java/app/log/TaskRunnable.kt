/*
 * Runs one of three jobs chosen by mode, casting its three untyped parameters to the types that
 * job needs. Mode 0 writes a log entry with LogWriter.write, in the message, timestamp, tag order
 * CrashHandler also uses. Mode 1 builds item data from an ItemInfo and shows it. Any other mode
 * runs the second Runnable when the Toggle is enabled and the third otherwise.
 */
package app.log

import android.content.Context

import control.Toggle

import display.ItemPresenter

import item.ItemInfo

class TaskRunnable(val firstParam : Any?, val secondParam: Any?, val thirdParam: Any?, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
           0 -> LogWriter.write(
               firstParam as String,
               secondParam as String,
               thirdParam as String
           )

            1 -> {
                val info = secondParam as ItemInfo
                val context = thirdParam as Context
                val data = ItemPresenter.build(
                    firstParam as String, info.key, info.title, info.subtitle, info.description,
                    info.label, info.tag, info.note, info.style, info.extra, info.weight, info.count, info.visible,
                    context
                )
                ItemPresenter.show(context, data)
            }

            else -> if (  (firstParam as Toggle).enabled  ){(secondParam as Runnable).run()} else {(thirdParam as Runnable).run()}
            }
    }

}
