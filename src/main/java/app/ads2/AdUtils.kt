/*
 * Helpers for ad setup and coroutine plumbing. One picks an entry from a parsed list by block id
 * and appends it to an output list. Two build display strings from a type code plus either
 * adHouses or serverId. The rest wrap kotlin.coroutines intrinsics and a kotlinx helper, so code
 * that holds plain Function1/Function2 values can create, intercept and suspend continuations. The
 * file-level suppression lets this file reach non-public kotlinx members such as
 * getOrCreateCancellableContinuation. AdUtils exposes three of these as static methods.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads2

import model.AdEntry
import ads.view.DecoderUtils
import android.text.TextUtils
import app.config.SkinDetailConfig
import app.strings.NetUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as stdCreateCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted as stdIntercepted
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Добавляет в [out] запись, подобранную по [blockId] (точное совпадение или префикс), если она найдена.
 */
fun addAdOfType(blockId: String, types: ArrayList<AdEntry>, out: ArrayList<AdEntry>) {
    // The first true condition picks the adapter class handed to DecoderUtils.findMatchingEntry
    // along with the id and the list.
    val e: AdEntry? = when {
        blockId == "" -> DecoderUtils.findMatchingEntry(VkAdapters.nativeBannerClassName, "", types)
        blockId == "" -> DecoderUtils.findMatchingEntry(VkAdapters.nativeBannerVideoClassName, "", types)
        blockId == "" -> DecoderUtils.findMatchingEntry(VkAdapters.bannerClassName, "", types)
        blockId.startsWith("") -> DecoderUtils.findMatchingEntry(VkAdapters.nativeBannerClassName, blockId, types)
        blockId.startsWith("") -> DecoderUtils.findMatchingEntry(VkAdapters.bannerClassName, blockId, types)
        blockId.startsWith("") -> DecoderUtils.findMatchingEntry(VkAdapters.nativeBannerVideoClassName, blockId, types)
        else -> null
    }
    // out gains at most one entry per call and is left unchanged when no match is found. Nothing
    // stops the same entry from being added twice across calls.
    e?.let { out.add(it) }
}

/** Бросает [IllegalArgumentException], если [value] ложно. */
fun checkArgument(value: Boolean) {
    // The exception has no message, so callers see only its type.
    if (!value) {
        throw IllegalArgumentException()
    }
}

/** Создаёт продолжение для блока без перехвата диспетчером. */
fun Function1<Continuation<Any?>, Any?>.createCoroutineUnintercepted(completion: Continuation<Any?>): Continuation<Any?> {
    // The cast relies on a parameterless suspend block being a Function1 over its Continuation at
    // run time. The returned continuation has not started, and resuming it runs the block, which
    // reports to completion.
    @Suppress("UNCHECKED_CAST")
    return (this as suspend () -> Any?).stdCreateCoroutineUnintercepted(completion) as Continuation<Any?>
}

/** Создаёт продолжение для блока с получателем [receiver] без перехвата диспетчером. */
fun Function2<Any?, Continuation<Any?>, Any?>.createCoroutineUninterceptedWithReceiver(receiver: Any?, completion: Continuation<Any?>): Continuation<Any?> {
    // This is the same as the form above, but the receiver is passed to the block as its first
    // argument.
    @Suppress("UNCHECKED_CAST")
    return (this as suspend Any?.() -> Any?).stdCreateCoroutineUnintercepted(receiver, completion) as Continuation<Any?>
}

/**
 * This is the marker a suspending function returns to signal that it suspended instead of
 * producing a value.
 */
fun getCoroutineSuspended(): Any = COROUTINE_SUSPENDED

/**
 * Маппинг кода типа рекламного блока в метку.
 */
fun getTypeLabel(type: Int): String = when (type) {
    // Each listed code has its own label, and any other code takes the else label, so every code
    // yields some string. Codes 28, 31 and 36 have a kind in buildAdName but fall to else here.
    12       -> NetUtils.decodeString("", "")
    17       -> NetUtils.decodeString("", "")
    29       -> NetUtils.decodeString("", "")
    30       -> NetUtils.decodeString("", "")
    20       -> NetUtils.decodeString("", "")
    21       -> NetUtils.decodeString("", "")
    22       -> NetUtils.decodeString("", "")
    23       -> NetUtils.decodeString("", "")
    else     -> NetUtils.decodeString("", "")
}

/**
 * Строит полное имя рекламного блока: статус конфигурации, тип и,
 * в зависимости от типа, adHouses или serverId.
 */
fun buildAdName(type: Int, adHouses: String?, serverId: String?): String {
    val sb   = StringBuffer()
    val kind = when (type) {
        12       -> NetUtils.decodeString("", "")
        17       -> NetUtils.decodeString("", "")
        31       -> NetUtils.decodeString("", "")
        36       -> NetUtils.decodeString("", "")
        28       -> NetUtils.decodeString("", "")
        29       -> NetUtils.decodeString("", "")
        20       -> NetUtils.decodeString("", "")
        21       -> NetUtils.decodeString("", "")
        22       -> NetUtils.decodeString("", "")
        23       -> NetUtils.decodeString("", "")
        else     -> NetUtils.decodeString("", "")
    }
    // The name starts with the current SkinDetailConfig status, followed by a separator and the
    // kind.
    sb.append((SkinDetailConfig.instance.value as SkinDetailConfig).status)
    sb.append(NetUtils.decodeString("", ""))
    sb.append(kind)
    // Types 12 and 31 append adHouses, and type 17 appends serverId, each only when
    // TextUtils.isEmpty is false, which also rules out null. For example, type 17 with serverId
    // "abc" ends with a separator and "abc", while other types end at the kind.
    if ((type == 12 || type == 31)
        && !TextUtils.isEmpty(adHouses))
    { sb.append(NetUtils.decodeString("", "")); sb.append(adHouses) }
    else if (type == 17
        && !TextUtils.isEmpty(serverId))
    { sb.append(NetUtils.decodeString("", "")); sb.append(serverId) }
    return sb.toString()
}

/**
 * Строит короткую метку.
 * Формат: <label> [adHouses ИЛИ serverId]
 */
fun buildAdLabel(type: Int, adHouses: String?, serverId: String?): String {
    val sb = StringBuffer()
    sb.append(getTypeLabel(type))
    // Unlike buildAdName, only type 12 appends adHouses here; type 31 ends after its label.
    if (type == 12 && !TextUtils.isEmpty(adHouses))
    { sb.append(NetUtils.decodeString("", "")); sb.append(adHouses) }
    else if (type == 17 && !TextUtils.isEmpty(serverId))
    { sb.append(NetUtils.decodeString("", "")); sb.append(serverId) }
    return sb.toString()
}

/** Забирает сохранённое продолжение у [delegate] для повторного использования или создаёт новое. */
fun <T> getOrCreateCancellableContinuation(delegate: Continuation<T>): CancellableContinuation<T> =
    kotlinx.coroutines.getOrCreateCancellableContinuation(delegate)

/** Возвращает перехваченное продолжение, если оно есть, иначе само продолжение. */
fun Continuation<Any?>.intercepted(): Continuation<Any?> {
    // If the continuation carries a ContinuationInterceptor, such as a dispatcher, the wrapped
    // continuation it supplies is returned. Otherwise the continuation itself comes back.
    return stdIntercepted()
}

/** The functions of this file, for callers that name them through AdUtils. */
object AdUtils {
    @JvmStatic
    fun buildAdName(type: Int, adHouses: String?, serverId: String?): String =
        app.ads2.buildAdName(type, adHouses, serverId)

    @JvmStatic
    fun buildAdLabel(type: Int, adHouses: String?, serverId: String?): String =
        app.ads2.buildAdLabel(type, adHouses, serverId)

    /**
     * This is the static-method name for the intercepted extension, for callers that cannot use
     * Kotlin extension syntax.
     */
    @JvmStatic
    fun interceptContinuation(continuation: Continuation<Any?>): Continuation<Any?> =
        continuation.intercepted()
}
