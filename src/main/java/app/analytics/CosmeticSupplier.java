/*
 * Supplies values on demand through one Function0 class, where kind picks the branch. Kind 0
 * parses a response file into the server-time cache. Kind 1 builds a date format for the
 * activity's configured locale. Kind 2 passes the adapter to a static helper on its own class. Any
 * other kind builds the app list adapter for the music settings activity.
 */
package app.analytics;

import com.google.gson.avo.module.HorizontalListWithSublistModule;
import com.google.music.ui.MusicSettingActivity;

import face.yoga.exercise.massage.skincare.activity.SelectDateActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.core.DayUtils;
import app.music.settings.AppListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CosmeticSupplier implements Function0 {
    public final int kind;
    /**
     * Cast in invoke() to the type the kind expects, so pairing a kind with the wrong target fails
     * with ClassCastException.
     */
    public final Object target;

    public CosmeticSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                {
                    File file = (File) obj;
                    try {
                        ServerTimeCache.parseResponseFile(file);
                    } catch (Exception e) {
                        // A file that cannot be parsed is skipped.
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    SelectDateActivity.Companion companion = SelectDateActivity.Companion;
                    Locale locale = ((SelectDateActivity) obj).getResources().getConfiguration().locale;
                    // The same locale both chooses the pattern and localizes the formatted text,
                    // such as month names.
                    return new SimpleDateFormat(DayUtils.getLocaleDatePattern(locale), locale);
                }
            case 2:
                return HorizontalListWithSublistModule.HorizontalListWithSublistAdapter.h((HorizontalListWithSublistModule.HorizontalListWithSublistAdapter) obj);
            // Every kind other than 0, 1 and 2 lands here.
            default:
                {
                    int value = MusicSettingActivity.MODE_NONE;
                    MusicSettingActivity activity = (MusicSettingActivity) obj;
                    return new AppListAdapter(activity, (List) activity.getApps().getValue(),
                            new MusicSettingActivity.AppListOwner(activity));
                }
        }
    }
}
