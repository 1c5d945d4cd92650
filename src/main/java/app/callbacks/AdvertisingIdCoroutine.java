/*
 * A two-argument Kotlin suspend lambda that reads the device advertising ID for a splash activity
 * and hands it to the billing manager. create builds a fresh instance bound to the same activity,
 * invoke chains create with invokeSuspend, and invokeSuspend does all the work in one step. It
 * never suspends. Any exception from the lookup is printed and swallowed, so setAdvertisingId is
 * then not called.
 */
package app.callbacks;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.strings.NetUtils;

import app.billing.BillingManager;

import kotlin.coroutines.Continuation;

import face.yoga.exercise.massage.skincare.activity.SplashActivity;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c="face.yoga.exercise.massage.skincare.activity.SplashActivity$getIapConstantIdAndSet$2", f="SplashActivity.kt", l={}, m="invokeSuspend")
public final class AdvertisingIdCoroutine
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final SplashActivity activity;

    public AdvertisingIdCoroutine(SplashActivity splashActivity, Continuation<? super AdvertisingIdCoroutine> continuation2) {
        // Arity 2 matches Function2, whose two arguments are the scope and the continuation.
        super(2, (Continuation)continuation2);
        this.activity = splashActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation2) {
        // Each launch gets its own instance, so coroutine state is never shared between launches.
        return (Continuation<Unit>)(Continuation)new AdvertisingIdCoroutine(this.activity, (Continuation)continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unit is passed as the resume value because the lambda has no earlier result to continue
        // from.
        return ((AdvertisingIdCoroutine)(Object)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any lookup happens.
        ResultKt.throwOnFailure(result);
        try {
            // The lookup blocks and can throw, and a failure here skips setAdvertisingId entirely.
            String id = AdvertisingIdClient.getAdvertisingIdInfo(this.activity).getId();
            NetUtils.decodeString("", "");
            BillingManager billingManager = BillingManager.INSTANCE;
            BillingManager.setAdvertisingId(id);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            NetUtils.decodeString("", "");
            exception.getMessage();
        }
        // Returns Unit on both paths, so the fetched suspended marker is never returned and the
        // lambda always finishes in one call.
        return Unit.INSTANCE;
    }
}
