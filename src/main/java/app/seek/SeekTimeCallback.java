/*
 * Adapts one target object to four callbacks. It scales a time by a TrackInfo's sampleRate, turns
 * the torch on for a task's camera control, reports seek readiness to a player listener, and
 * counts down a latch when a task finishes.
 */
package app.seek;

import app.camera.TaskModule;
import androidx.media3.common.util.Util;
import app.concurrent.Tasks2;
import app.io.SeekMapBase;
import app.io.TrackInfo;
import app.listeners.AnimationHost;
import app.ui.text.TextUpdater;
import app.ui3.MediaPlayer2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class SeekTimeCallback implements SeekMapBase.PositionConverter, TextUpdater.Listener, Continuation, Tasks2.Resolver {
    public final Object target;

    public SeekTimeCallback(Object obj) {
        this.target = obj;
    }

    @Override // app.io.SeekMapBase.PositionConverter
    public final long convert(long j) {
        TrackInfo trackInfo = (TrackInfo) this.target;
        // Multiplies j by sampleRate, divides by one million and clamps the result into [0,
        // dataEnd - 1]. For example, 2,000,000 at 44100 gives 88200, or dataEnd - 1 if that is
        // smaller.
        return Util.constrainValue((j * ((long) trackInfo.sampleRate)) / 1000000, 0, trackInfo.dataEnd - 1);
    }

    @Override // app.concurrent.Tasks2.Resolver
    public final Object attachCompleter(Tasks2.FutureCallbackState completer) {
        TaskModule.TaskParams taskParams = (TaskModule.TaskParams) this.target;
        taskParams.control.torchController.setTorch(completer, true);
        return "TorchOn";
    }

    @Override // app.ui.text.TextUpdater.Listener
    public final void invoke(Object obj) {
        ((MediaPlayer2.PlayerListener) obj).onSeekReady((AnimationHost) this.target);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }
}
