/*
 * The constructor chosen fixes a kind code of 0, 1 or 3 that steers invoke's cast; the object also
 * restores a value from a bundle.
 */
package app.ui3

import android.os.Bundle
import M4.g_2
import app.strings.StringDecoder
import kotlin.jvm.internal.Intrinsics

class TrainingSlotThreeListener private constructor(val kind: Int) : g_2.a_2, D5.p_2.a_2, g1.m_2.a_2 {

    constructor() : this(0)

    constructor(index: Int, time: Long, eventTime: N4.b_2.a_2) : this(1)

    constructor(eventTime: l1.b_2.a_2, index: Int) : this(3)
    
    override fun c_5(bundle: Bundle): g_2 {
        // The check passes only when the stored int is 0, as a missing key yields -1; the flag is
        // read only when the presence flag is set.
        D5.a_2.b(bundle.getInt(D0_2.a, -1) == 0)
        return if (bundle.getBoolean(X_2.e, false)) X_2(bundle.getBoolean(X_2.f, false)) else X_2()
    }
    
    override fun invoke(listener: Any?) {
        when (kind) {
            // Only kind 1, from the three-argument constructor, takes this branch; kinds 0 and 3
            // share the other.
            1 -> listener as N4.b_2
            else -> listener as l1.b_2
        }
    }
    
    companion object {
        // Checks that value is non-null, naming it by the decoded name, then returns the decoded text.
        @JvmStatic
        fun checkNotNullAndDecode(encodedName: String, nameKey: String, value: String?, encoded: String, key: String): String {
            Intrinsics.checkNotNullParameter(value, StringDecoder.decode(encodedName, nameKey))
            return StringDecoder.decode(encoded, key)
        }
    }
}
