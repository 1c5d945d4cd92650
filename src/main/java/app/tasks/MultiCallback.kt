/*
 * Implements several listener and callback interfaces in one class, and kind decides which type
 * invoke expects. The secondary constructors ignore their arguments and only fix kind at 1 or 4.
 * The insets handler applies the bottom system-bar inset as bottom padding a single time. The
 * companion records an annotation entry and builds a zzfe from a mode.
 */
package app.tasks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.events.EventSink
import app.failure.ErrorCallback
import app.media.CallbackRegistry
import app.playback.ButtonEvents
import app.player.ListenerRegistry
import app.events.EventSink.Listener as Listener
import com.google.android.gms.internal.mlkit_vision_barcode.zzfa
import com.google.android.gms.internal.mlkit_vision_barcode.zzfe
import java.util.Collections

class MultiCallback(val kind: Int) :
    Listener,
    ListenerRegistry.Listener,
    OnApplyWindowInsetsListener,
    CallbackRegistry.Callback2,
    ErrorCallback {

    constructor(clientEvents: EventSink.Listener, flagAsEvent: Int) : this(1)
    constructor(gsiEvents: ButtonEvents.Listener, optionalEvent: Boolean) : this(4)

    override fun apply(input: Any?): Any? {
        val rectList = input as List<*>?
        return null
    }

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // 7 = system bars
        val bottom = windowInsetsCompat.getInsets(7).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        // Because the listener is cleared after the first dispatch, later inset changes no longer
        // update the padding. Left, top and right padding keep their existing values.
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
        return windowInsetsCompat
    }

    override fun onError(exception: Exception?) {}

    override fun invoke(source: Any) {
        // Kind 1 expects an EventSink. Every other kind, including 4 from the ButtonEvents
        // constructor, expects ButtonEvents, and a source of the wrong type throws
        // ClassCastException.
        when (kind) {
            1 -> source as EventSink
            else -> source as ButtonEvents
        }
    }

    companion object {
        @JvmStatic
        fun buildAnnotation(annotation_cls: zzfe, annotations: HashMap<Any?, Any?>, ann: zzfe, map: HashMap<Any?, Any?>, mode: Int): zzfe {
            // The entry is keyed by the Java class of annotation_cls's annotation type, so it
            // replaces any earlier value stored under that key.
            annotations[annotation_cls.annotationClass.java] = ann
            Collections.unmodifiableMap(HashMap(map))
            val builder = zzfa()
            builder.zza(mode)
            return builder.zzb()
        }
    }
}
