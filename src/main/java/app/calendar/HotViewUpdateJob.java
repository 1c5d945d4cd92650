/*
 * Follows the compiled suspend-lambda pattern. Label 0 is the first entry; label 1 is the re-entry
 * after the IO step suspends. Both paths pass the loaded list to the same show-or-hide step. That
 * step runs in the caller's context, because withContext returns there. An exception in either
 * path ends the job with Unit.
 */
package app.calendar;

import android.view.View;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.strings.NetUtils;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

import java.util.List;

// Loads the hot workout list off the main thread and shows the pager when it is not empty.
@DebugMetadata(
        c = "face.yoga.exercise.massage.skincare.viewhandler.views.HotViewHolder$update$1",
        f = "HotViewHolder.kt",
        l = {82},
        m = "invokeSuspend"
)
public final class HotViewUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final HotViewHolder holder;

    public HotViewUpdateJob(HotViewHolder holder, Continuation completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new HotViewUpdateJob(this.holder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HotViewUpdateJob) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);

                try {
                    kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    HotListLoader loader = new HotListLoader(this.holder, null);
                    // label is set to 1 before the call, so that a suspended run re-enters at case
                    // 1 with the list as its result.
                    this.label = 1;
                    result = kotlinx.coroutines.BuildersKt.withContext(dispatcher, loader, this);
                    // Returning the marker tells the caller this coroutine is suspended. Any other
                    // value means withContext finished at once, and the list is handled right
                    // here.
                    if (result == coroutineSuspended) {
                        return coroutineSuspended;
                    }

                    List list = (List) result;


                    if (list.isEmpty()) {
                        // 8 is View.GONE: the whole card is removed from the layout when no
                        // workouts were loaded.
                        this.holder.view.setVisibility(8);
                    } else {
                        // 0 is View.VISIBLE. The dots are shown and the pager is laid out only
                        // when at least one workout is present.
                        this.holder.view.setVisibility(0);
                        View dotsView = this.holder.dotsView;
                        if (dotsView != null) {
                            dotsView.setVisibility(0);
                        }
                        HotViewHolder.layoutPager(this.holder);
                    }
                    return Unit.INSTANCE;


                } catch (Exception e) {
                    return Unit.INSTANCE;
                }
            case 1: {
                try {
                    // Rethrows a failure delivered from the IO step; the catch turns it into a
                    // quiet end of the job.
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    return Unit.INSTANCE;
                }

                try {
                    List list = (List) result;
                    if (list.isEmpty()) {
                        this.holder.view.setVisibility(8);
                    } else {
                        this.holder.view.setVisibility(0);
                        View dotsView = this.holder.dotsView;
                        if (dotsView != null) {
                            dotsView.setVisibility(0);
                        }

                        HotViewHolder.layoutPager(this.holder);
                    }
                } catch (Exception e) {
                }

                return Unit.INSTANCE;
            }
            default:
                // Any label other than 0 or 1 is an illegal state for this state machine.
                throw new IllegalStateException(NetUtils.decodeString("", ""));
        }
    }
}
