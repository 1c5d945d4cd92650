/*
 * Turns camera frames and face detections into three scores, each from 0 to 2: one for light, one
 * for head pose and one for eye openness. It pushes changes in these scores to the scanning
 * activity. Light comes from two sources: the light sensor, which the constructor registers, and a
 * throttled brightness sample of each frame, taken in processFrame before the base class runs
 * detection. processFaces checks the single detected face against the overlay's face oval and
 * passes the scores to updateState, which drops unchanged triples and posts to the activity's main
 * handler. The last face is kept so buildResult can map its box and contours into overlay view
 * coordinates.
 */
package app.scan;

import app.log.Logger2;

import app.tasks.ImageFrame;

import app.ui4.MeasurementGuard;

import app.core.EmulatorDetector;

import app.model2.CropInfo;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import androidx.camera.core.ImageProxy;

import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity;
import face.yoga.exercise.massage.skincare.scan.base.BaseScanAnalyzer;
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FaceScanAnalyzer extends BaseScanAnalyzer {
    public final GuideScanningActivity activity;
    public final SensorManager sensorManager;
    /**
     * Starts at 400, which computeLightLevel scores as 2, so light counts as good until a sensor
     * reading arrives or when no sensor gets registered.
     */
    public float lightLevel = 400f;
    /**
     * Mean of the sampled bytes from the first image plane, from 0 to 255. It stays at -1 until
     * the first sample, and computeLightLevel scores any value that is not above 0 as 0.
     */
    public double frameBrightness = -1;
    /**
     * Face from the latest single-face result. It is left untouched when a result has zero or
     * several faces, so buildResult may still use an older face.
     */
    public d9.a_2 lastFace;
    /**
     * Time in ms of the last successful brightness sample. Together with FRAME_CHECK_INTERVAL it
     * limits sampling to once per 200 ms.
     */
    public long lastFrameTime = 0;
    private final static long FRAME_CHECK_INTERVAL = 200;
    /**
     * Upper bound on the bytes read per brightness sample, so the work per frame stays bounded
     * whatever the image size.
     */
    private final static int MAX_SAMPLES = 1000;

    public final SensorEventListener lightListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent event) {
            // The listener is registered only for the default light sensor, so this check just
            // guards against other event types.
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                lightLevel = event.values[0];
                int level = computeLightLevel();
                // The activity is told only when the score changes. lastLightLevel is shared with
                // updateState, so this write also feeds updateState's duplicate check.
                if (level != lastLightLevel) {
                    lastLightLevel = level;
                    MeasurementGuard callback = scanCallback;
                    if (callback != null) {
                        GuideScanningActivity scanningActivity = (GuideScanningActivity) callback.target;
                        scanningActivity.currentStep = level;
                        Handler handler = scanningActivity.mainHandler;
                        int message = scanningActivity.MSG_TIMEOUT;
                        // Removing any queued MSG_TIMEOUT first leaves exactly one queued after
                        // the send.
                        handler.removeMessages(message);
                        handler.sendEmptyMessage(message);
                    }
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public final void onError(Exception error) {
        // The base class handles the error first; the activity behind the callback then gets it,
        // and nothing more happens when no callback is set.
        super.onError(error);
        MeasurementGuard callback = scanCallback;
        if (callback != null) {
            NetUtils.decodeString("", "");
            NetUtils.decodeString("", "");
            String TAG = GuideScanningActivity.TAG;
            ((GuideScanningActivity) callback.target).handleCameraError(error, false);
        }
    }

    /**
     * -1 means no score yet, and real scores run from 0 to 2, so the first updateState call always
     * passes the duplicate check.
     */
    public int lastLightLevel = -1;
    public int lastPoseScore = -1;
    public int lastQualityScore = -1;
    /**
     * Its target is cast to GuideScanningActivity wherever it is used. While it is null, scores
     * are still computed and logged, but no one is told.
     */
    public MeasurementGuard scanCallback;

    public final void registerLightSensor() {
        SensorManager sensor = this.sensorManager;
        // On an emulator no listener is registered, and lightLevel keeps its current value.
        if (!EmulatorDetector.isEmulator(activity)) {
            try {
                // 5 is Sensor.TYPE_LIGHT and rate 2 is SensorManager.SENSOR_DELAY_UI.
                android.hardware.Sensor defaultSensor = sensor.getDefaultSensor(5);
                sensor.registerListener(this.lightListener, defaultSensor, 2);
            } catch (Exception e) {
                // Any failure while registering falls back to 400, which scores as good light.
                lightLevel = 400f;
            }
        }
    }

    @Override
    public final void processFaces(Object result, GraphicOverlay graphicOverlay) {
        // The base class hands over the detector output as an Object, and it is treated here as a
        // list of faces.
        List<d9.a_2> faceList = (List<d9.a_2>) result;
        int lightScore = computeLightLevel();

        // Zero or several faces give pose 0 and quality 0 and pass no face. lastFace is not
        // cleared here.
        if (faceList.size() != 1) {
            updateState(lightScore, 0, 0, null);
            return;
        }

        // The size check above makes this loop run exactly once.
        for (d9.a_2 face : faceList) {
            int pose;
            int quality;

            if (face != null) {
                Rect bounds = face.a;
                boolean isFacePresent;
                if (bounds.isEmpty()) {
                    isFacePresent = false;
                } else if (graphicOverlay == null) {
                    isFacePresent = true;
                } else {
                    // Face center in view coordinates: x goes through translateX for scale, offset
                    // and mirroring, while y is scaled and then shifted by offsetY.
                    float centerX = translateX(bounds.centerX(), graphicOverlay);
                    float centerY = scaleToView(bounds.centerY(), graphicOverlay) - graphicOverlay.offsetY;
                    // The test box spans 0.8 of the face size, with width/2.5 on each side of the
                    // center. Example: a face 200 pixels wide at scale 1.5 gives 80 * 1.5 = 120
                    // view pixels on each side.
                    float left = centerX - scaleToView(bounds.width() / 2.5f, graphicOverlay);
                    float top = centerY - scaleToView(bounds.height() / 2.5f, graphicOverlay);
                    float right = scaleToView(bounds.width() / 2.5f, graphicOverlay) + centerX;
                    float bottom = scaleToView(bounds.height() / 2.5f, graphicOverlay) + centerY;
                    RectF faceOval = cachedFaceOval;
                    // The oval is copied from the overlay only while the cached rect is still
                    // empty, and is then reused for all later frames.
                    if (faceOval.isEmpty()) {
                        faceOval.set(graphicOverlay.getFaceOvalRect());
                        // A negative inset grows the oval: top moves up and bottom moves down by a
                        // tenth of its height. An oval 500 high becomes 600 high.
                        faceOval.inset(0.0f, -(graphicOverlay.getFaceOvalRect().height() / 10.0f));
                    }
                    // The face has to fit into the stretched face oval, or into the overlay when there is no oval
                    if (!faceOval.isEmpty()) {
                        // With an oval, only its vertical extent limits top and bottom;
                        // horizontally the box must still lie strictly inside the overlay width.
                        isFacePresent = left > 0.0f && right < graphicOverlay.getWidth()
                                && top >= faceOval.top && bottom <= faceOval.bottom;
                    } else {
                        isFacePresent = left > 0.0f && right < graphicOverlay.getWidth()
                                && top > 0.0f && bottom < graphicOverlay.getHeight();
                    }
                }

                if (isFacePresent) {
                    float faceX = face.f;
                    // Pose is 2 when f, g and h are all strictly inside (-15, 15), 1 when they are
                    // all inside (-35, 35), and 0 otherwise. Example: f = 20, g = 0, h = 5 gives
                    // 1.
                    boolean isGoodPose = isBetween(faceX, -15.0f, 15.0f) &&
                            isBetween(face.g, -15.0f, 15.0f) &&
                            isBetween(face.h, -15.0f, 15.0f);
                    boolean isAcceptablePose = isBetween(faceX, -35.0f, 35.0f) &&
                            isBetween(face.g, -35.0f, 35.0f) &&
                            isBetween(face.h, -35.0f, 35.0f);

                    pose = isFacePresent ? 2 : 0;
                    if (isGoodPose) {
                        pose = Math.min(pose, 2);
                    } else if (isAcceptablePose) {
                        pose = Math.min(pose, 1);
                    } else {
                        pose = 0;
                    }
                } else {
                    pose = 0;
                }
            } else {
                pose = 0;
            }

            if (face == null) {
                quality = 0;
            } else {
                // A missing b() or c() value becomes -1 and therefore scores 0.
                Float leftProb = face.b();
                float leftOpen = leftProb != null ? leftProb : -1.0f;
                Float rightProb = face.c();
                float rightOpen = rightProb != null ? rightProb : -1.0f;
                // A value of at least 0.6 scores 2 and at least 0.3 scores 1. Quality is the lower
                // of the two scores, so 0.7 and 0.4 give min(2, 1) = 1.
                int leftScore = leftOpen >= 0.6d ? 2 : leftOpen >= 0.3d ? 1 : 0;
                int rightScore = rightOpen >= 0.6d ? 2 : rightOpen >= 0.3d ? 1 : 0;
                quality = Math.min(leftScore, rightScore);
            }
            // Set before updateState so that buildResult and getContourPoints see this face.
            this.lastFace = face;
            updateState(lightScore, pose, quality, face);
        }
    }

    /**
     * Both bounds are exclusive, so isBetween(15, -15, 15) is false.
     */
    public static boolean isBetween(float value, float min, float max) {
        return value > min && value < max;
    }

    public final int computeLightLevel() {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        double found = frameBrightness;
        float lightSensor = lightLevel;
        // Sensor readings of 150 or more score 2 and 20 or more score 1. Frame brightness of 140
        // or more scores 2 and 70 or more scores 1. Non-positive brightness, including the initial
        // -1, scores 0.
        int lightScore = lightSensor >= 150f ? 2 : lightSensor >= 20f ? 1 : 0;
        int frameScore = found > 0 ? found >= 140 ? 2 : found >= 70 ? 1 : 0 : 0;
        // A dark sensor reading is overridden by a brighter camera frame
        if (lightScore == 0 && frameScore >= 1) {
            NetUtils.decodeString("", "");
            NetUtils.decodeString("", "");
            // Example: sensor 10 and frame 100 score 0 and 1, so 1 is returned. Sensor 30 and
            // frame 200 return 1, because the frame counts only when the sensor score is 0.
            return frameScore;
        }
        return lightScore;
    }

    public final void updateState(int light, int pose, int quality, d9.a_2 face) {
        // An unchanged triple returns early, so logging and messages happen only on a change. The
        // face argument does not count towards a change.
        if (lastLightLevel == light && lastPoseScore == pose && lastQualityScore == quality) return;
        lastLightLevel = light;
        lastPoseScore = pose;
        lastQualityScore = quality;
        StringBuffer buffer = new StringBuffer();
        buffer.append(NetUtils.decodeString("", "") + light + NetUtils.decodeString("", "") + pose
                + NetUtils.decodeString("", "") + quality);
        if (face != null) {
            Rect bounds = face.a;
            if (bounds != null) {
                buffer.append(NetUtils.decodeString("", "") + bounds);
            }
            if (face.b() != null) {
                buffer.append(NetUtils.decodeString("", "") + face.b());
            }
            if (face.c() != null) {
                buffer.append(NetUtils.decodeString("", "") + face.c());
            }
            float yaw = face.f;
            // Only positive f, g and h values are appended to the log line.
            if (yaw > 0.0f) {
                buffer.append(NetUtils.decodeString("", "") + yaw);
            }
            float roll = face.g;
            if (roll > 0.0f) {
                buffer.append(NetUtils.decodeString("", "") + roll);
            }
            float pitch = face.h;
            if (pitch > 0.0f) {
                buffer.append(NetUtils.decodeString("", "") + pitch);
            }
        }
        // Logging comes before notifying, so every change is logged even when the activity is not
        // told.
        Logger2.log(buffer.toString());
        MeasurementGuard callback = scanCallback;
        if (callback != null) {
            GuideScanningActivity activity = (GuideScanningActivity) callback.target;
            // The activity gets scores only while its isLeaving flag is set. The last* fields are
            // already updated, so an identical triple arriving later is not resent.
            if (activity.isLeaving) {
                activity.currentStep = light;
                activity.cachedWidth2 = pose;
                activity.cachedHeight2 = quality;

                Handler handler = activity.mainHandler;
                int message = activity.MSG_INIT_CAMERA;
                // Pending MSG_INIT_CAMERA and MSG_TIMEOUT messages are cleared first. This leaves
                // the new MSG_INIT_CAMERA as the only one queued and drops any queued timeout.
                handler.removeMessages(message);
                handler.removeMessages(activity.MSG_TIMEOUT);
                handler.sendEmptyMessage(message);
            }
        }
    }

    /**
     * Maps an image x to a view x: scale it, subtract offsetX and, when mirrored, reflect it
     * across the overlay width. Example: x 100, scale 2, offsetX 40 and width 1080 give 160, or
     * 920 when mirrored. Without an overlay, x is returned unchanged.
     */
    public final float translateX(float x, GraphicOverlay overlay) {
        if (overlay == null) return x;
        if (overlay.mirrored) {
            return overlay.getWidth() - (scaleToView(x, overlay) - overlay.offsetX);
        }
        return scaleToView(x, overlay) - overlay.offsetX;
    }

    /**
     * Only multiplies by the overlay scale; callers apply the offsets themselves.
     */
    public final float scaleToView(float value, GraphicOverlay overlay) {
        if (overlay == null) return value;
        return value * overlay.scale;
    }

    /**
     * Stays empty until the first face check with an overlay copies the overlay's oval into it.
     */
    public final RectF cachedFaceOval = new RectF();

    @Override
    public final void processFrame(ImageFrame imageFrame, GraphicOverlay graphicOverlay) {
        ImageProxy imageProxy = imageFrame.image;
        long l = System.currentTimeMillis();

        // Brightness is sampled at most once per 200 ms, while the base class still runs detection
        // on every frame.
        if (l - lastFrameTime >= FRAME_CHECK_INTERVAL) {
            try {
                // Average brightness of up to MAX_SAMPLES evenly spaced bytes of the first plane
                if (imageProxy.getImage() != null && imageProxy.getPlanes().length > 0) {
                    ImageProxy.PlaneProxy[] planes = imageProxy.getPlanes();
                    int i = 0;
                    // The duplicate has its own position, so reading from it does not move the
                    // plane buffer's position.
                    ByteBuffer duplicate = planes[0].getBuffer().duplicate();

                    int remaining = duplicate.remaining();
                    // Stride between samples. Example: 307200 bytes give a stride of 307, so 1000
                    // bytes are read, each followed by 306 skipped bytes. Fewer than 1000 bytes
                    // give a stride of 1, and every byte is read.
                    int sampleRate = Math.max(1, remaining / MAX_SAMPLES);

                    ((Buffer) duplicate).rewind();
                    long sum = 0;
                    while (duplicate.hasRemaining() && i < MAX_SAMPLES) {
                        // Masking with 255 reads the byte as unsigned, from 0 to 255.
                        sum += duplicate.get() & 255;
                        i++;
                        int j = 1;
                        while (j < sampleRate && duplicate.hasRemaining()) {
                            duplicate.get();
                            j++;
                        }
                    }

                    // With an empty buffer nothing is stored and lastFrameTime stays unchanged, so
                    // the next frame tries again.
                    if (i > 0) {
                        frameBrightness = (double) sum / i;
                        lastFrameTime = l;
                    }
                }
            } catch (Exception e) {
                NetUtils.decodeString("", "");
                NetUtils.decodeString("", "");
                e.getMessage();
                // Failures are only logged, and the frame still goes to the base class below.
                Logger2.logError(NetUtils.decodeString("", "") + e.getMessage(), NetUtils.decodeString("", ""));
            }
        }

        // Runs for every frame, whether sampling was skipped, succeeded or failed.
        super.processFrame(imageFrame, graphicOverlay);
    }

    /**
     * Returns a new list of the contour's points in view coordinates, mapped the same way as the
     * face center in processFaces. Returns null when there is no face or overlay, or when the
     * contour is missing or empty.
     */
    public final ArrayList<PointF> getContourPoints(int contourType, GraphicOverlay overlay) {
        d9.a_2 face = this.lastFace;
        if (face == null) return null;
        if (overlay == null) return null;
        d9.b_2 contour = face.a(contourType);
        if (contour != null) {
            ArrayList<PointF> internalPoint = contour.b;
            if (!internalPoint.isEmpty()) {
                ArrayList<PointF> result = new ArrayList<>();
                for (int i = 0; i < internalPoint.size(); i++) {
                    PointF point = internalPoint.get(i);
                    result.add(
                            new PointF(
                                    translateX(point.x, overlay),
                                    scaleToView(point.y, overlay) - overlay.offsetY
                            )
                    );
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Gets the SensorManager from the activity and registers the light listener right away, so
     * readings can arrive before any frame.
     */
    public FaceScanAnalyzer(GuideScanningActivity activity) {
        super(activity);
        this.activity = activity;
        String decoded_str = NetUtils.decodeString("", "");
        this.sensorManager = (SensorManager) this.activity.getSystemService(decoded_str);
        registerLightSensor();
    }

    /**
     * Packs the last face into a CropInfo in view coordinates, or returns null without a face or
     * an overlay. Unlike the presence test in processFaces, the box uses the full half width and
     * half height.
     */
    public final CropInfo buildResult(GraphicOverlay overlay) {
        if (lastFace == null) return null;
        if (overlay == null) return null;
        CropInfo result = new CropInfo();
        float centerX = translateX(lastFace.a.centerX(), overlay);
        float centerY = scaleToView(lastFace.a.centerY(), overlay) - overlay.offsetY;
        // The int casts truncate toward zero.
        int left = (int) (centerX - scaleToView(lastFace.a.width() / 2f, overlay));
        int top = (int) (centerY - scaleToView(lastFace.a.height() / 2f, overlay));
        int right = (int) (scaleToView(lastFace.a.width() / 2f, overlay) + centerX);
        int bottom = (int) (scaleToView(lastFace.a.height() / 2f, overlay) + centerY);

        // Min and max order the corners so that left never exceeds right and top never exceeds
        // bottom.
        result.bounds = new Rect(
                Math.min(left, right),
                Math.min(top, bottom),
                Math.max(left, right),
                Math.max(top, bottom)
        );
        result.imageFlipped = overlay.mirrored;

        // Each contour type goes to a fixed field, and any of them may be null when that contour
        // is missing or empty.
        result.pointsA = getContourPoints(1, overlay);
        result.pointsB = getContourPoints(14, overlay);
        result.pointsC = getContourPoints(15, overlay);
        result.pointsD = getContourPoints(12, overlay);
        result.pointsE = getContourPoints(8, overlay);
        result.pointsF = getContourPoints(11, overlay);
        result.pointsG = getContourPoints(6, overlay);
        result.pointsH = getContourPoints(7, overlay);

        return result;
    }
}
