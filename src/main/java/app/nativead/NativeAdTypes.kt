package app.nativead

import com.obrobex.admob.AdType

/** The kind of the entry that closes every native waterfall. */
object NativeAdTypes {
    @JvmField
    val adType: String = AdType.NATIVE
}
