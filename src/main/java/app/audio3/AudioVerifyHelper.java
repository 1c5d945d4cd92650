/*
 * Runs audio verification in the background: doVerify returns without network, throws if the
 * shared url is still empty, skips while the last launched job is active, and otherwise launches a
 * VerifyTask on an IO-dispatched scope and stores its Job. The network check comes first, so an
 * empty url only throws when the network is available.
 */
package app.audio3;

import app.audio.AudioResources;
import app.util4.NetworkChecker;

import android.content.Context;
import android.util.Log;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineScope;
import app.coroutines.CoroutineLauncher;

import java.util.ArrayList;

public final class AudioVerifyHelper {

    public static String url = "";
    public static Job job;
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    public static void doVerify(Context context, ArrayList<String> fileNames, boolean flag, String gender) {
        if (!NetworkChecker.isNetworkAvailable(context)) {
            Log.d("Audio_Verify", "doVerify: network unavailable, skip");
            return;
        }
        String tag = AudioResources.TAG_AUDIO_VERIFY;
        if (url.length() == 0) {
            throw new RuntimeException("url不能为空，请调用AudioVerifyHelper URL_RELEASE设置url");
        }
        Job currentJob = job;
        if (currentJob != null && currentJob.isActive()) {
            Log.d("Audio_Verify", "doVerify: Job is doing now, skip");
            return;
        }
        job = CoroutineLauncher.launch(scope, null, null, (coroutineScope, continuation) -> new VerifyTask(context, flag, fileNames, gender).run(continuation), 3);
    }
}
