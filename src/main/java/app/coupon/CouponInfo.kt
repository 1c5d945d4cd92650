/*
 * Holds one coupon list entry with value equality over name, start, end and version, so two
 * entries are equal only when all four agree.
 */
package app.coupon

class CouponInfo {
    /**
     * The three lateinit strings must be set before equals, hashCode or toString runs, or
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var name: String
    lateinit var start: String
    lateinit var end: String
    var version: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CouponInfo) {
            return false
        }
        val otherInfo = other
        if (name != otherInfo.name) return false
        if (start != otherInfo.start) return false
        if (end != otherInfo.end) return false
        return version == otherInfo.version
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        // Integer.valueOf(version).hashCode() equals version itself, so this step mixes the raw
        // version number into the hash.
        result = 31 * result + Integer.valueOf(version).hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("HolidayInfo(name=")
            .append(name)
            .append(", start=").append(start)
            .append(", end=").append(end)
            .append(", version=").append(version)
            .append(")")
        return sb.toString()
    }
}
