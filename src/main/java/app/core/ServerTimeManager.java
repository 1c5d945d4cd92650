/*
 * Estimates the server's current time. A sync held in memory is used if it is at most six hours
 * old; otherwise the server and sync times stored in settings are used, and if either is missing
 * the device clock is returned. When the stored sync is within six hours, the stored server time
 * plus elapsed time is returned and a background request is launched at most once every five
 * minutes.
 */
package app.core;

import app.context.AppContextHolder;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;

public final class ServerTimeManager {
    /**
     * Created in the static block together with the two settings keys.
     */
    public static final ServerTimeManager INSTANCE;
    public static long lastRequestTime;
    public static long localTimeAtSync;
    /**
     * serverTimeBase and localTimeAtSync form a pair; both must be positive for the in-memory path
     * to be used.
     */
    public static long serverTimeBase;
    public static final String serverTimeKey;
    public static final String syncTimeKey;
    public static final long INTERVAL_REQUEST_INTERVAL_MS = 300000L;

    public ServerTimeManager() {
    }

    public static long currentServerTime() {
        long currentTimeMillis = System.currentTimeMillis();
        if (serverTimeBase > 0) {
            long syncedAt = localTimeAtSync;
            if (syncedAt > 0) {
                long elapsed = currentTimeMillis - syncedAt;
                // The in-memory sync is trusted for up to six hours
                if (Math.abs(elapsed) <= 21600000) {
                    return serverTimeBase + elapsed;
                }
            }
        }
        Long storedServerTime = SettingsPrefs.getLongValue(AppContextHolder.getContext(), serverTimeKey);
        Long storedSyncTime = SettingsPrefs.getLongValue(AppContextHolder.getContext(), syncTimeKey);
        if (storedServerTime <= 0 || storedSyncTime <= 0) {
            NetUtils.decodeString("", "");
            NetUtils.decodeString("", "");
            return currentTimeMillis;
        }
        long sinceStoredSync = currentTimeMillis - storedSyncTime;
        // Math.abs makes a device clock set back by more than six hours take this branch too.
        if (Math.abs(sinceStoredSync) > 21600000) {
            // More than six hours off: stored server time plus twelve hours
            NetUtils.decodeString("", "");
            currentTimeMillis = storedServerTime + 43200000;
        } else {
            // Example: stored server time 1,000,000, stored sync 900,000, now 960,000 gives 60,000
            // elapsed and a result of 1,060,000.
            long serverTime = storedServerTime + sinceStoredSync;
            // lastRequestTime starts at 0, so the first call on this path launches; a call 200,000
            // ms after the last launch does not.
            if (currentTimeMillis - lastRequestTime > INTERVAL_REQUEST_INTERVAL_MS) {
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ServerTimeRequestJob(2, null));
                // Set right after launching, not after the request finishes, so a failed request
                // still waits out the interval.
                lastRequestTime = currentTimeMillis;
            }
            NetUtils.decodeString("", "");
            currentTimeMillis = serverTime;
        }
        return currentTimeMillis;
    }

    static {
        ServerTimeManager manager = new ServerTimeManager();
        INSTANCE = manager;
        serverTimeKey = NetUtils.decodeString("", "");
        syncTimeKey = NetUtils.decodeString("", "");
    }
}
