/*
 * Fills the shared LongArrayCache with three id lists parsed from one JSON string. The string
 * comes from FeatureFlags.configValue4 when that is set. Otherwise it comes from preferences under
 * CONFIG_KEY_4, with a decoded built-in default used when that is also blank. The chosen value is
 * stored back into configValue4, so later runs skip the lookup. The coroutine never suspends.
 */
package app.insight;

import app.core.FeatureFlags;
import app.strings.NetUtils;

import android.text.TextUtils;

import app.prefs.AppPrefs;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.context.AppContextHolder;

import org.json.JSONObject;

@DebugMetadata(
        c = "face.yoga.exercise.massage.skincare.insight.CourseRepository$initApplication$1",
        f = "CourseRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CourseInitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements Function2<Object, Object, Object> {
    public final LongArrayCache repository;

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new CourseInitCoroutine(this.repository, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CourseInitCoroutine) (Object) this.create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendCoroutineUninterceptedOrReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        LongArrayCache insightRepo = this.repository;
        AppContextHolder.getContext();
        if (TextUtils.isEmpty(FeatureFlags.configValue4)) {
            String key = FeatureFlags.CONFIG_KEY_4;
            String s = AppPrefs.getString(key, "");
            FeatureFlags.configValue4 = TextUtils.isEmpty(s) ? NetUtils.decodeString("","") : s;
        }

        String content = FeatureFlags.configValue4;
        // If the string is not valid JSON, the JSONObject constructor throws before any key is
        // written; the trace is printed and the coroutine still completes normally.
        try {
            JSONObject json = new JSONObject(content);
            // A key that is missing from the JSON, or that does not hold an array, leaves its
            // existing cache entry unchanged.
            insightRepo.setCacheData(json, InsightKey.LikedIdsKey.DEFAULT);
            insightRepo.setCacheData(json, InsightKey.ViewedIdsKey.DEFAULT);
            insightRepo.setCacheData(json, InsightKey.FinishedIdsKey.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Unit.INSTANCE;
    }

    public CourseInitCoroutine(LongArrayCache repository, kotlin.coroutines.Continuation<? super CourseInitCoroutine> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.repository = repository;
    }

}
