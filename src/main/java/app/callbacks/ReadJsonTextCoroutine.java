/*
 * Suspend block, run by LoadIngredientInfoCoroutine on the IO dispatcher, that returns the text of
 * a cache file inside FileDeleter's directory for the application context. The file name is the
 * decimal hashCode of the key. It makes no suspending call, so it completes within one
 * invokeSuspend and returns the text directly.
 */
package app.callbacks;

import app.context.AppContextHolder;
import app.core.FileDeleter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity$loadIngredientInfo$1$jsonText$1", f = "CosmeticDetailActivity.kt", l = {}, m = "invokeSuspend")
public final class ReadJsonTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;

    public ReadJsonTextCoroutine(String str,
                                 Continuation<? super ReadJsonTextCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this.key = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj,
                                           Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new ReadJsonTextCoroutine(this.key,
                (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadJsonTextCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed prior result is rethrown before any file work.
        ResultKt.throwOnFailure(obj);
        // The name is String.hashCode of the key in decimal and may be negative, e.g. "-1234";
        // distinct keys with the same hash map to the same file.
        File file = new File(FileDeleter.getDir(AppContextHolder.get()),
                String.valueOf(key.hashCode()));
        // Each line gets a trailing newline, so a file holding "a" and "b" on two lines comes back
        // as "a\nb\n" whether or not it ended with a newline.
        StringBuilder sb = new StringBuilder();
        try {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                    sb.append("\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
