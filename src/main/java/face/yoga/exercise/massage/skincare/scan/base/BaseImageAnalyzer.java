/*
 * Turns each camera frame into two forms, a rotated Bitmap made by a JPEG round trip and an ML Kit
 * InputImage, then hands the InputImage to the subclass's runDetection and attaches listeners to
 * the task it returns. analyzeImage first copies the YUV planes into an NV21 array, compresses it
 * to JPEG and decodes it back, so a rotated Bitmap can go to the success listener. It then checks
 * the media image and builds the detector input according to its format. Success and failure
 * listeners run on mainExecutor, and a completion listener is given the frame itself. A Timer
 * clears frameCount once per second for the life of the instance.
 */
package face.yoga.exercise.massage.skincare.scan.base;

import camera.FrameMetadata;
import app.tasks.ImageFrame;

import analysis.DauTracker;
import analysis.SendEventCoroutine;
import vision.DetectionSuccessListener;
import analysis.PhotoAnalysisHelper;
import analysis.FrameCloser;
import analysis.YuvConverter;

import app.strings.NetUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_common.zzms;
import com.google.android.gms.internal.mlkit_vision_common.zzmu;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseImageAnalyzer<T> {

    public static final String TAG;
    /**
     * Runs the per-second reset on its own background thread, not on the main thread.
     */
    public final Timer timer = new Timer();
    public int processedCount = 0;
    public long startTimeMillis = 0;
    public long lastTimeMillis = 0;
    public long minLatencyMillis = Long.MAX_VALUE;
    public long maxLatencyMillis = 0;
    public long totalLatencyMillis = 0;
    public long minIntervalMillis = Long.MAX_VALUE;
    public int frameCount = 0;
    public final ActivityManager activityManager;
    public final DauTracker mainExecutor;
    public final SendEventCoroutine helper;
    /**
     * When true, analyzeImage closes each incoming frame at once and skips all conversion and
     * detection.
     */
    public boolean stopped;

    static {
        NetUtils.decodeString("", "");
        TAG = NetUtils.decodeString("", "");
    }

    public BaseImageAnalyzer(Context context) {
        activityManager = (ActivityManager) context.getSystemService(NetUtils.decodeString("", ""));
        // Wraps the main-thread executor; the success and failure listeners in analyzeImage are
        // registered on it.
        mainExecutor = new DauTracker(TaskExecutors.MAIN_THREAD);
        // Delay 0 and period 1000 ms, so frameCount is cleared immediately and then once every
        // second.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public final void run() {
                // Reset the per-second frame counter
                frameCount = 0;
            }
        }, 0, 1000);
        helper = new SendEventCoroutine(context);
    }

    /**
     * Subclasses start their detector on the prepared InputImage and return its task; analyzeImage
     * attaches the success, failure and completion listeners to that task.
     */
    public abstract Task<T> runDetection(InputImage image);

    public abstract void onFailure(Exception e);

    public abstract void drawResult(T results, GraphicOverlay graphicOverlay);

    public void analyzeImage(ImageFrame image, GraphicOverlay graphicOverlay) {
        // Taken before the stopped check and passed to the success listener as this frame's start
        // time.
        long startTime = SystemClock.elapsedRealtime();
        if (stopped) {
            image.close();
            return;
        }
        graphicOverlay.getContext();
        int flag = YuvConverter.DEFAULT_FLAG;
        int frameWidth = image.width;
        int frameHeight = image.height;
        FrameMetadata metadata = image.metadata;
        int rotation = metadata.getRotationDegrees();
        ImageProxy proxy = image.imageProxy;
        Image.Plane[] planes = proxy.getImage().getPlanes();

        // Copy the YUV planes into an NV21 buffer
        int yuvWidth = image.width;
        int yuvHeight = image.height;
        // NV21 holds a full-size Y plane followed by interleaved V and U samples, so the array is
        // 1.5 times ySize; for 640x480, ySize is 307200 and the array is 460800 bytes.
        int ySize = yuvWidth * yuvHeight;
        byte[] nv21 = new byte[ySize / 4 * 2 + ySize];
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        // Tests whether the V and U buffers are views of one interleaved VU block. Shifting V
        // forward one byte and dropping U's last byte must leave uvSize - 2 bytes with equal
        // content. uvSize is half of ySize.
        int vPosition = vBuffer.position();
        int uLimit = uBuffer.limit();
        ((Buffer) vBuffer).position(vPosition + 1);
        ((Buffer) uBuffer).limit(uLimit - 1);
        int vRemaining = vBuffer.remaining();
        int uvSize = ySize * 2 / 4;
        boolean interleaved = vRemaining == uvSize - 2 && vBuffer.compareTo(uBuffer) == 0;
        ((Buffer) vBuffer).position(vPosition);
        ((Buffer) uBuffer).limit(uLimit);
        // Position and limit were restored just above, so both paths read the planes within their
        // original bounds. The fast path copies Y whole, then the first V byte, then uvSize - 1
        // bytes from the U buffer, which already alternate U and V, giving VUVU order after the Y
        // bytes.
        if (interleaved) {
            planes[0].getBuffer().get(nv21, 0, ySize);
            ByteBuffer interleavedUBuffer = planes[1].getBuffer();
            planes[2].getBuffer().get(nv21, ySize, 1);
            interleavedUBuffer.get(nv21, ySize + 1, uvSize - 1);
        } else {
            // Otherwise each plane is unpacked with its own offset and stride: Y from offset 0
            // with stride 1, V from ySize and U from ySize + 1 with stride 2, which gives the same
            // VU interleave.
            YuvConverter.unpackPlane(planes[0], yuvWidth, yuvHeight, nv21, 0, 1);
            YuvConverter.unpackPlane(planes[1], yuvWidth, yuvHeight, nv21, ySize + 1, 2);
            YuvConverter.unpackPlane(planes[2], yuvWidth, yuvHeight, nv21, ySize, 2);
        }
        // The wrap, rewind and get produce a separate copy of the whole NV21 array for the
        // YuvImage.
        ByteBuffer nv21Buffer = ByteBuffer.wrap(nv21);
        ((Buffer) nv21Buffer).rewind();
        int nv21Size = nv21Buffer.limit();
        byte[] nv21Copy = new byte[nv21Size];
        nv21Buffer.get(nv21Copy, 0, nv21Size);

        Bitmap bitmap;
        try {
            YuvImage yuvImage = new YuvImage(nv21Copy, 17, frameWidth, frameHeight, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compresses the full frame at quality 80 and decodes it back into a Bitmap. Any
            // exception in this block is caught and leaves bitmap null, and that null is what the
            // success listener then receives.
            yuvImage.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 80, stream);
            Bitmap decoded = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            stream.close();
            Matrix matrix = new Matrix();
            // Applies the frame's rotation degrees; the 1.0 scale leaves the size unchanged.
            matrix.postRotate(rotation);
            matrix.postScale(1.0F, 1.0F);
            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            // createBitmap can return the source itself when the transform changes nothing, for
            // example at rotation 0, so the decoded Bitmap is recycled only when a new one was
            // made.
            if (bitmap != decoded) {
                decoded.recycle();
            }
        } catch (Exception e) {
            Log.e(NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", "") + e.getMessage());
            bitmap = null;
        }

        // Build the detector input from the media image
        graphicOverlay.getContext();
        Image mediaImage = proxy.getImage();
        int rotationDegrees = metadata.getRotationDegrees();
        long detectStartTime = SystemClock.elapsedRealtime();
        // These checks require a non-null image, a rotation of 0, 90, 180 or 270, and a JPEG or
        // YUV_420_888 format. A failed check throws out of analyzeImage before any listener is
        // attached.
        Preconditions.checkNotNull(mediaImage, "Please provide a valid image");
        Preconditions.checkArgument(rotationDegrees % 90 == 0 && rotationDegrees >= 0 && rotationDegrees < 360, "Invalid rotation");
        Preconditions.checkArgument(mediaImage.getFormat() == 256 || mediaImage.getFormat() == 35, "Only JPEG and YUV_420_888 are supported now");
        Image.Plane[] imagePlanes = mediaImage.getPlanes();
        int imageByteSize;
        InputImage inputImage;
        // JPEG frames are decoded and rotated into a Bitmap here, so the InputImage is built with
        // rotation 0; the byte size reported is the JPEG buffer's limit.
        if (mediaImage.getFormat() == 256) {
            imageByteSize = mediaImage.getPlanes()[0].getBuffer().limit();
            Preconditions.checkArgument(mediaImage.getFormat() == 256, "Only JPEG is supported now");
            Image.Plane[] jpegPlanes = mediaImage.getPlanes();
            if (jpegPlanes == null || jpegPlanes.length != 1) {
                throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
            }
            ByteBuffer jpegBuffer = jpegPlanes[0].getBuffer();
            ((Buffer) jpegBuffer).rewind();
            int jpegSize = jpegBuffer.remaining();
            byte[] jpegBytes = new byte[jpegSize];
            jpegBuffer.get(jpegBytes);
            Bitmap jpegBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegSize);
            int jpegWidth = jpegBitmap.getWidth();
            int jpegHeight = jpegBitmap.getHeight();
            Bitmap rotatedBitmap;
            if (rotationDegrees == 0) {
                rotatedBitmap = Bitmap.createBitmap(jpegBitmap, 0, 0, jpegWidth, jpegHeight);
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationDegrees);
                rotatedBitmap = Bitmap.createBitmap(jpegBitmap, 0, 0, jpegWidth, jpegHeight, matrix, true);
            }
            inputImage = InputImage.fromBitmap(rotatedBitmap, 0);
        } else {
            // The relative get calls in the NV21 copy above moved the plane buffers' positions, so
            // each buffer is rewound before ML Kit reads the planes.
            for (Image.Plane plane : imagePlanes) {
                if (plane.getBuffer() != null) {
                    ((Buffer) plane.getBuffer()).rewind();
                }
            }
            int imageWidth = mediaImage.getWidth();
            int imageHeight = mediaImage.getHeight();
            inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees);
            // The byte size is estimated as 1.5 times the Y plane's limit; for example, 307200
            // becomes 460800.
            imageByteSize = mediaImage.getPlanes()[0].getBuffer().limit() * 3 / 2;
        }
        int format = mediaImage.getFormat();
        int imageHeight = mediaImage.getHeight();
        int imageWidth = mediaImage.getWidth();
        // Passes the format, the start time, the dimensions, the byte size and the rotation to an
        // internal ML Kit routine under the vision-common name.
        zzmu.zza(zzms.zzb("vision-common"), format, 5, detectStartTime, imageHeight, imageWidth, imageByteSize, rotationDegrees);

        Task<T> detectTask = runDetection(inputImage);
        // Taken right after runDetection returns and passed, together with startTime, to the
        // success listener.
        long readTime = SystemClock.elapsedRealtime();
        // Success and failure callbacks run on mainExecutor and receive the overlay. The
        // completion listener is registered without an executor, so Tasks runs it on the main
        // thread, and it is handed the frame once detection has finished either way.
        detectTask.addOnSuccessListener(mainExecutor, new DetectionSuccessListener<>(this, startTime, readTime, graphicOverlay, bitmap, true))
                .addOnFailureListener(mainExecutor, new PhotoAnalysisHelper(this, graphicOverlay))
                .addOnCompleteListener(new FrameCloser(image));
    }

}
