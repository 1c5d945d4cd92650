package analysis;

import androidx.annotation.NonNull;

import app.tasks.ImageFrame;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Closes the camera frame once its detection has finished, so the camera can hand on the next. */
public final class FrameCloser<T> implements OnCompleteListener<T> {
    public final ImageFrame image;

    public FrameCloser(ImageFrame image) {
        this.image = image;
    }

    @Override
    public void onComplete(@NonNull Task<T> task) {
        image.close();
    }
}
