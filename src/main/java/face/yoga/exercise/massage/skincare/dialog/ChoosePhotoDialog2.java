/*
 * A bottom sheet that offers camera, gallery and sample photo sources and reports the choice to a
 * ChoosePhotoCallback. The nested factory builds it: it sets the content layout, attaches one
 * click listener per option and hides the gallery row when showGallery is false. onStart resets
 * the window style and forces the sheet expanded each time it shows.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.callbacks.PhotoAndNavigationClickListener;
import app.strings.NetUtils;

public final class ChoosePhotoDialog2 extends LifecycleBottomSheetDialog {

    public final ChoosePhotoCallback callback;
    public final boolean showGallery;

    /**
     * Callers implement the three source hooks. The generic onNegative, onPositive and onThird
     * forward to camera, sample and gallery by default, so a subclass can override a generic
     * method to remap a button.
     */
    public static abstract class ChoosePhotoCallback {
        public abstract void onCameraSelected();

        public abstract void onGallerySelected();

        public abstract void onSampleSelected();

        public void onNegative() {
            onCameraSelected();
        }

        public void onPositive() {
            onSampleSelected();
        }

        public void onThird() {
            onGallerySelected();
        }
    }

    public ChoosePhotoDialog2(FragmentActivity activity, ChoosePhotoCallback callback, boolean showGallery) {
        super(activity);
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        this.callback = callback;
        this.showGallery = showGallery;
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleBottomSheetDialog.resetWindowStyle(this);

        androidx.appcompat.app.AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            // Each lookup in this chain is null-checked, so a layout without the sheet container
            // skips expansion instead of throwing.
            View bottomSheet2 = delegate.findViewById(2131362489);
            if (bottomSheet2 != null) {
                BottomSheetBehavior<View> bottomSheetBehavior =
                        BottomSheetBehavior.from(bottomSheet2);
                if (bottomSheetBehavior != null) {
                    // Setting the expanded state on every start shows the whole sheet rather than
                    // a partly collapsed one.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }

    @Override
    public final View getSheetContentView() {
        return findViewById(2131362072);
    }

    public static final class ChoosePhotoDialogFactory {
        public static ChoosePhotoDialog2 create(
                FragmentActivity activity, ChoosePhotoCallback callback, boolean showGallery) {
            ChoosePhotoDialog2 dialog =
                    new ChoosePhotoDialog2(activity, callback, showGallery);
            // setContentView has to run before the findViewById calls below, which would otherwise
            // all return null.
            dialog.setCancelable(true);
            dialog.setContentView(2131558566);

            View ivClose = dialog.findViewById(2131362963);
            View tvCamera = dialog.findViewById(2131364035);
            View tvGallery = dialog.findViewById(2131365219);
            View tvSample = dialog.findViewById(2131362468);

            // A listener is attached only where the view exists in the inflated layout.
            if (ivClose != null) {
                ivClose.setOnClickListener(
                        new PhotoAndNavigationClickListener(dialog, 3));
            }
            if (tvCamera != null) {
                tvCamera.setOnClickListener(new ChoosePhoto2NegativeClickListener(dialog));
            }
            if (tvGallery != null) {
                tvGallery.setOnClickListener(new ChoosePhoto2ThirdClickListener(dialog));
            }
            if (tvSample != null) {
                tvSample.setOnClickListener(new ChoosePhoto2PositiveClickListener(dialog));
            }
            // GONE removes the gallery row from layout, not just from sight, so the remaining rows
            // close the gap.
            if (!dialog.showGallery && tvGallery != null) {
                tvGallery.setVisibility(View.GONE);
            }
            return dialog;
        }
    }
}
