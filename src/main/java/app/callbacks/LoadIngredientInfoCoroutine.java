/*
 * Coroutine that fills the ingredient dialog of CosmeticDetailActivity, trying cached JSON before
 * a request. On the first run it reads text on the IO dispatcher through ReadJsonTextCoroutine,
 * using a key built from the scan result id and ingredient id, and suspends in state 1. On resume
 * it parses the text with CosmeticIngredientParser and binds the result to the open dialog. When
 * the text is empty or does not parse, an IngredientCoroutine is launched on a new main scope with
 * a CosmeticDetailCallback for the activity.
 */
package app.callbacks;

import app.cosmetic.request.IngredientCoroutine;
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity;
import face.yoga.exercise.massage.skincare.dialog.CosmeticIngredientV2Dialog;
import app.model2.CosmeticIngredientVo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import analysis.persistence.ScanResult;
import app.strings.NetUtils;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity$loadIngredientInfo$1", f = "CosmeticDetailActivity.kt", l = {790}, m = "invokeSuspend")
public final class LoadIngredientInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0 means not yet started and 1 means waiting on the file read; any other value is rejected
    // with an exception.
    public int state;
    public final CosmeticDetailActivity activity;
    public final ScanResult.Ingredient ingredient;

    public LoadIngredientInfoCoroutine(CosmeticDetailActivity cosmeticDetailActivity,
                                       ScanResult.Ingredient ingredient2,
                                       Continuation<? super LoadIngredientInfoCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this.activity = cosmeticDetailActivity;
        this.ingredient = ingredient2;
    }

    @Override
    public final Continuation<Unit> create(Object obj,
                                           Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new LoadIngredientInfoCoroutine(this.activity,
                this.ingredient, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadIngredientInfoCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = state;
        CosmeticDetailActivity cosmeticDetailActivity = activity;
        ScanResult.Ingredient ingredient = this.ingredient;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(NetUtils.decodeString
                        ("", ""));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            ScanResult scanResult = cosmeticDetailActivity.scanResult;
            // Without a scan result the id stays null and the key contains the text null, e.g.
            // key_null_12 for ingredient 12; with scan id 5 it is key_5_12.
            Long l = null;
            if (scanResult != null) {
                l = scanResult.id;
            }
            // state is set before withContext so that a resume takes the read result from obj
            // instead of starting the read again.
            state = 1;
            obj = BuildersKt.withContext(Dispatchers.getIO(), new ReadJsonTextCoroutine("key_" + l + "_" + ingredient.id, null), this);
            if (obj == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        // obj holds the read text, either returned directly by withContext or delivered on resume.
        String str2 = (String) obj;
        if (str2 != null && str2.length() != 0) {
            CosmeticIngredientVo ingredient2 = CosmeticIngredientVo.CosmeticIngredientParser.fromJson(str2);
            // A null parse result counts like missing text and falls through to the request.
            if (ingredient2 != null) {
                CosmeticIngredientV2Dialog ingredientV2Dialog = cosmeticDetailActivity.ingredientDialog;
                // If no dialog is present the parsed data is dropped, but the coroutine still ends
                // without requesting.
                if (ingredientV2Dialog != null) {
                    ingredientV2Dialog.bindIngredient(ingredient2);
                }
                return Unit.INSTANCE;
            }
        }
        // No usable cached text: request the ingredient info instead
        int i2 = ingredient.id;
        // The request runs in its own scope, not inside this coroutine, so this coroutine returns
        // at once and CosmeticDetailCallback handles the answer.
        CosmeticDetailCallback ipcCallback = new CosmeticDetailCallback(cosmeticDetailActivity);
        CoroutineScope coroutineScope2 = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new IngredientCoroutine(i2, ipcCallback, null));
        return Unit.INSTANCE;
    }
}
