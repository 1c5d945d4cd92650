/*
 * Clears every entry in the preferences DataStore returned by
 * WorkoutEvaluationIndexHelper.getDataStore, as a suspendable job. invoke builds a fresh copy
 * through create and runs invokeSuspend with Unit. invokeSuspend starts PreferencesKt.edit with a
 * ClearStoreKeyJob as the edit block. Before that call it sets label to 1, so that if edit
 * suspends, the resumed call takes the label-1 branch, which only rethrows any failure carried in
 * the result and then returns Unit.
 */
package app.analytics;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.functions.Callable2;
import app.lang.Intrinsics;
import kotlin.Unit;
import app.strings.NetUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.PreferencesKt;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.helper.WorkoutEvaluationIndexHelper$clearStore$1", f = "WorkoutEvaluationIndexHelper.kt", l = { 480 }, m = "invokeSuspend")
public final class ClearStoreJob extends SuspendLambda implements Callable2 {
  // Resume point: 0 before the edit starts and 1 once it has been requested; any other value makes
  // invokeSuspend throw IllegalStateException.
  public int label;

  // Used only to look up the DataStore; create hands it on to every new copy.
  public final Context context;

  public ClearStoreJob(Context context1, Continuation<? super ClearStoreJob> context2) {
    // Arity 2 matches the (scope, continuation) pair that invoke receives.
    super(2, (Continuation) context2);
    context = context1;
  }

  @Override
  public final Continuation<Unit> create(Object object, Continuation<?> context1) {
    // The scope argument is ignored; only the context carries over.
    return (Continuation<Unit>) (Continuation) new ClearStoreJob(context, (Continuation) context1);
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    return ((ClearStoreJob) (Object) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    int state = this.label;
    if (state != 0) {
      if (state != 1) {
        throw new IllegalStateException(NetUtils.decodeString("", ""));
      }
      Intrinsics.throwOnFailure(object);
    } else {
      Intrinsics.throwOnFailure(object);
      // The label is set before the call because edit may later resume this same object.
      this.label = 1;
      Object result = PreferencesKt.edit(WorkoutEvaluationIndexHelper.getDataStore(context), new ClearStoreKeyJob(2, null), this);
      // The expression equals suspended only when edit itself returned COROUTINE_SUSPENDED; any
      // other result is dropped and Unit is returned.
      if ((result != suspended ? Unit.INSTANCE : result) == suspended) {
        return suspended;
      }
    }
    return Unit.INSTANCE;
  }
}
