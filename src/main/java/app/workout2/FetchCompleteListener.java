/*
 * When any task completes, successful or not, logs the fetch time and last fetch status from
 * j_2.d().c(). It then calls j_2.d().b().
 */
package app.workout2;

import A8.j_2;

import B8.p_2;

import app.splash.SplashUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FetchCompleteListener implements OnCompleteListener {
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        p_2 info = j_2.d().c();
        SplashUtils.initAnalytics("workout fetchTimeMillis:" + info.a);
        SplashUtils.initAnalytics("workout LastFetchStatus:" + info.b);
        j_2.d().b();
    }
}
