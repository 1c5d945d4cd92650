/*
 * Forwards a finished PixelCopy result code, together with the stored result and callback, to
 * Qa_2.a.
 */
package app.callback2

import android.view.PixelCopy

import com.inmobi.media.Qa_2

class PixelCopyListener(val result: Any, val callback: Qa_2) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(copyResult: Int) {
        Qa_2.a(result, callback, copyResult)
    }
}
