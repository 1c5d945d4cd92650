/*
 * Function0 whose constructor-set kind decides what invoke builds from the stored source, which it
 * casts to the type that kind expects. Kind 0 reads an int extra from SelectDateActivity's intent,
 * and kind 1 returns the result of HorizontalListWithSublistAdapter.e on the source. Kind 2 builds
 * a map of five purchase references bound to an IapViewModel, and any other kind creates a
 * MusicListAdapter for MusicSettingActivity.
 */
package app.callbacks;

import com.google.gson.avo.module.HorizontalListWithSublistModule;
import com.google.music.ui.MusicSettingActivity;

import app.collections.Maps;
import kotlin.jvm.functions.Function0;
import app.music.settings.MusicListAdapter;
import app.strings.StringDecoder;
import app.transfer.IapViewModel;
import kotlin.Pair;
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity;

public final class LazySupplier implements Function0 {
    public final int kind;
    public final Object source;

    public LazySupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.source;
        switch (this.kind) {
            case 0:
                SelectDateActivity.Companion companion = SelectDateActivity.Companion;
                // Returns 0 when the intent lacks the extra.
                return ((SelectDateActivity)obj).getIntent().getIntExtra(SelectDateActivity.otherExtraKey, 0);
            case 1:
                return HorizontalListWithSublistModule.HorizontalListWithSublistAdapter.e((HorizontalListWithSublistModule.HorizontalListWithSublistAdapter)obj);
            case 2:
                IapViewModel iapViewModel = (IapViewModel)obj;
                // Each of the five entries pairs a decoded key with a reference built from the
                // view model and IapViewModel.class, with the same leading 2 and trailing 0. A new
                // map is built on every call.
                return Maps.mapOf(new Pair<>(StringDecoder.decode("", ""), new IapViewModel.LaunchPurchaseRef(2, iapViewModel, IapViewModel.class, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0)), new Pair<>(StringDecoder.decode("", ""), new IapViewModel.StartPurchaseRefA(2, iapViewModel, IapViewModel.class, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0)), new Pair<>(StringDecoder.decode("", ""), new IapViewModel.StartPurchaseRefB(2, iapViewModel, IapViewModel.class, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0)), new Pair<>(StringDecoder.decode("", ""), new IapViewModel.StartPurchaseRefC(2, iapViewModel, IapViewModel.class, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0)), new Pair<>(StringDecoder.decode("", ""), new IapViewModel.StartPurchaseRefD(2, iapViewModel, IapViewModel.class, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0)));
            default:
                int settingsValue = MusicSettingActivity.MODE_NONE;
                // The adapter gets the activity, its current music list and an owner wrapper
                // around the same activity. A new adapter is created on each invoke.
                return new MusicListAdapter((MusicSettingActivity)obj, ((MusicSettingActivity)obj).getMusicList(), new MusicSettingActivity.MusicListOwner((MusicSettingActivity)obj));
        }
    }
}
