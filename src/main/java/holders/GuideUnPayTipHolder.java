package holders;

import android.view.View;

import face.yoga.exercise.massage.skincare.views.AntiAliasRoundCornerRotateView;
import face.yoga.exercise.massage.skincare.views.IapGuideUnpayCountDownView;

/** The views of the unpaid-guide tip card: its content, the offer countdown and the rotating card. */
public final class GuideUnPayTipHolder {
    public final View contentView;
    public final IapGuideUnpayCountDownView countDownView;
    public final AntiAliasRoundCornerRotateView rotateView;

    public GuideUnPayTipHolder(View contentView, IapGuideUnpayCountDownView countDownView,
                               AntiAliasRoundCornerRotateView rotateView) {
        this.contentView = contentView;
        this.countDownView = countDownView;
        this.rotateView = rotateView;
    }
}
