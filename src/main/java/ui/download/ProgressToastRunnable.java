/*
 * Shows a long toast giving the total count and the 1-based position of a BenefitItem, looked up
 * by its id in the given index map.
 */
package ui.download;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;

import app.tips.BenefitItem;

public final class ProgressToastRunnable implements Runnable {
    public final Activity activity;
    public final int count;
    public final HashMap indexMap;
    public final BenefitItem item;

    public ProgressToastRunnable(Activity activity, int count, HashMap hashMap, BenefitItem benefitItem) {
        this.activity = activity;
        this.count = count;
        this.indexMap = hashMap;
        this.item = benefitItem;
    }

    @Override
    public final void run() {
        BenefitItem item = this.item;
        Integer num = (Integer) indexMap.get(item.id);
        // Stored indexes are 0-based, so a stored 2 displays as 3; an id missing from the map
        // shows null in the text.
        Integer integer = num != null ? Integer.valueOf(num.intValue() + 1) : null;
        Toast.makeText(activity, "已下载0/" + this.count + "条教练训话，随机播放第[" + integer + "]条", Toast.LENGTH_LONG).show();
    }
}
