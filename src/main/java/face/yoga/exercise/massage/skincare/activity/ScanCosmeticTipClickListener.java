/*
 * Handles a click on the scan screen by building a random 13-digit barcode. It then opens the
 * add-cosmetic tip screen with that barcode and the scanner's start-from value, and closes the
 * scanner.
 */
package face.yoga.exercise.massage.skincare.activity;

import app.core.ThrottledViewClick;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class ScanCosmeticTipClickListener extends ThrottledViewClick {
    public final ScanCosmeticActivity activity;

    public ScanCosmeticTipClickListener(ScanCosmeticActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        // Builds a string of 13 random digits
        ArrayList arrayList = new ArrayList(13);
        for (int i = 1; i <= 13; i++) {
            // The upper bound 10 is exclusive, so each entry is a digit from 0 to 9. Leading zeros
            // can occur, for example 0420917365518.
            arrayList.add(Integer.valueOf(kotlin.random.Random.Default.nextInt(0, 10)));
        }
        StringBuilder digits = new StringBuilder();
        for (Object digit : arrayList) {
            digits.append(digit);
        }
        String barcode = digits.toString();
        String extraBarcode = TipCosmeticAddActivity.EXTRA_BARCODE;
        ScanCosmeticActivity activity = this.activity;
        TipCosmeticAddActivity.Launcher.start(activity, barcode, activity.getStartFrom());
        // The scanner is closed after the launch, so going back from the tip screen skips it.
        activity.finish();
    }
}
