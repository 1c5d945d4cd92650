package app.callbacks

import android.os.Bundle
import com.amazonaws.regions.Region
import java.util.ArrayList

class DauTracker : k5.g_2.a_2, g1.m_2.a_2, M4.g_2.a_2, Q7.f_2 {

    companion object {
        @JvmStatic
        fun createRegion(id: String, name: String, list: ArrayList<Region>): Region {
            val r = Region(id, name)
            list.add(r)
            return r
        }

        @JvmStatic
        fun buildLabel(id: Int, prefix: String, suffix: String): StringBuilder {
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
            output.append(Hf.b_2.f(text))
        }
    }

    override fun a(
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int
    ): Boolean {
        return false
    }

    override fun c_5(inputData: Bundle): M4.g_2 {
        val list = inputData.getParcelableArrayList<Bundle>(p5.F_2.e)
        return if (list == null) p5.F_2()
        else p5.F_2(*D5.b_2.a(p5.E_2.h, list).toTypedArray())
    }

    override fun e(
        container: Q7.A_2
    ): Any {
        val evt = container.b(Q7.z_2.a(z8.d_2::class.java))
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
        listener as l1.b_2
    }
}
