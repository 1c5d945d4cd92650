/*
 * Builds the list of articles the user has liked and hands it to a UI callback on the main thread.
 * On first entry it loads the stored InsightLike records, sorts them by count from highest to
 * lowest, and keeps those whose state is 1 and whose article can be loaded. It then switches to
 * the main dispatcher and runs LikesCallbackCoroutine with the result. The label field holds the
 * resume state: 0 on first entry, 1 after the main-thread hand-off, and any other value throws.
 */
package app.insight;

import app.callbacks.ActivityUiUpdater;
import app.util6.AppConfig;
import app.util6.FileUtils;
import app.strings.NetUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import face.yoga.exercise.massage.skincare.activity.InsightLikeActivity;

import model.Article;
import model.InsightLike;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.List;

@DebugMetadata(
        c = "face.yoga.exercise.massage.skincare.insight.InsightRepository$updateLikesData$1",
        f = "InsightRepository.kt",
        l = {404},
        m = "invokeSuspend"
)
public final class InsightLikesUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements Function2<Object, Object, Object> {
    // Set to 1 before withContext so that a later resumption takes the case-1 branch instead of
    // reloading and sorting again.
    public int label;
    public final InsightLikeActivity activity;
    public final ActivityUiUpdater callback;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ArrayList<Article> articles;
        switch (this.label) {
            case 0:
                kotlin.ResultKt.throwOnFailure(obj);
                articles = new ArrayList<>();
                ArrayList<InsightLike> likes = AppConfig.shared().loadInsightLikes(activity);
                NetUtils.decodeString("","");

                // Sorting happens before filtering, so the output keeps count order. For example,
                // likes with counts 3, 7 and 5, all in state 1, yield articles in the order 7, 5,
                // 3.
                for (InsightLike like: (List<InsightLike>) kotlin.collections.CollectionsKt.sortedWith(likes, new LikeCountComparator<>())) {
                    if (like.state == 1) {
                        Article article = FileUtils.getArticle(like.articleId, activity);
                        // A like whose article lookup returns null is dropped without notice.
                        if (article != null) {
                            articles.add(article);
                        }
                    }
                }

                kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                LikesCallbackCoroutine deliverOnMain = new LikesCallbackCoroutine( this.callback, articles, (kotlin.coroutines.Continuation)null);
                this.label = 1;
                // If withContext suspends, the method returns the marker and later resumes in case
                // 1. If it completes at once, control falls through to return Unit.
                if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher, (Function2)deliverOnMain, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // The resumed value is only checked for failure, because the callback has already
                // run on the main thread.
                kotlin.ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(NetUtils.decodeString("",""));
        }

        return Unit.INSTANCE;
    }

    public InsightLikesUpdateCoroutine(InsightLikeActivity activity, ActivityUiUpdater callback, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new InsightLikesUpdateCoroutine(activity, callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InsightLikesUpdateCoroutine) (Object) this.create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
