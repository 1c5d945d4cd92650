/*
 * Reacts to the three choices of a photo chooser dialog for a diary screen. onCameraSelected
 * clears the content of today's entry, shows that entry and reloads the diary fragment.
 * onGallerySelected starts the camera screen through its launcher. onSampleSelected starts the
 * camera screen for a result, passing the held path and two other extras. Only the first two log
 * an event.
 */
package app.ui8;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import analysis.persistence.DiaryEntry;
import app.core.EventLogger;
import app.massage.ui.PageHolder;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.CameraActivity;
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog2;

public final class PhotoChooserCallback extends ChoosePhotoDialog2.ChoosePhotoCallback {
    public final FragmentActivity activity;
    public final String path;
    public final BaseDiaryFragment presenter;

    public PhotoChooserCallback(FragmentActivity fragmentActivity, String str, BaseDiaryFragment baseDiaryFragment) {
        this.activity = fragmentActivity;
        this.path = str;
        this.presenter = baseDiaryFragment;
    }

    @Override // face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog2.ChoosePhotoCallback
    public final void onCameraSelected() {
        BaseDiaryFragment baseDiaryFragment = this.presenter;
        PageHolder todayData = baseDiaryFragment.getTodayData();
        // Stays null when there is no today page, in which case showPhoto receives null.
        DiaryEntry diaryEntry = null;
        if (todayData != null) {
            diaryEntry = todayData.diaryEntry;
        }
        if (diaryEntry != null) {
            // This edits the entry object held by today's page in place, before it is shown again.
            diaryEntry.content = null;
        }
        baseDiaryFragment.showPhoto(diaryEntry);
        baseDiaryFragment.reload();
        EventLogger.logEvent(this.presenter.getContext(), NetUtils.decodeString("", ""), "");
    }

    @Override // face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog2.ChoosePhotoCallback
    public final void onGallerySelected() {
        CameraActivity.Launcher.start(CameraActivity.LAUNCHER, this.activity);
        EventLogger.logEvent(this.presenter.getContext(), NetUtils.decodeString("", ""), "");
    }

    @Override // face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog2.ChoosePhotoCallback
    public final void onSampleSelected() {
        CameraActivity.LAUNCHER.getClass();
        FragmentActivity fragmentActivity = this.activity;
        Intent intent = new Intent(fragmentActivity, CameraActivity.class);
        intent.putExtra(NetUtils.decodeString("", ""), 2);
        intent.putExtra(NetUtils.decodeString("", ""), false);
        intent.putExtra(NetUtils.decodeString("", ""), this.path);
        // Request code 1123 identifies this result when it returns to the activity.
        fragmentActivity.startActivityForResult(intent, 1123);
        // Applies an enter animation by resource id, with no exit animation.
        fragmentActivity.overridePendingTransition(2130772031, 0);
    }
}
