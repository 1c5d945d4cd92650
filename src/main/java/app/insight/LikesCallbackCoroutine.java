/*
 * Suspend lambda that delivers a prepared article list to an ActivityUiUpdater.
 * InsightLikesUpdateCoroutine runs it through withContext on the main dispatcher, so the callback
 * executes on the UI thread. It never suspends. create copies the same callback and list into a
 * fresh instance, and invoke creates that instance and runs it at once with Unit.
 */
package app.insight;

import app.callbacks.ActivityUiUpdater;

import kotlinx.coroutines.CoroutineScope;

import model.Article;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;

@DebugMetadata(
        c = "face.yoga.exercise.massage.skincare.insight.InsightRepository$updateLikesData$1$3",
        f = "InsightRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LikesCallbackCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements Function2<Object, Object, Object> {
    public final ActivityUiUpdater callback;
    public final ArrayList<Article> articles;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The list is passed by reference, so the callback receives the same ArrayList that the
        // producer filled.
        callback.invoke(articles);
        return Unit.INSTANCE;
    }

    public LikesCallbackCoroutine(ActivityUiUpdater callback, ArrayList articles, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.callback = callback;
        this.articles = articles;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new LikesCallbackCoroutine(this.callback, this.articles, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LikesCallbackCoroutine) (Object) this.create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
