/*
 * Hosts a CropImageView in an edge-to-edge screen. onCreate loads the source Uri from the
 * launching intent asynchronously, but only on first creation, and reads CropOptions, falling back
 * to defaults. The activity is registered as the view's load and crop listener only between
 * onStart and onStop. Load failures and completed crops both go to finishWithResult, which packs a
 * CropActivityResult into an intent extra under a decoded key. Back and the close button both end
 * with RESULT_CANCELED, and the button bound from crop_button rotates the image.
 */
package face.yoga.exercise.massage.skincare.cropper;

import androidx.core.view.ViewCompat;

import app.core.ThrottledViewClick;

import app.crop.InsetsPaddingListener;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.R;

public class CropImageActivity extends AppCompatActivity
        implements CropImageView.OnSetImageUriCompleteListener,
                CropImageView.OnCropImageCompleteListener {

    public CropImageView cropImageView;
    public CropOptions cropOptions;
    public ImageView cropButton;
    public TextView skipText;
    public ImageView closeButton;
    public ConstraintLayout rootLayout;

    /**
     * Uses 204 as the result code whenever error is non-null, and RESULT_OK otherwise. It reads
     * the view's current crop points, rectangle and rotation, so cropImageView must already be
     * bound when this runs.
     */
    public final void finishWithResult(Uri uri, Exception error, int sampleSize) {
        final int resultCode =
                error == null
                        ? RESULT_OK
                        : 204;

        CropImage.CropActivityResult result =
                new CropImage.CropActivityResult(
                        uri,
                        error,
                        cropImageView.getCropPoints(),
                        cropImageView.getCropRect(),
                        cropImageView.getRotatedDegrees(),
                        sampleSize);

        Intent intent = new Intent();
        intent.putExtra(NetUtils.decodeString("", ""), result);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public final void onSetImageUriComplete(Exception error) {
        if (error == null) {
            // After a successful load, restores the crop rectangle and rotation from the options.
            // A rotation of -1 or less is treated as unset: for example, 90 is applied, while -1
            // keeps the loaded orientation.
            if (cropOptions.cropRect != null) {
                cropImageView.setCropRect(cropOptions.cropRect);
            }
            if (cropOptions.rotatedDegrees > -1) {
                cropImageView.setRotatedDegrees(cropOptions.rotatedDegrees);
            }
        } else {
            // A failed load finishes with a null Uri, the error, and a sample size of 1.
            finishWithResult(null, error, 1);
        }
    }

    @Override
    public final void onCropImageComplete(CropImageView.CropResult result) {
        finishWithResult(
                result.uri, result.error, result.sampleSize);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The navigation bar colour is 0 from Android O onward and dark grey on older versions;
        // the status bar always uses 0 for both the light and the dark style.
        int navigationBarColor = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            navigationBarColor = Color.DKGRAY;
        }
        // Dark mode is detected when the night bits of uiMode equal UI_MODE_NIGHT_YES;
        // SystemBarStyle.auto uses this to choose the bar style.
        kotlin.jvm.functions.Function1<Resources, Boolean> detectDarkMode = resources -> (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Runs before super.onCreate and setContentView, so the window is already edge-to-edge
        // when the layout is inflated.
        EdgeToEdge.enable(this,
        SystemBarStyle.auto(0, 0, detectDarkMode), SystemBarStyle.auto(0, navigationBarColor, detectDarkMode)
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropImageView = findViewById(R.id.cropImageView);
        rootLayout = findViewById(R.id.root_view_crop_page);
        cropButton = findViewById(R.id.crop_button);
        closeButton = findViewById(R.id.close_btn);
        skipText = findViewById(R.id.skip_text);
        ViewGroup contentView = findViewById(android.R.id.content);
        // Attaches the insets listener to the root of the inflated layout, and requests insets so
        // the current ones are applied straight away rather than on the next change.
        if (contentView != null) {
            View mView = contentView.getChildAt(0);
            if (mView != null) {
                InsetsPaddingListener insetsPaddingListener = new InsetsPaddingListener(this);
                ViewCompat.setOnApplyWindowInsetsListener(mView, insetsPaddingListener);
                ViewCompat.requestApplyInsets(mView);
            }
        }

        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(NetUtils.decodeString("", ""));
        cropOptions = intent.getParcelableExtra(NetUtils.decodeString("", ""));

        // Loading is skipped when the activity is being recreated from saved state.
        if (savedInstanceState == null) {
            cropImageView.setImageUriAsync(source);
        }

        // Defaults are filled in before the action bar title and the click handlers read
        // cropOptions.
        if (cropOptions == null) {
            cropOptions = new CropOptions();
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // A null or empty title in the options falls back to a decoded default.
            String title =
                    cropOptions.title == null || cropOptions.title.isEmpty()
                            ? NetUtils.decodeString("", "")
                            : cropOptions.title;
            ab.setTitle(title);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // Each throttled click rotates the image by cropOptions.rotateDegrees.
        cropButton.setOnClickListener(
                new ThrottledViewClick() {
                    @Override
                    public final void onThrottledClick(View v) {
                        cropImageView.rotateImage(cropOptions.rotateDegrees);
                    }
                });
        closeButton.setOnClickListener(
                new ThrottledViewClick() {
                    @Override
                    public final void onThrottledClick(View v) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
        // Taps on the skip text do nothing.
        skipText.setOnClickListener(new NoOpClickListener());
    }

    /**
     * Returns true without inflating any menu items.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Callbacks are attached here and removed in onStop. While they are removed, a finishing
        // crop task finds no listener and delivers nothing to this activity.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }
}
