/*
 * Behaves exactly like ErrorCallback: it clears the loading flag first and then passes status 2
 * with the message, or the decoded default when the message is null.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.strings.NetUtils;

/**
 * Failure callback: stops loading and reports the error message.
 */
public final class FailureHandler implements Function1{
    public final CourseViewModel model;
    public final ProgressListener listener;
    public FailureHandler( CourseViewModel model, ProgressListener listener){
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final Object invoke( Object value) {
        // A value that is not a String fails here, before any state changes.
        String message = (String)value;
        this.model.loading.set(false);
        // The loading flag is already false when the listener receives this status.
        this.listener.showStatus(2, message != null ? message : NetUtils.decodeString("", ""));
        return Unit.INSTANCE;
    }
}
