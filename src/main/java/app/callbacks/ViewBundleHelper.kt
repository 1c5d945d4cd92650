package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.strings.NetUtils

internal class ViewBundleHelper : d1.g_2.a_2, M4.g_2.a_2 { 
    override fun c_5(bundle: Bundle): M4.g_2 {
        val parcelableArrayList = bundle.getParcelableArrayList<Parcelable>(q5.a_2.h)
        val trackGroupArray = if ((parcelableArrayList == null)) emptyArray<q5.a_2.a_3>() else Array(parcelableArrayList.size, { q5.a_2.a_3.q.c_5(parcelableArrayList[it] as Bundle) as q5.a_2.a_3 })
        val v = bundle.getLong(q5.a_2.i, 0L)
        val defaultValue = bundle.getLong(q5.a_2.j, -9223372036854775807L)
        val v2 = bundle.getInt(q5.a_2.k, 0)
        return q5.a_2(trackGroupArray, v, defaultValue, v2)
    }

    override fun c(bundle: Bundle): d1.g_2 {
        A1.t_2.e(bundle.getInt(d1.I_2.a, -1) == 0)
        if (bundle.getBoolean(d1.q_2.e, false)) {
            return d1.q_2(bundle.getBoolean(d1.q_2.f, false))
        }
        return d1.q_2()
    }

    companion object {
        @JvmStatic
        fun inflateView(viewGroup: ViewGroup, context: String, i: Int, viewGroup2: ViewGroup?, z: Boolean): View =
                LayoutInflater.from(viewGroup.context).inflate(i, viewGroup2, z)

        @JvmStatic
        fun formatString(objArr: Array<out Any?>, intValue: Int, str: String, p3: String, p4: String): String {
            val objCopyOfRange = objArr.copyOf(intValue)
            val strFormat = String.format(str, *objCopyOfRange)
            NetUtils.decode(p3, p4)
            return strFormat
        }
    }
}
