/*
 * Holds the purchase screen's state and turns purchase results into events. The UI reads a step
 * from LiveData, picks a launcher from purchaseActions and passes it an activity and a product id.
 * Either route through PurchaseHelper reports to the single subCallback. That callback emits a
 * result code from 1 to 4 on eventFlow inside viewModelScope. Two flags are restored from the
 * SavedStateHandle when the view model is constructed.
 */
package app.transfer

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.PurchaseHelper
import premium.ViewState
import app.strings.NetUtils
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl

class IapViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val mutableStep = MutableLiveData<ViewState>()
    val step: LiveData<ViewState>
        get() = mutableStep

    /**
     * Uses setValue, so it must run on the main thread, and observers see the new step at once.
     */
    fun postStep(step: ViewState) {
        mutableStep.value = step
    }

    /**
     * Only forwards to postStep, so it updates synchronously like postStep.
     */
    fun postEvent(step: ViewState) = postStep(step)

    /** Set once the purchase page has been shown and tracked. */
    var ready = false

    init {
        NetUtils.decodeString("", "")
    }

    /**
     * Read once at construction and false when the key is absent; assigning it later does not
     * write back to the handle here.
     */
    var isRestored = savedStateHandle.get<Boolean>(NetUtils.decodeString("", "")) ?: false

    var isPremium = savedStateHandle.get<Boolean>(NetUtils.decodeString("", "")) ?: false

    init {
        if (savedStateHandle.get<String>(NetUtils.decodeString("", "")) == null) {
            NetUtils.decodeString("", "")
        }
    }

    // Purchase launchers taking an activity and a product id
    val purchaseActions by lazy {
        // Built on first access. Index 0 calls PurchaseHelper.startPurchase with false, and
        // indexes 1 to 4 all call startPurchase, which goes through PurchaseHelper.purchase. All
        // five report to subCallback.
        listOf<(Activity, String) -> Unit>(
            { activity, iabConstant ->
                PurchaseHelper.startPurchase(subCallback, activity, iabConstant, false)
            },
            ::startPurchase,
            ::startPurchase,
            ::startPurchase,
            ::startPurchase
        )
    }

    /**
     * With no replay and no extra buffer, emit waits for every active collector. A result emitted
     * while nothing collects is lost, so collect eventFlow before launching a purchase.
     */
    private val eventChannel = MutableSharedFlow<Int>(0, 0, BufferOverflow.SUSPEND)  // Purchase result events
    val eventFlow: SharedFlow<Int> = eventChannel.asSharedFlow()  // Observable event flow
    /**
     * Lazy, so the view model keeps one callback. Each emit runs in viewModelScope and is
     * cancelled once the view model is cleared. Codes: 1 complete, 2 pay failed, 3 cancelled, 4
     * error.
     */
    val subCallback by lazy {
        object : PurchaseHelper.PurchaseCallback() {
            override fun onComplete() {
                viewModelScope.launch {
                    eventChannel.emit(1)  // Send success event
                }
            }

            override fun onPayFailed() {
                viewModelScope.launch {
                    eventChannel.emit(2)  // Send pay failed event
                }
            }

            override fun onCancel() {
                viewModelScope.launch {
                    eventChannel.emit(3)  // Send cancellation event
                }
            }

            override fun onError(errorInfo: String) {
                viewModelScope.launch {
                    eventChannel.emit(4)  // Send error event
                }
            }
        }
    }

    fun startPurchase(activity: Activity, iabConstant: String) {
        PurchaseHelper.purchase(activity, subCallback, iabConstant)
    }

    /** A bound reference to [startPurchase] of the view model it holds, as a launcher keyed by name. */
    open class StartPurchaseRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Activity, String) -> Any? {
        /**
         * Throws ClassCastException if the bound receiver is not an IapViewModel. It returns Unit
         * to satisfy the Any? result type.
         */
        override fun invoke(activity: Activity, iabConstant: String): Any? {
            (boundReceiver as IapViewModel).startPurchase(activity, iabConstant)
            return Unit
        }
    }

    /**
     * Adds nothing, so it behaves exactly like StartPurchaseRef.
     */
    class StartPurchaseRefA(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        StartPurchaseRef(arity, receiver, owner, name, signature, flags)

    class StartPurchaseRefB(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        StartPurchaseRef(arity, receiver, owner, name, signature, flags)

    class StartPurchaseRefC(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        StartPurchaseRef(arity, receiver, owner, name, signature, flags)

    class StartPurchaseRefD(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        StartPurchaseRef(arity, receiver, owner, name, signature, flags)

    /** The first launcher: starts the purchase through the view model's own purchase callback. */
    class LaunchPurchaseRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        StartPurchaseRef(arity, receiver, owner, name, signature, flags) {
        /**
         * Unlike the base class, it uses PurchaseHelper.startPurchase with false, matching index 0
         * of purchaseActions.
         */
        override fun invoke(activity: Activity, iabConstant: String): Any? {
            PurchaseHelper.startPurchase((boundReceiver as IapViewModel).subCallback, activity, iabConstant, false)
            return Unit
        }
    }
}
