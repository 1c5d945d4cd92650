/*
 * Coroutine body that sets up application-wide state: it installs an InsightCardProvider as the
 * explore callback target, applies the current locale, then writes a fixed set of settings into
 * the AppConfig singleton and its shared preferences. It never suspends, so invokeSuspend runs
 * straight through and returns Unit. create and invoke follow the two-argument suspend-lambda
 * pattern and build a fresh instance bound to the same App for each launch.
 */
package app.insight;

import app.explore2.ExploreCallbackHolder;
import app.util6.AppConfig;
import app.locale.LanguageManager;
import app.strings.NetUtils;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import face.yoga.exercise.massage.skincare.App;

@DebugMetadata(
        c = "face.yoga.exercise.massage.skincare.insight.InsightRepository$initApplication$1",
        f = "InsightRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class AppInitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements Function2<Object, Object, Object> {
    public final App app;

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new AppInitCoroutine(app, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AppInitCoroutine) (Object) this.create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before any side effect runs.
        kotlin.ResultKt.throwOnFailure(obj);

        ExploreCallbackHolder.getInstance().target = new InsightCardProvider(app);

        AppConfig.getInstance().setLanguage(app, LanguageManager.getCurrentLocale());

        // Each setting uses the same pattern: assign the in-memory field, then persist the same
        // value with apply. apply updates the in-memory preferences at once and writes to disk
        // later.
        String email = AppConfig.getInstance().feedbackEmail = NetUtils.decodeString("","");
        AppConfig.getPreferences(app).edit().putString("email_feedback", email).apply();

        AppConfig config = AppConfig.getInstance();
        // Overwrites any stored auto_second with 16 on every run.
        config.autoSecond = 16;
        AppConfig.getPreferences(app).edit().putInt("auto_second", config.autoSecond).apply();

        // Debug mode is forced off in two places: as state 0 in memory and as false in
        // preferences.
        AppConfig.getInstance().debugModeState = 0;
        AppConfig.getPreferences(app).edit().putBoolean("debug_mode", false).apply();

        String versionCode = AppConfig.getInstance().versionCode = NetUtils.decodeString("","");
        AppConfig.getPreferences(app).edit().putString("version_code", versionCode).apply();

        String feedbackColor = AppConfig.getInstance().feedbackColor = NetUtils.decodeString("","");
        AppConfig.getPreferences(app).edit().putString("feedback_color", feedbackColor).apply();

        return Unit.INSTANCE;
    }

    public AppInitCoroutine(App app, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.app = app;
    }

}
