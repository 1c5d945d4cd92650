/*
 * Implements several unrelated callback interfaces in one class and offers static helpers.
 * createRegion builds a Region by reflection and records it in a list, buildLabel and
 * appendEncoded assemble text, c_5 rebuilds a p5.F_2 from a bundle, create returns a z8.b_2 from a
 * container dependency and a lazily shared z8.c_2, and invoke only casts its listener.
 */
package app.callbacks

import android.os.Bundle
import com.amazonaws.regions.Region
import java.util.ArrayList
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import app.strings.NetUtils

class DauTracker : k5.g_2.a_2, ListenerSet.Event<Any>, M4.g_2.a_2, ComponentFactory<Any> {

    companion object {
        @JvmStatic
        fun createRegion(id: String, name: String, list: ArrayList<Region>): Region {
            // The (String, String) constructor is fetched by reflection and made accessible so it
            // can be called even if not public; without that signature getDeclaredConstructor
            // throws NoSuchMethodException.
            val r = Region::class.java.getDeclaredConstructor(String::class.java, String::class.java)
                .apply { isAccessible = true }.newInstance(id, name)
            list.add(r)
            return r
        }

        @JvmStatic
        fun buildLabel(id: Int, prefix: String, suffix: String): StringBuilder {
            // For example, id 3 with prefix "a" and suffix "b" yields a3b.
            return StringBuilder(prefix).append(id).append(suffix)
        }

        @JvmStatic
        fun appendEncoded(
            decodeKey: String?,
            decodeSalt: String?,
            value: String,
            text: String,
            output: StringBuilder
        ) {
            output.append(NetUtils.decodeString(text, ""))
        }
    }

    override fun a(
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int
    ): Boolean {
        // Returns false for every combination of arguments.
        return false
    }

    override fun c_5(inputData: Bundle): M4.g_2 {
        @Suppress("DEPRECATION")
        val list = inputData.getParcelableArrayList<Bundle>(p5.F_2.e)
        // A bundle without that list yields a no-argument p5.F_2; otherwise the bundles are
        // converted by D5.b_2.a with p5.E_2.h and passed as varargs.
        return if (list == null) p5.F_2()
        else p5.F_2(*D5.b_2.a<p5.E_2>(p5.E_2.h, list).toTypedArray())
    }

    override fun create(
        container: ComponentContainer
    ): Any {
        val evt = container.get(Qualified.unqualified(z8.d_2::class.java))
        // Double-checked locking: the shared field is read without the lock, then re-read inside
        // synchronized so racing threads create at most one z8.c_2.
        var res = z8.c_2.b
        if (res == null) {
            synchronized(z8.c_2::class.java) {
                res = z8.c_2.b
                if (res == null) {
                    res = z8.c_2()
                    z8.c_2.b = res
                }
            }
        }
        return z8.b_2(evt, res)
    }

    override fun invoke(listener: Any) {
        // Nothing is called on the listener; the cast only throws ClassCastException for a
        // listener of another type.
        listener as AnalyticsListener
    }
}
