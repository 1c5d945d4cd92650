package app.insight;

import app.callbacks.ActivityUiUpdater;
import app.util6.AppConfig;
import app.util6.FileUtils;
import app.strings.NetUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import face.yoga.exercise.massage.skincare.activity.InsightLikeActivity;

import r6.Article;
import r6.InsightLike;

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
public final class InsightLikesUpdateCoroutine extends Le.i_2
        implements Function2 {
    public int label;
    public final InsightLikeActivity activity;
    public final ActivityUiUpdater callback;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ArrayList<Article> articles;
        switch (this.label) {
            case 0:
                Fe.k.b(obj);
                articles = new ArrayList<>();
                ArrayList<InsightLike> likes = AppConfig.d().e(activity);
                NetUtils.decodeString("","");

                for (InsightLike like: (List<InsightLike>) Ge.p_2.y(new LikeCountComparator<>(), likes)) {
                    if (like.c == 1) {
                        Article article = FileUtils.e(like.a, activity);
                        if (article != null) {
                            articles.add(article);
                        }
                    }
                }

                kf.c_2 defaultDispatcher = Dispatchers.a;
                df.y0_2 mainDispatcher = if_.r_2.a;
                LikesCallbackCoroutine deliverOnMain = new LikesCallbackCoroutine( this.callback, articles, (Je.f_2)null);
                this.label = 1;
                if (I7.a_2.x(mainDispatcher, (Function2)deliverOnMain, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                Fe.k.b(obj);
                break;
            default:
                throw new IllegalStateException(NetUtils.decodeString("",""));
        }

        return Unit.a;
    }

    public InsightLikesUpdateCoroutine(InsightLikeActivity activity, ActivityUiUpdater callback, Je.f_2 completion) {
        super(2, completion);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Je.f_2<Unit> create(Object value, Je.f_2<?> completion) {
        return (Je.f_2<Unit>) (Je.f_2) new InsightLikesUpdateCoroutine(activity, callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InsightLikesUpdateCoroutine) (Object) this.create((CoroutineScope) scope, (Je.f_2) completion)).invokeSuspend(Unit.a);
    }
}
