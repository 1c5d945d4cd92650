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
        Ye.d_2 intRange = new Ye.f_2(1, 13, 1);
        ArrayList arrayList = new ArrayList(Ge.l_2.d(intRange));
        Iterator iterator = intRange.iterator();
        while (((Ye.e_2) iterator).c) {
            ((Ge.u_2) iterator).a();
            We.c_2.a.getClass();
            arrayList.add(Integer.valueOf(We.c_2.b.c(0, 10)));
        }
        String barcode = Ge.p_2.u(arrayList, "", null, null, null, 62);
        String extraBarcode = TipCosmeticAddActivity.EXTRA_BARCODE;
        ScanCosmeticActivity activity = this.activity;
        TipCosmeticAddActivity.Launcher.start(activity, barcode, activity.mode);
        activity.finish();
    }
}
