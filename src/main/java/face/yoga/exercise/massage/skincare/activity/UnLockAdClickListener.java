/*
 * Handles a click on the unlock-ad screen by opening the unlock-boost screen with a code chosen
 * from the activity's log tag.
 */
package face.yoga.exercise.massage.skincare.activity;

import app.core.ThrottledViewClick;

import android.text.TextUtils;
import android.view.View;

import app.strings.NetUtils;

public final class UnLockAdClickListener extends ThrottledViewClick {
    public final UnLockAdActivity activity;
    public UnLockAdClickListener(UnLockAdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        UnLockBoostActivity.Companion companion = UnLockBoostActivity.Companion;
        UnLockAdActivity.Companion companion2 = UnLockAdActivity.Companion;
        UnLockAdActivity activity = this.activity;
        String tag = activity.getLogTag();
        String tag2 = NetUtils.decodeString("","");
        // TextUtils.equals treats two nulls as equal. A tag equal to the decoded value gives
        // 11111. Anything else, including a null tag against a non-null value, gives 11112.
        int code = TextUtils.equals(tag, tag2) ? 11111 : 11112;
        companion.getClass();
        // This screen stays open; only the boost screen is started.
        UnLockBoostActivity.Companion.start(activity, code);
    }
}
