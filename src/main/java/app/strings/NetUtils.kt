/*
 * Groups unrelated helpers in one object: a seeded XorWowRandom builder, a tag-to-class lookup
 * that collects matching AdEntry items, string decoding through the native Decoder, lazily created
 * singletons and HTTP method checks. It also provides a bounded random integer for
 * RandomBase.Default and a Gson constructor for empty TreeSets.
 */
package app.strings

import model.AdEntry
import ads.inmobi.InMobiInitializer
import ads.view.DecoderUtils
import android.os.Handler
import android.os.Looper
import kotlin.ranges.IntRange
import app.random.RandomBase
import app.random.RandomBase.implementation
import app.random.XorWowRandom
import com.google.gson.internal.ObjectConstructor
import ltd.sd.decode.Decoder
import java.nio.charset.StandardCharsets
import java.util.TreeSet

object NetUtils : ObjectConstructor<TreeSet<Any?>> {
    /**
     * Splits the seed into its low 32 bits (x) and high 32 bits (y), sets v to the bitwise inverse
     * of x, and zeroes z and w. For seed 1L this gives x = 1, y = 0, v = -1 and addend = (1 shl
     * 10) xor 0 = 1024. The 64 discarded outputs mix that sparse state before the generator is
     * returned.
     */
    fun seedRandom(seed: Long): XorWowRandom {
        val x = seed.toInt()
        val y = (seed shr 32).toInt()
        val v = x.inv()
        val summand = (x shl 10) xor (y ushr 4)

        val xorwow = XorWowRandom()
        xorwow.x = x
        xorwow.y = y
        xorwow.z = 0
        xorwow.w = 0
        xorwow.v = v
        xorwow.addend = summand
        require(x or y or v != 0) { "Initial state must have at least one non-zero element." }
        // Discard the first outputs to mix the initial state
        for (i in 0 until 64) xorwow.nextInt()
        return xorwow
    }

    /**
     * Exact tags "in-b" and "in-n" are looked up with the key "r", and prefixed tags use the whole
     * tag as the key. Any other tag adds nothing, and a null lookup result is skipped, so
     * previousRequestIds only grows by found entries.
     */
    fun addRequest(s: String, previousRequestId: ArrayList<AdEntry>, previousRequestIds: ArrayList<AdEntry>) {
        val className = when (s) {
            "in-b" -> InMobiInitializer.bannerClassName
            "in-n" -> InMobiInitializer.nativeBannerClassName
            else -> null
        }
        if (className != null) {
            val bidEntry = DecoderUtils.findMatchingEntry(className, "r", previousRequestId)
            if (bidEntry != null) previousRequestIds.add(bidEntry)
        } else if (s.startsWith("in_m-nb-")) {
            val bidEntry = DecoderUtils.findMatchingEntry(InMobiInitializer.nativeBannerClassName, s, previousRequestId)
            if (bidEntry != null) previousRequestIds.add(bidEntry)
        } else if (s.startsWith("in_m-b-")) {
            val bidEntry = DecoderUtils.findMatchingEntry(InMobiInitializer.bannerClassName, s, previousRequestId)
            if (bidEntry != null) previousRequestIds.add(bidEntry)
        }
    }

    /**
     * Returns exactly what decodeString returns for the same pair, with no further processing; the
     * same holds for the two wrappers below.
     */
    @JvmStatic
    fun decode(bidKey: String, cartId: String): String = decodeString(bidKey, cartId)

    @JvmStatic
    fun deobfuscate(bidKey: String, cartId: String): String = decodeString(bidKey, cartId)

    /** Shows [text] in [view]; the hidden key pair and the fallback text are not used. */
    @JvmStatic
    fun setFormattedText(bidKey: String, cartId: String, text: String, fallback: String, view: android.widget.TextView) {
        view.text = text
    }

    @JvmStatic
    fun aesDecryptRaw(bidKey: String, cartId: String): String = decodeString(bidKey, cartId)

    @JvmStatic
    fun decodeString(bidKey: String, cartId: String): String {
        val decodedBytes = if (Decoder.nativeLoaded) {
            Decoder.decodeBytesNative(bidKey, cartId)
        } else {
            bidKey.toByteArray()
        }
        return String(decodedBytes, StandardCharsets.UTF_8)
    }

    fun getInstance(): SharedCache {
        // The second check inside the lock stops a thread that waited on the lock from replacing
        // an instance another thread has just stored; the two getters below follow the same
        // pattern.
        return SharedCache.instance ?: synchronized(SharedCache::class.java) {
            SharedCache.instance ?: SharedCache().also { SharedCache.instance = it }
        }
    }

    fun getSingleton(): RequestRegistry {
        return RequestRegistry.instance ?: synchronized(RequestRegistry::class.java) {
            RequestRegistry.instance ?: RequestRegistry().also { RequestRegistry.instance = it }
        }
    }

    /**
     * The comparison is case-sensitive, so "post" returns false.
     */
    fun hasBody(method: String): Boolean {
        return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" || method == "MOVE"
    }

    fun getHelper(): DecoderHolder {
        return DecoderHolder.instance ?: synchronized(DecoderHolder::class.java) {
            DecoderHolder.instance ?: DecoderHolder().also { DecoderHolder.instance = it }
        }
    }

    @JvmStatic
    fun getMainHandler(): MainThreadHandler {
        return HandlerHolder.instance ?: synchronized(HandlerHolder::class.java) {
            HandlerHolder.instance ?: MainThreadHandler(Handler(Looper.getMainLooper())).also { HandlerHolder.instance = it }
        }
    }

    /**
     * nextInt(from, until) excludes its upper bound, so last + 1 is used unless it would overflow.
     * For 5..Int.MAX_VALUE the code calls nextInt(4, Int.MAX_VALUE) and adds 1, which gives a
     * value in 5..Int.MAX_VALUE. Only the full Int range falls through to the unbounded nextInt().
     * An empty range such as 3..2 throws.
     */
    fun RandomBase.Default.nextIntInRange(range: IntRange): Int {
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot get random in empty range: $range")
        } else {
            val first = range.first
            val last = range.last
            if (last < Int.MAX_VALUE) {
                return implementation.nextInt(first, last + 1)
            } else if (first > Int.MIN_VALUE) {
                return implementation.nextInt(first - 1, last) + 1
            } else {
                return implementation.nextInt()
            }
        }
    }


    /**
     * Each call returns a new empty TreeSet with natural ordering, so added elements must be
     * mutually Comparable.
     */
    override fun construct(): TreeSet<Any?> = TreeSet()


    /**
     * Anything other than exactly "GET" or "HEAD" counts as unsafe, so "OPTIONS" is unsafe here
     * even though hasBody returns false for it.
     */
    fun isUnsafeMethod(method: String): Boolean {
        return method != "GET" && method != "HEAD"
    }
}
