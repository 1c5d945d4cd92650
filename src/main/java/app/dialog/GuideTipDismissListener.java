package app.dialog;

import face.yoga.exercise.massage.skincare.dialog.GuideUnpayFreeTrailTipDialog;
import face.yoga.exercise.massage.skincare.views.GuideUnpayFreeTrailTipView;

public final class GuideTipDismissListener implements GuideUnpayFreeTrailTipView.DismissListener {
    public final GuideUnpayFreeTrailTipDialog dialog;

    public GuideTipDismissListener(GuideUnpayFreeTrailTipDialog builder) {
        this.dialog = builder;
    }

    @Override
    public final void onDismiss() {
        this.dialog.dismiss();
    }
}
