/*
 * Kotlin callback that logs a count for DisSearchV2Activity through EventLogger.
 */
package app.callbacks;

import app.strings.NetUtils;
import app.core.EventLogger;
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity;

public final class DisSearchCountFunction implements kotlin.jvm.functions.Function1 {

    public final DisSearchV2Activity activity;

    public DisSearchCountFunction(DisSearchV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = (Integer) obj;
        DisSearchV2Activity.Companion placeholder = DisSearchV2Activity.Companion;
        String eventName = NetUtils.decodeString("", "");

        // The logged value is the received integer plus two, sent as text, so an input of 3 logs
        // "5". A null input fails when the cast above unboxes it.
        String count = String.valueOf(intValue + 2);

        activity.getClass();
        EventLogger.log(activity, eventName, count);
        return kotlin.Unit.INSTANCE;
    }
}
