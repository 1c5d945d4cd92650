/*
 * Event for a media3 ListenerSet that delivers onVideoDisabled, with the stored event time and
 * decoder counters, to each analytics listener it is invoked for.
 */
package app.callbacks;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity;

public final class ResultForwarder implements ListenerSet.Event<Object> {
    public final Object target;
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    public AnalyticsListener.EventTime eventTime;

    public ResultForwarder(DisSearchV2Activity activity) {
        this.target = activity;
    }

    public ResultForwarder(AnalyticsListener.EventTime source, DecoderCounters value) {
        this.eventTime = source;
        this.target = value;
    }

    @Override
    public void invoke(Object arg) {
        ((AnalyticsListener) arg).onVideoDisabled(eventTime, (DecoderCounters) target);
    }
}
