/*
 * Sets one boolean preference, named by storeKey, to true inside a MutablePreferences passed as
 * the first argument. invoke casts that argument, builds a fresh instance through create with the
 * same key, and runs invokeSuspend on it. invokeSuspend writes the value and returns Unit without
 * ever suspending. Because each run works on its own instance, the receiver held in scope is not
 * shared between calls.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.utils.AppCoreEventUtils$storeKey$2", f = "AppCoreEventUtils.kt", l = {}, m = "invokeSuspend")
public final class StoreKeySaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String storeKey;

    public StoreKeySaveCoroutine(String str, Continuation<? super StoreKeySaveCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.storeKey = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call gets a new instance carrying the same key, and its scope is set before
        // invokeSuspend reads it.
        StoreKeySaveCoroutine storeKeySaveCoroutine = new StoreKeySaveCoroutine(this.storeKey, (Continuation) continuation);
        storeKeySaveCoroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) storeKeySaveCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passing anything other than a MutablePreferences as the first argument throws
        // ClassCastException here.
        return ((StoreKeySaveCoroutine) (Object) create((androidx.datastore.preferences.core.MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before any write happens.
        ResultKt.throwOnFailure(obj);
        androidx.datastore.preferences.core.MutablePreferences store = (androidx.datastore.preferences.core.MutablePreferences) this.scope;
        androidx.datastore.preferences.core.Preferences.Key<Boolean> key = androidx.datastore.preferences.core.PreferencesKeys.booleanKey(this.storeKey);
        Boolean value = Boolean.TRUE;
        store.getClass();
        store.set(key, value);
        return Unit.INSTANCE;
    }
}
