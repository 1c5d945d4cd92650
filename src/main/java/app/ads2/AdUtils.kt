package app.ads2

import model.AdEntry
import ads.view.DecoderUtils
import android.text.TextUtils
import app.config.SkinDetailConfig
import app.strings.NetUtils
import continuation.CancellableContinuation
import continuation.CompletedState
import continuation.Symbols
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext as EmptyCoroutineContext2
import coroutines.intrinsics.ContextCoroutine
import coroutines.intrinsics.ContextReceiverCoroutine
import kotlin.coroutines.intrinsics.CoroutineSingletons
import coroutines.intrinsics.RestrictedCoroutine
import coroutines.intrinsics.RestrictedReceiverCoroutine
import app.coroutine.InterceptedContinuation
import coroutines.jvm.SuspendLambda
import dispatch.Markers
import dispatch.ResultHolder
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Добавляет в [out] запись, подобранную по [blockId] (точное совпадение или префикс), если она найдена.
 */
fun addAdOfType(blockId: String, types: ArrayList<AdEntry>, out: ArrayList<AdEntry>) {
    val e: AdEntry? = when {
        blockId == "" -> DecoderUtils.findMatchingEntry(VkAdapters.nativeBannerClassName, "", types)
        blockId == "" -> DecoderUtils.findMatchingEntry(VkAdapters.nativeBannerVideoClassName, "", types)
        blockId == "" -> DecoderUtils.findMatchingEntry(VkAdapters.bannerClassName, "", types)
        blockId.startsWith("") -> DecoderUtils.findMatchingEntry(VkAdapters.nativeBannerClassName, blockId, types)
        blockId.startsWith("") -> DecoderUtils.findMatchingEntry(VkAdapters.bannerClassName, blockId, types)
        blockId.startsWith("") -> DecoderUtils.findMatchingEntry(VkAdapters.nativeBannerVideoClassName, blockId, types)
        else -> null
    }
    e?.let { out.add(it) }
}

/** Бросает [IllegalArgumentException], если [value] ложно. */
fun checkArgument(value: Boolean) {
    if (!value) {
        throw IllegalArgumentException()
    }
}

/** Создаёт продолжение для блока без перехвата диспетчером. */
fun Function1<Continuation<Any?>, Any?>.createCoroutineUnintercepted(completion: Continuation<Any?>): Continuation<Any?> {
    val continuation: Continuation<Any?>
    if (this is SuspendLambda) {
        continuation = create(completion)
    } else {
        val context = completion.context
        continuation = if (context === EmptyCoroutineContext2) RestrictedCoroutine(this, completion) else ContextCoroutine(completion, context, this)
    }
    return continuation
}

/** Создаёт продолжение для блока с получателем [receiver] без перехвата диспетчером. */
fun Function2<Any?, Continuation<Any?>, Any?>.createCoroutineUninterceptedWithReceiver(receiver: Any?, completion: Continuation<Any?>): Continuation<Any?> {
    val continuation: Continuation<Any?>
    if (this is SuspendLambda) {
        continuation = create(receiver, completion)
    } else {
        val context = completion.context
        continuation = if (context === EmptyCoroutineContext2) RestrictedReceiverCoroutine(this, receiver, completion) else ContextReceiverCoroutine(completion, context, this, receiver)
    }
    return continuation
}

fun getCoroutineSuspended(): CoroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED

/**
 * Маппинг кода типа рекламного блока в метку.
 */
fun getTypeLabel(type: Int): String = when (type) {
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
    sb.append(SkinDetailConfig.instance.value.status)
    sb.append(NetUtils.decodeString("", ""))
    sb.append(kind)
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
    if (type == 12 && !TextUtils.isEmpty(adHouses))
    { sb.append(NetUtils.decodeString("", "")); sb.append(adHouses) }
    else if (type == 17 && !TextUtils.isEmpty(serverId))
    { sb.append(NetUtils.decodeString("", "")); sb.append(serverId) }
    return sb.toString()
}

/** Забирает сохранённое продолжение у [delegate] для повторного использования или создаёт новое. */
fun <T> getOrCreateCancellableContinuation(delegate: Continuation<T>): CancellableContinuation<T> {
    if (delegate !is ResultHolder<*>) {
        return CancellableContinuation(1, delegate)
    }
    var claimed: CancellableContinuation<T>? = null
    // Захват сохранённого продолжения; пока оно занято другим владельцем, цикл повторяется
    claim@ while (true) {
        val updater = ResultHolder.reusableContinuationUpdater
        val state = updater.get(delegate)
        val marker = Markers.CLAIMED
        if (state == null) {
            updater.set(delegate, marker)
            claimed = null
            break
        }
        if (state is CancellableContinuation<*>) {
            do {
                if (updater.compareAndSet(delegate, state, marker)) {
                    @Suppress("UNCHECKED_CAST")
                    claimed = state as CancellableContinuation<T>
                    break@claim
                }
            } while (updater.get(delegate) === state)
            continue
        }
        if (state !== marker && state !is Throwable) {
            throw IllegalStateException("Inconsistent state $state")
        }
    }
    if (claimed != null) {
        var reusable: CancellableContinuation<T>? = null
        val stateUpdater = CancellableContinuation.stateUpdater
        val state = stateUpdater.get(claimed)
        if (state is CompletedState && state.cancelCause != null) {
            claimed.detachChild()
        } else {
            // Сброс состояния для повторного использования
            CancellableContinuation.decisionUpdater.set(claimed, 536870911)
            stateUpdater.set(claimed, Symbols.ACTIVE)
            reusable = claimed
        }
        if (reusable != null) {
            return reusable
        }
    }
    return CancellableContinuation(2, delegate)
}

/** Возвращает перехваченное продолжение, если оно есть, иначе само продолжение. */
fun Continuation<Any?>.intercepted(): Continuation<Any?> {
    val impl = this as? InterceptedContinuation
    return impl?.intercepted() ?: this
}

/** The functions of this file, for callers that name them through AdUtils. */
object AdUtils {
    @JvmStatic
    fun buildAdName(type: Int, adHouses: String?, serverId: String?): String =
        app.ads2.buildAdName(type, adHouses, serverId)

    @JvmStatic
    fun buildAdLabel(type: Int, adHouses: String?, serverId: String?): String =
        app.ads2.buildAdLabel(type, adHouses, serverId)

    @JvmStatic
    fun interceptContinuation(continuation: Continuation<Any?>): Continuation<Any?> =
        continuation.intercepted()
}
