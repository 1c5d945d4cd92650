/*
 * Serves as the edit block for a preferences DataStore and sets the boolean flag named by key to
 * true. create stores the MutablePrefs being edited in store and keeps the key, and invokeSuspend
 * builds a booleanKey from that string and writes true without suspending. Setting the same key
 * again leaves it true.
 */
package app.analytics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.functions.Callable2;
import androidx.datastore.preferences.core.PreferencesKeys;
import app.lang.Intrinsics;
import kotlin.Unit;
import app.prefs.MutablePrefs;
import androidx.datastore.preferences.core.Preferences;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.helper.WorkoutEvaluationIndexHelper$storeKey$2", f = "WorkoutEvaluationIndexHelper.kt", l = {}, m = "invokeSuspend")
public final class StoreKeyJob extends SuspendLambda implements Callable2 {
  // Set by create before invokeSuspend reads it; it stays null on an instance built only by the
  // constructor.
  public Object store;

  public final String key;

  public StoreKeyJob(String key1, Continuation<? super StoreKeyJob> context) {
    super(2, (Continuation) context);
    key = key1;
  }

  @Override
  public final Continuation<Unit> create(Object object, Continuation<?> context) {
    StoreKeyJob keyJob = new StoreKeyJob(key, (Continuation) context);
    keyJob.store = object;
    return (Continuation<Unit>) (Continuation) keyJob;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    return ((StoreKeyJob) (Object) create((MutablePrefs) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    Intrinsics.throwOnFailure(object);
    MutablePrefs prefs = (MutablePrefs) store;
    // The flag can be read back only through a booleanKey with the same name.
    Preferences.Key prefKey = PreferencesKeys.booleanKey(key);
    Boolean flag = Boolean.TRUE;
    prefs.set(prefKey, flag);
    return Unit.INSTANCE;
  }
}
