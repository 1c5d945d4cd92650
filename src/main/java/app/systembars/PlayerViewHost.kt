package app.systembars

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import d1.F_2
import d1.t_2
import app.ui7.I_2
import y7.Q_2
import y7.S_2
import y7.v_2
import y7.w_2
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Arrays
import java.util.UUID

/**
 * Pads a view's bottom by the system bar insets once and then removes itself.
 * Also rebuilds DRM settings from a bundle and reports a player release timeout
 * to a player listener.
 */
class PlayerViewHost : OnApplyWindowInsetsListener, d1.g_2.a_2, g1.m_2.a_2 {

    override fun c(bundle: Bundle): d1.g_2 {
        val requireString = bundle.getString(t_2.d_2.i)!!
        val itemId = UUID.fromString(requireString)
        val uri1 = bundle.getParcelable<Uri>(t_2.d_2.j)
        val headersBundle = bundle.getBundle(t_2.d_2.k)
        val bundle1 = headersBundle ?: Bundle.EMPTY
        var headers: w_2 = S_2.g
        if (bundle1 !== Bundle.EMPTY) {
            val keys = HashMap<String, String>()
            if (bundle1 !== Bundle.EMPTY) {
                for (s in bundle1.keySet()) {
                    val s1 = bundle1.getString(s)
                    if (s1 != null) {
                        keys[s] = s1
                    }
                }
            }
            headers = w_2.b(keys)
        }
        val boolean1 = bundle.getBoolean(t_2.d_2.l, false)
        val boolean2 = bundle.getBoolean(t_2.d_2.m, false)
        val boolean3 = bundle.getBoolean(t_2.d_2.n, false)
        val integers = bundle.getIntegerArrayList(t_2.d_2.o)
        val immutableList = v_2.j(integers ?: ArrayList<Int>())
        val bytes = bundle.getByteArray(t_2.d_2.p)
        val playerArgs = t_2.d_2.a_2(0)
        playerArgs.a = itemId
        playerArgs.c = S_2.g
        playerArgs.g = Q_2.e
        playerArgs.b = uri1
        playerArgs.c = w_2.b(headers)
        playerArgs.d = boolean1
        playerArgs.f = boolean3
        playerArgs.e = boolean2
        playerArgs.g = v_2.j(immutableList)
        playerArgs.h = if (bytes != null) Arrays.copyOf(bytes, bytes.size) else null
        return t_2.d_2(playerArgs)
    }

    override fun invoke(obj: Any?) {
        val configConsumer = obj as F_2
        val errorEvent = k1.m_2(2, I_2("Player release timed out."), 1003)
        configConsumer.l(errorEvent)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsetsIgnoringVisibility(7)
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
        // Applied once: the listener removes itself.
        ViewCompat.setOnApplyWindowInsetsListener(v, null)
        return insets
    }

    companion object {

        @JvmStatic
        fun inflateView(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
            LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
    }

}
