/*
 * Keeps a target, a payload and a kind, and run does one job per kind. Kind 5 posts a
 * message-switch task to a Handler, 0 shows a free-space dialog, 2 applies a player playback
 * update, 1 calls b on one or two camera objects, 3 forwards window insets, 4 hands off to m6_2.a,
 * and any other kind reports an error to a renderer's event dispatcher. The two-argument
 * constructor fixes kind 3. Target and payload must have the types their kind expects, or run
 * throws ClassCastException.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.WindowInsets;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.ConfirmCallback;
import androidx.media3.common.util.Util;
import app.core.TextUtils2;
import app.generating.PlanGeneratingFragment;
import app.playback.ErrorForwarder;
import app.player.PlaybackInfo;
import app.player.PlayerImpl;
import app.player.PlayerImplInternal;
import app.player.PlaylistTimeline;
import androidx.media3.common.Timeline;
import app.render.MediaRenderer;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.common.util.Assertions;

import app.generating.MessageSwitchTask;
import com.inmobi.media.F0_2;
import com.inmobi.media.U3_2;
import com.inmobi.media.m6_2;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one of several small tasks, selected by kind.
 */
public final class UiTask implements Runnable {
  public final Object target;

  public final Object payload;

  /**
   * Kinds 0 to 5 each have a case; any other value takes the default error-forwarding branch.
   */
  public final int kind;

  /**
   * Shortcut for kind 3, with the insets as payload and the context as target.
   */
  public UiTask(WindowInsets windowInsets, Context context) {
    kind = 3;
    payload = windowInsets;
    target = context;
  }

  public UiTask(int kind, Object target, Object payload){
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 5: {
        int value = PlanGeneratingFragment.DEFAULT_STATE;
        ((Handler) target).post((MessageSwitchTask) payload);
        break;
      }
      case 0: {
        Context context = (Context) target;
        Activity activity = (Activity) context;
        // Nothing is shown once the activity is finishing or destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          Object[] formatArgs = new Object[1];
          File file = Environment.getDataDirectory();
          StatFs stat = new StatFs(file.getPath());
          // Held as long so the product below is computed in long. Example: 2560 available blocks
          // of 4096 bytes give 10485760 bytes, and dividing by 1048576 gives 10.0.
          long blockSize = stat.getBlockSize();
          // free space in megabytes
          float space = (float) (stat.getAvailableBlocks() * blockSize) / 1048576;
          AlertDialog.Builder builder = new AlertDialog.Builder(context, 2132083927);
          formatArgs[0] = TextUtils2.INSTANCE.formatTwoDecimals(space);
          String message = context.getString(2132018226, formatArgs);
          builder.setMessage(message);
          // Back and outside taps cannot dismiss the dialog; only the positive button, whose
          // listener wraps the payload callback, closes it.
          builder.setCancelable(false);
          builder.setPositiveButton(2132018179, new ConfirmClickListener((ConfirmCallback) payload, 0));
          builder.show();
        }
        break;
      }
      case 2: {
        PlayerImpl player = (PlayerImpl) target;
        PlayerImplInternal.PlaybackUpdate update = (PlayerImplInternal.PlaybackUpdate) payload;
        // The update's acks are subtracted, and the rest of the update is applied only when the
        // count reaches 0. Example: with 2 pending acks and an update carrying 1, 1 remains, so
        // only the discontinuity and reason fields are recorded.
        int pendingAcks = player.pendingAcks - update.acks;
        player.pendingAcks = pendingAcks;
        if (update.positionDiscontinuity) {
          player.discontinuityReason = update.discontinuityReason;
          player.hasPendingDiscontinuity = true;
        }
        if (update.hasPlayWhenReadyReason) {
          player.playWhenReadyReason = update.playWhenReadyReason;
        }
        if (pendingAcks == 0) {
          Timeline timeline = update.playbackInfo.timeline;
          PlaybackInfo currentInfo = player.playbackInfo;
          // When the timeline goes from non-empty to empty, the masking index and position are
          // reset to -1 and 0.
          if (!currentInfo.timeline.isEmpty() && timeline.isEmpty()) {
            player.maskingIndex = -1;
            player.maskingPositionMs = 0L;
          }
          if (!timeline.isEmpty()) {
            List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
            // Each child timeline is copied to the holder at the same index, so the two counts
            // must match.
            Assertions.checkState(timelines.size() == player.holderSnapshots.size());
            for (int index = 0; index < timelines.size(); index++) {
              player.holderSnapshots.get(index).timeline = (Timeline) timelines.get(index);
            }
          }
          boolean discontinuity;
          // C.TIME_UNSET
          long positionUs = -9223372036854775807L;
          // positionUs stays unset unless a discontinuity is found here.
          if (player.hasPendingDiscontinuity) {
            PlaybackInfo previousInfo = player.playbackInfo;
            // A pending discontinuity counts only if the period changed or the requested position
            // differs from the last position. Example: the same period with requested 5000000 and
            // previous 5000000 gives no discontinuity.
            if (update.playbackInfo.periodId.equals(previousInfo.periodId) && update.playbackInfo.requestedPositionUs == previousInfo.positionUs) {
              discontinuity = false;
            } else {
              discontinuity = true;
            }
            if (discontinuity) {
              if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                PlaybackInfo newInfo = update.playbackInfo;
                MediaPeriodId periodId = newInfo.periodId;
                long requestedPositionUs = newInfo.requestedPositionUs;
                Object periodUid = periodId.periodUid;
                Timeline.Period period = player.period;
                timeline.getPeriodByUid(periodUid, period);
                // For a content period, the period's offset in its window is added. Example:
                // requested 2000000 plus offset 500000 gives 2500000; for an ad or an empty
                // timeline, the requested position is used as is.
                positionUs = requestedPositionUs + period.positionInWindowUs;
              } else {
                positionUs = update.playbackInfo.requestedPositionUs;
              }
            }
          } else {
            discontinuity = false;
          }
          // Cleared before updatePlaybackInfo so the flag does not carry into the next update.
          player.hasPendingDiscontinuity = false;
          player.updatePlaybackInfo(update.playbackInfo, 1, player.playWhenReadyReason, discontinuity, player.discontinuityReason, positionUs);
        }
        break;
      }
      case 1: {
        ((androidx.camera.core.f_2) target).b();
        androidx.camera.core.f_2 next = (androidx.camera.core.f_2) payload;
        // The payload may be null; the target may not.
        if (next != null) {
          next.b();
        }
        break;
      }
      case 3:
        U3_2.b((WindowInsets) payload, (Context) target);
        break;
      case 4:
        m6_2.a((m6_2) target, (F0_2) payload);
        break;
      default: {
        ErrorForwarder forwarder = (ErrorForwarder) target;
        int sdkVersion = Util.SDK_INT;
        MediaRenderer.Callback callback = forwarder.callback;
        // The payload must be an Exception; it is reported through the event dispatcher of the
        // callback's owner.
        callback.this$0.eventDispatcher.onError((Exception) payload);
        break;
      }
    }
  }
}
