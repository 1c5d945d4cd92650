/*
 * One shared billing client whose connection is opened on demand. execute builds the client if
 * needed and runs a task at once when the client is ready; otherwise it queues the task until the
 * connection attempt finishes. Only the first caller while the client is disconnected starts a
 * connection, and later callers join the queue. Queued tasks run only if setup answers OK; on any
 * other code they are dropped. setup and ensureInitialized can build the client ahead of use, and
 * describe and log turn response codes into readable log lines.
 */
package app.billing

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Keeps the connection to the store's billing service: [execute] and [loadConfig] run their task
 * once the client is connected, connecting first when needed. Purchases are not granted here:
 * they are read from the store by the tasks.
 */
class RemoteConfigManager private constructor() {

    /**
     * Null until ensureClient runs; once built, the client is kept and is not replaced by any code
     * in this class.
     */
    var billingClient: BillingClient? = null
        private set

    /** The key given at [setup] for this client. */
    var configKey: String = ""
        private set

    /**
     * True while a startConnection call is outstanding; it is read and written under the
     * pendingTasks lock, together with the queue.
     */
    private var connecting = false
    private val pendingTasks = ArrayList<() -> Unit>()

    /**
     * Purchase updates from the purchase sheet are only logged here, with the number of purchases
     * (0 when the list is null).
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        log(TAG, "onPurchasesUpdated: " + describe(result.responseCode) + " # " + (purchases?.size ?: 0))
    }

    /** Runs [task] once the billing client is connected. */
    fun execute(context: Context, task: () -> Unit) {
        ensureClient(context)
        val client = billingClient ?: return
        // A ready client runs the task on the caller's thread, without queueing.
        if (client.isReady) {
            task()
            return
        }
        synchronized(pendingTasks) {
            pendingTasks.add(task)
            // A caller arriving during a connection attempt only adds its task; the callback of
            // the first attempt runs it.
            if (connecting) return
            connecting = true
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                log(TAG, "onBillingSetupFinished: " + describe(billingResult.responseCode))
                val tasks: List<() -> Unit>
                // The queue is copied and cleared under the lock, and the tasks then run outside
                // it, so tasks added while they run go into a fresh queue.
                synchronized(pendingTasks) {
                    connecting = false
                    tasks = ArrayList(pendingTasks)
                    pendingTasks.clear()
                }
                // On a failed setup, the copied tasks are discarded and never run; the next
                // execute call tries to connect again.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    tasks.forEach { it() }
                }
            }

            // A dropped connection only clears the flag; the next execute finds the client not
            // ready and starts a new connection.
            override fun onBillingServiceDisconnected() {
                synchronized(pendingTasks) {
                    connecting = false
                }
                log(TAG, "onBillingServiceDisconnected")
            }
        })
    }

    fun loadConfig(context: Context, task: () -> Unit) = execute(context, task)

    private fun ensureClient(context: Context) {
        if (billingClient != null) return
        // The client holds the application context rather than any activity passed to execute.
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    companion object {
        private const val TAG = "BillingManager"

        private val instance = RemoteConfigManager()

        @JvmStatic
        fun getInstance(): RemoteConfigManager = instance

        /** Makes the billing client for the application, with the key it is used with. */
        @JvmStatic
        fun setup(context: Context, key: String) {
            // setup calls are serialized on the instance; each one overwrites configKey, but only
            // the first one builds the client.
            synchronized(instance) {
                instance.configKey = key
                instance.ensureClient(context)
            }
        }

        @JvmStatic
        fun ensureInitialized(context: Context, key: String) {
            // Once a client exists, this does nothing, so the key from the earlier setup stays.
            if (instance.billingClient == null) setup(context, key)
        }

        /** The name of a billing response code. */
        @JvmStatic
        fun describe(responseCode: Int): String = when (responseCode) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
            BillingClient.BillingResponseCode.OK -> "OK"
            BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
            BillingClient.BillingResponseCode.ERROR -> "ERROR"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
            BillingClient.BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
            else -> "UNKNOWN($responseCode)"
        }

        @JvmStatic
        fun log(tag: String?, message: String) {
            // A null tag falls back to "BillingManager".
            Log.i(tag ?: TAG, message)
        }
    }
}
