/*
 * Function1 callback that casts its argument to TextView, posts a new ShowFragEvent on the default
 * EventBus and returns Unit; an argument that is not a TextView throws ClassCastException before
 * anything is posted.
 */
package app.exercise.ui;

import android.widget.TextView;

import app.events.ShowFragEvent;

public final class CheekTextEventAction implements kotlin.jvm.functions.Function1 {
    public final LikeDislikeFragment host;

    public CheekTextEventAction(LikeDislikeFragment likeDislikeFragment) {
        this.host = likeDislikeFragment;
    }

    @Override
    public final Object invoke(Object view) {
        TextView textView = (TextView) view;
        this.host.getClass();
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowFragEvent());
        return kotlin.Unit.INSTANCE;
    }
}
