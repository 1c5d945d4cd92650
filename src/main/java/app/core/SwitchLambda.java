/*
 * Function0 whose behaviour is chosen by the index fixed at construction, with captured cast to
 * whatever that branch needs. Index 0 finishes a dialog's owning activity and dismisses the
 * dialog, and 1 runs the privacy-terms handler. Any other value builds a shadowed Paint for a
 * FastingProgressAfterView2; the first two branches return Unit and this one returns the Paint.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;

import app.dialog.DialogHolder;
import app.core.EventLogger;
import app.privacy.PrivacyTermsHelper;
import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.views.FastingProgressAfterView2;

public final class SwitchLambda implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final Object captured;

    public SwitchLambda(Object captured, int index) {
        this.index = index;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        Object obj = this.captured;
        switch (this.index) {
            case 0:
                // The cast and field reads happen before the try block, so a wrong type or a null
                // owner throws to the caller.
                DialogHolder this_run = (DialogHolder) obj;
                DialogInterface $dialog = this_run.dialog;
                Activity parentActivity = this_run.owner.activity;
                try {
                    // The steps share one try block, so if finishing or logging throws, the dialog
                    // is not dismissed and the error is dropped.
                    parentActivity.finish();
                    EventLogger.logEvent(parentActivity, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                    $dialog.dismiss();
                } catch (Exception e) {
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                PrivacyTermsHelper.Host this_showPrivacyTermsDlg = (PrivacyTermsHelper.Host) obj;
                try {
                    // Exceptions from the handler are swallowed, and Unit is still returned.
                    PrivacyTermsHelper.handle(this_showPrivacyTermsDlg);
                } catch (Exception e) {
                }
                return kotlin.Unit.INSTANCE;
            default:
                Paint eShapePaint2 = new Paint();
                eShapePaint2.setAntiAlias(true);
                eShapePaint2.setStyle(Paint.Style.FILL_AND_STROKE);
                // -1 as an ARGB int is opaque white; the shadow has no x or y offset, and its
                // radius comes from a dimension resource of the view.
                eShapePaint2.setColor(-1);
                eShapePaint2.setShadowLayer(((FastingProgressAfterView2) obj).getResources().getDimension(2131165865), 0.0f, 0.0f, 285212672);
                return eShapePaint2;
        }
    }
}
