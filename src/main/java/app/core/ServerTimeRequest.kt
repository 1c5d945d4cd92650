/*
 * Fetches the server's current time through CosmeticApi and reports it to an optional callback as
 * a success flag and a time in milliseconds. An eight-second coroutine timeout, the response
 * handler and the failure handler share one flag, so only the first of them to run invokes the
 * callback. A successful time is stored in ServerTimeManager and in settings, together with the
 * local wall-clock time of the sync, so the two can be paired.
 */
package app.core

import app.context.AppContextHolder
import app.log2.SettingsPrefs
import app.strings.NetUtils
import crypto.CryptoUtils
import app.network.BarcodeResult
import http.CosmeticApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ServerTimeRequest(private val callback: BooleanLongAction?) {

    fun requestServerTime(coroutineScope: CoroutineScope) {
        try {
            // Shared by the timeout coroutine and both response handlers. Whichever sets it first
            // answers, and the others then do nothing.
            val old = Ref.BooleanRef()
            // Gives up when no answer arrived within 8 seconds
            coroutineScope.launch {
                // delay suspends without blocking. If the scope is cancelled first, the coroutine
                // ends and no timeout fires.
                delay(8000L)
                if (!old.element) {
                    old.element = true
                    callback?.invoke(false, 0L)
                    NetUtils.decodeString("", "")
                    NetUtils.decodeString("", "")
                }
            }

            // The request parameters are the package name, a constant 1, the device id and an
            // empty JSON object encrypted by CryptoUtils.
            val hashMap: MutableMap<String, String> = HashMap()
            hashMap[NetUtils.decodeString("", "")] =
                AppContextHolder.getContext().packageName
            hashMap[NetUtils.decodeString("", "")] = 1.toString() + ""
            hashMap[NetUtils.decodeString("", "")] = CosmeticApi.getDeviceId()

            hashMap[NetUtils.decodeString("", "")] = CryptoUtils.encrypt(
                AppContextHolder.getContext(),
                (JSONObject().toString())
            )

            CosmeticApi.request(
                NetUtils.decodeString("", ""),
                hashMap, object : BarcodeResult {
                    override fun onResponse(str: String) {
                        NetUtils.decodeString("", "")
                        if (!old.element) {
                            old.element = true
                            val serverTime: Long
                            // A status other than 200, a missing nested object or a parse error
                            // yields 0, which is treated below as failure. getInt throws when the
                            // status key is absent, so that case lands in the catch.
                            serverTime = try {
                                val jSONObject = JSONObject(str)
                                if (jSONObject.getInt(NetUtils.decodeString("", "")) == 200) {
                                    val optJSONObject = jSONObject.optJSONObject(
                                        NetUtils.decodeString("", "")
                                    )
                                    optJSONObject?.optLong(
                                        NetUtils.decodeString("", "")
                                    ) ?: 0L
                                } else {
                                    0L
                                }
                            } catch (e: Exception) {
                                NetUtils.decodeString("", "")
                                0L
                            }

                            if (serverTime > 0) {
                                // The server value is taken as seconds and scaled to milliseconds;
                                // for example, 1234 becomes 1234000.
                                val millis: Long = serverTime * 1000
                                // This is wall-clock time from System.currentTimeMillis, recorded
                                // as the local moment paired with the server time.
                                val elapsedRealtimeNow = System.currentTimeMillis()
                                ServerTimeManager.serverTimeBase = millis
                                ServerTimeManager.localTimeAtSync = elapsedRealtimeNow

                                // Both values are also saved to settings under ServerTimeManager's
                                // keys.
                                SettingsPrefs.putLongAndNotify(
                                    AppContextHolder.getContext(),
                                    ServerTimeManager.serverTimeKey,
                                    millis
                                )
                                SettingsPrefs.putLongAndNotify(
                                    AppContextHolder.getContext(),
                                    ServerTimeManager.syncTimeKey,
                                    elapsedRealtimeNow
                                )

                                NetUtils.decodeString("", "")
                                callback?.invoke(true, millis)
                                NetUtils.decodeString("", "")
                            } else {
                                callback?.invoke(false, 0L)
                            }
                        }
                    }

                    override fun onFailure(exc: Exception) {
                        NetUtils.decodeString("", "")
                        if (!old.element) {
                            old.element = true
                            callback?.invoke(false, 0L)
                            NetUtils.decodeString("", "")
                            exc.message
                        }
                    }
                }, 10000
            )
        } catch (exc: Exception) {
            callback?.invoke(false, 0L)
            NetUtils.decodeString("", "")
            exc.message
        }
    }
}
