/*
 * String consumer whose accept ignores its argument and only calls the string decoder.
 */
package face.yoga.exercise.massage.skincare.activity;

import app.audio2.StringConsumer;

import app.strings.NetUtils;

public final class StringCallback implements StringConsumer {
    @Override
    public final void accept(String s) {
        NetUtils.decodeString("","");
    }
}
