/*
 * Holds an id, seven nullable strings and a list of Rhythm values. Both this class and Rhythm are
 * Serializable, so the whole object graph can be written by Java serialization. Equality, hashing
 * and string output are written by hand over every field, so two instances with the same contents
 * compare equal.
 */
package app.model2

import java.io.Serializable

class BreathingVo(
    val id: Long,
    val title: String?,
    val thumbnail: String?,
    val coverUrl: String?,
    val summary: String?,
    val lottieRes: String?,
    val maskColor: String?,
    val maskPagerColor: String?,
    val rhythms: ArrayList<Rhythm>
) :
    Serializable {

    /**
     * Keeps four integer counts together as one value. equals compares all four, so two Rhythms
     * with identical counts are equal. The rhythms comparison in the outer equals relies on this.
     */
    class Rhythm(
        val exhale: Int,
        val exhaleHold: Int,
        val inhale: Int,
        val inhaleHold: Int
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Rhythm) return false

            if (exhale != other.exhale) return false
            if (exhaleHold != other.exhaleHold) return false
            if (inhale != other.inhale) return false
            if (inhaleHold != other.inhaleHold) return false

            return true
        }

        /**
         * Folds the fields in declaration order with the multiplier 31. For example, counts
         * (1,0,0,0) give 1, then 31, then 961, then 29791, so swapping two counts usually changes
         * the hash. It uses the same four fields as equals, so equal objects always get equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = exhale.hashCode()
            result = 31 * result + exhaleHold.hashCode()
            result = 31 * result + inhale.hashCode()
            result = 31 * result + inhaleHold.hashCode()
            return result
        }

        override fun toString(): String {
            return "Rhythm(exhale=$exhale, exhaleHold=$exhaleHold, inhale=$inhale, inhaleHold=$inhaleHold)"
        }

    }

    /**
     * Compares the nullable strings with Kotlin's null-aware !=, so two null titles count as
     * equal. rhythms is compared through ArrayList.equals, element by element in order, using
     * Rhythm.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BreathingVo) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (thumbnail != other.thumbnail) return false
        if (coverUrl != other.coverUrl) return false
        if (summary != other.summary) return false
        if (lottieRes != other.lottieRes) return false
        if (maskColor != other.maskColor) return false
        if (maskPagerColor != other.maskPagerColor) return false
        if (rhythms != other.rhythms) return false

        return true
    }

    /**
     * Each null string contributes 0. rhythms contributes the list hash built from each
     * Rhythm.hashCode, which keeps the hash in step with the fields checked in equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (lottieRes?.hashCode() ?: 0)
        result = 31 * result + (maskColor?.hashCode() ?: 0)
        result = 31 * result + (maskPagerColor?.hashCode() ?: 0)
        result = 31 * result + rhythms.hashCode()
        return result
    }

    override fun toString(): String {
        return "BreathingVo(id=$id, title=$title, thumbnail=$thumbnail, coverUrl=$coverUrl, summary=$summary, lottieRes=$lottieRes, maskColor=$maskColor, maskPagerColor=$maskPagerColor$rhythms)"
    }


}
