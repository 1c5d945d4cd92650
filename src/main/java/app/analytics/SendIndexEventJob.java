/*
 * Sends an analytics event at most once per key pair, as a suspendable job whose label records
 * where to resume. The first run checks whether the key built from prefix and suffix is already
 * marked; if it is not, the job only marks it and stops, so nothing is sent that time. A later run
 * checks the same key with _2 appended. If that key is unmarked, the job sends the event through
 * WorkoutEvaluationIndexHelper.sendEvent with suffix_tag as source and then marks the second key.
 */
package app.analytics;

import face.yoga.exercise.massage.skincare.activity.ActionActivity;

import app.concat.StringConcat;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.events.StringBuilders;
import app.functions.Callable2;
import app.lang.Intrinsics;
import kotlin.Unit;
import app.strings.NetUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.text.StringUtils;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.helper.WorkoutEvaluationIndexHelper$sendIndexSecondEvent$1", f = "WorkoutEvaluationIndexHelper.kt", l = { 425, 428, 432, 435 }, m = "invokeSuspend")
public final class SendIndexEventJob extends SuspendLambda implements Callable2 {
  // Keeps the key being checked across a suspension so the resumed branch can restore it; it is
  // cleared before each final mark call.
  public String key;

  // 0 at start, 1 after the first isEventSent, 2 after the second, 3 or 4 after a final
  // markEventSent; any other value throws IllegalStateException.
  public int label;

  public final ActionActivity activity;

  public final String prefix;

  public final String suffix;

  public final String tag;

  public SendIndexEventJob(String prefix1, String suffix2, ActionActivity activity2, String tag1, Continuation context) {
    super(2, context);
    prefix = prefix1;
    suffix = suffix2;
    activity = activity2;
    tag = tag1;
  }

  @Override
  public final Continuation<Unit> create(Object object, Continuation<?> context1) {
    final ActionActivity activity1 = activity;
    return (Continuation<Unit>) (Continuation) new SendIndexEventJob(prefix, suffix, activity1, tag, context1);
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    return ((SendIndexEventJob) (Object) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    int state = this.label;
    String prefix1 = prefix;
    ActionActivity activity2 = activity;
    String suffix1 = suffix;
    String secondKey;
    // Resuming at label 2 jumps past this block with secondKey restored, so the check below sees
    // the second lookup's result.
    checkSecond: {
      String firstKey;
      if (state != 0) {
        if (state != 1) {
          if (state != 2) {
            if (state != 3 && state != 4) {
              throw new IllegalStateException(NetUtils.decodeString("", ""));
            }
            Intrinsics.throwOnFailure(object);
            // Labels 3 and 4 mean a mark call has finished, so all that remains is to rethrow any
            // failure.
            return Unit.INSTANCE;
          }
          secondKey = key;
          Intrinsics.throwOnFailure(object);
          break checkSecond;
        }
        firstKey = key;
        Intrinsics.throwOnFailure(object);
      } else {
        Intrinsics.throwOnFailure(object);
        // Example: prefix a and suffix b give a_b before the replacement is applied.
        firstKey = StringUtils.replace(prefix1 + "_" + suffix1, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        key = firstKey;
        this.label = 1;
        // When this call suspends, object later arrives as the Boolean result through the label-1
        // branch.
        object = WorkoutEvaluationIndexHelper.isEventSent(activity2, firstKey, this);
        if (object == suspended) {
          return suspended;
        }
      }
      // first time: only remember the first key
      if (!(Boolean) object) {
        key = null;
        this.label = 4;
        if (WorkoutEvaluationIndexHelper.markEventSent(activity2, firstKey, this) == suspended) {
          return suspended;
        }
        return Unit.INSTANCE;
      }
      // Example: a_b becomes a_b_2.
      secondKey = StringConcat.join(firstKey, "_2");
      key = secondKey;
      this.label = 2;
      object = WorkoutEvaluationIndexHelper.isEventSent(activity2, secondKey, this);
      if (object == suspended) {
        return suspended;
      }
    }
    if ((Boolean) object) {
      return Unit.INSTANCE;
    }
    // Example: suffix b and tag t give source b_t.
    String source = StringBuilders.of(suffix1, "_").append(tag).toString();
    // The event is sent before the second key is marked, so if marking fails the key stays
    // unmarked.
    WorkoutEvaluationIndexHelper.INSTANCE.sendEvent(activity2, prefix1, source);
    key = null;
    this.label = 3;
    if (WorkoutEvaluationIndexHelper.markEventSent(activity2, secondKey, this) == suspended) {
      return suspended;
    }
    return Unit.INSTANCE;
  }
}
