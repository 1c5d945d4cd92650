/*
 * Holds the camera screen's buttons, top bar and preview as public fields, null until assigned.
 */
package binding;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;

public final class CameraNormalBinding {
  public AppCompatImageView backButton;

  public FrameLayout topBar;

  public AppCompatImageView flashButton;

  public AppCompatImageView shutterButton;

  public PreviewView previewView;
}
