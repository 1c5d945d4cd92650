/*
 * Serves as the edit block that ClearStoreJob passes to PreferencesKt.edit. create stores the
 * MutablePrefs it is handed in value, and invokeSuspend calls checkMutable and then empties the
 * entries map, so every stored key is removed in one edit. It never suspends, so it completes on
 * its first call.
 */
package app.analytics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.functions.Callable2;
import app.lang.Intrinsics;
import kotlin.Unit;
import app.prefs.MutablePrefs;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.helper.WorkoutEvaluationIndexHelper$clearStoreKey$2", f = "WorkoutEvaluationIndexHelper.kt", l = {}, m = "invokeSuspend")
public final class ClearStoreKeyJob extends SuspendLambda implements Callable2 {
  // The MutablePrefs being edited; create sets it and invokeSuspend reads it.
  public Object value;

  public ClearStoreKeyJob(int arity, Continuation context) {
    super(arity, context);
  }

  @Override
  public final Continuation<Unit> create(Object object, Continuation<?> object1) {
    ClearStoreKeyJob storeKeyJob = new ClearStoreKeyJob(2, object1);
    storeKeyJob.value = object;
    return (Continuation<Unit>) (Continuation) storeKeyJob;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    return ((ClearStoreKeyJob) (Object) create((MutablePrefs) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    Intrinsics.throwOnFailure(object);
    MutablePrefs prefs = (MutablePrefs) value;
    prefs.checkMutable();
    // Removes every key at once, whatever type its value has.
    prefs.entries.clear();
    return Unit.INSTANCE;
  }
}
