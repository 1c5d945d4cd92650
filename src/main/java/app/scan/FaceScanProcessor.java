/*
 * Grades camera results into three scores from 0 to 2 (light, face placement and angle, and the
 * eye values) and reports them to a ScanListener only when they change. processFrame samples the
 * first image plane at most once every 200 ms into brightness, then passes the frame to the base
 * processor. A light sensor listener, registered from the constructor, updates lightLevel, and
 * computeState merges it with brightness. onSuccess scores a single detected face against the
 * overlay's oval and angle limits and keeps it in face, which getContourPoints and buildResult
 * later map into a CropInfo. lastState is written both by the sensor callback and by
 * notifyIfChanged.
 */
package app.scan;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.camera.core.ImageProxy;

import app.core.EmulatorDetector;
import app.log.Logger2;
import app.model2.CropInfo;
import app.strings.NetUtils;
import app.tasks.ImageFrame;

import face.yoga.exercise.massage.skincare.scan.base.BaseScanProcessor;
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描分析处理器
 * 负责：光照传感器监控、画面亮度采样、人脸位置/角度与眼睛状态判定。
 */
public final class FaceScanProcessor extends BaseScanProcessor {

    /** 扫描状态监听回调 */
    public interface ScanListener {
        /** 任意维度状态发生变化 */
        void onStateChanged(int lightState, int sizeState, int eyeState);
        /** 仅光照状态发生变化 */
        void onStatusChanged(int status);
        void onFailure(Exception e);
    }

    public final Context context;
    public final SensorManager sensorManager;
    public ScanListener listener;

    // 传感器状态
    public float lightLevel = 400.0f;
    public double brightness = -1.0;
    public long lastSampleTime = 0;

    // 上次通知的状态缓存
    public int lastState = -1;
    public int lastSizeState = -1;
    public int lastLightState = -1;

    /**
     * Filled from the overlay the first time it is non-empty, then reused, so later oval changes
     * on the overlay are not picked up.
     */
    public final RectF ovalRect = new RectF();
    public d9.a_2 face;

    public FaceScanProcessor(Context context) {
        super(context);
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(NetUtils.decodeString("", ""));
        startSensor();
    }

    /**
     * Both bounds are exclusive, so an angle of exactly 15 fails the tight range and falls through
     * to the 35 range.
     */
    public static boolean isBetween(float value, float min, float max) {
        return value > min && value < max;
    }

    @Override
    public final void onFailure(Exception e) {
        super.onFailure(e);
        if (listener != null) listener.onFailure(e);
    }

    @Override
    public final void onSuccess(Object results, GraphicOverlay graphicOverlay) {
        List<d9.a_2> faces = (List<d9.a_2>) results;
        int computedState = computeState();
        // Zero faces or several faces both report size and eye scores of 0 with no face, so only a
        // lone face is ever scored; the loop below therefore runs once.
        if (faces.size() != 1) {
            notifyIfChanged(computedState, 0, 0, null);
            return;
        }

        for (d9.a_2 detectedFace : faces) {
            int faceSizeScore = 0;
            // 计算人脸位置与角度评分 (0/1/2)
            if (detectedFace != null) {
                android.graphics.Rect box = detectedFace.a;
                int scoreInCirc = 1;
                if (!box.isEmpty()) {
                    if (graphicOverlay != null) {
                        float centerX = translateX(box.centerX(), graphicOverlay);
                        // Vertical coordinates are only scaled and shifted by offsetY, never
                        // mirrored, unlike translateX for the horizontal axis.
                        float centerY = scaleX(box.centerY(), graphicOverlay) - graphicOverlay.offsetY;
                        float left = centerX - scaleX(((float) box.width()) / 2.0f, graphicOverlay);
                        float top = centerY - scaleX(((float) box.height()) / 2.0f, graphicOverlay);
                        float right = scaleX(((float) box.width()) / 2.0f, graphicOverlay) + centerX;
                        float bottom = scaleX(((float) box.height()) / 2.0f, graphicOverlay) + centerY;
                        final RectF oval = ovalRect;
                        if (oval.isEmpty()) {
                            oval.set(graphicOverlay.getFaceOvalRect());
                            // A negative inset grows the oval vertically by a tenth of its height
                            // on each side, e.g. a 500 px tall oval becomes 600 px with 50 px
                            // added above and below, giving the face box some slack.
                            oval.inset(0.0f, -(graphicOverlay.getFaceOvalRect().height() / 10.0f));
                        }
                        boolean inside = true;

                        // With an oval, the box must stay within the overlay width and between the
                        // expanded oval's top and bottom; without one, the whole overlay bounds
                        // are used instead.
                        if (!oval.isEmpty()) {
                            if (!(left > 0.0f) || !(right < ((float) graphicOverlay.getWidth())) || !(top >= oval.top) || !(bottom <= oval.bottom)) {
                                inside = false;
                            }
                        } else {
                            if (!(left > 0.0f) || !(right < ((float) graphicOverlay.getWidth())) || !(top > 0.0f) || !(bottom < ((float) graphicOverlay.getHeight()))) {
                                inside = false;
                            }
                        }
                        if (!inside) {
                            scoreInCirc = 0;
                        }
                    }

                    // Angle scoring only runs for a box judged inside; with a null overlay the
                    // placement check is skipped and scoreInCirc stays 1. Example: f=10, g=-20,
                    // h=5 fails the ±15 test on g but passes ±35, giving 1.
                    int scoreEuler = 0;
                    if (scoreInCirc == 0) {
                        scoreEuler = 0;
                    } else {
                        float firstAngle = detectedFace.f;
                        float thirdAngle = detectedFace.h;
                        float secondAngle = detectedFace.g;
                        if (isBetween(firstAngle, -15.0f, 15.0f) && isBetween(secondAngle, -15.0f, 15.0f) && isBetween(thirdAngle, -15.0f, 15.0f)) {
                            scoreEuler = 2;
                        } else if (isBetween(firstAngle, -35.0f, 35.0f) && isBetween(secondAngle, -35.0f, 35.0f) && isBetween(thirdAngle, -35.0f, 35.0f)) {
                            scoreEuler = 1;
                        }
                    }
                    // An empty box leaves faceSizeScore at 0; otherwise it equals scoreEuler,
                    // since the placement term is 2 whenever scoreEuler can be non-zero.
                    faceSizeScore = Math.min(scoreInCirc != 0 ? 2 : 0, scoreEuler);
                }
            }

            // 计算眼睛张开程度评分 (0/1/2)
            int eyeScore;
            if (detectedFace == null) {
                eyeScore = 0;
            } else {
                Float leftValue = detectedFace.b();
                // A missing value becomes -1, which scores 0.
                float leftEye = leftValue != null ? leftValue : -1.0f;
                Float rightValue = detectedFace.c();
                float rightEye = rightValue != null ? rightValue : -1.0f;

                int eyeScoreLeft = leftEye >= 0.6d ? 2 : (leftEye >= 0.3d) ? 1 : 0;
                int eyeScoreRight = (rightEye >= 0.6d ? 2 : (rightEye >= 0.3d) ? 1 : 0);
                // The lower side wins: a left value of 0.7 (score 2) and a right value of 0.4
                // (score 1) give an eyeScore of 1.
                eyeScore = Math.min(eyeScoreLeft, eyeScoreRight);
            }
            // Stored even when scores are 0, so buildResult and getContourPoints work on the
            // latest lone face.
            face = detectedFace;
            notifyIfChanged(computedState, faceSizeScore, eyeScore, detectedFace);
        }
    }

    private static final int SAMPLE_GAP_MS = 200;
    private static final int SAMPLE_MAX = 1000;

    @Override
    public final void processFrame(ImageFrame frame, GraphicOverlay graphicOverlay) {
        ImageProxy data = frame.imageProxy;
        long now = System.currentTimeMillis();
        // lastSampleTime advances only after a successful sample, so a frame without an image
        // retries on the next frame instead of waiting 200 ms.
        if (now - lastSampleTime >= SAMPLE_GAP_MS) {
            try {
                if (data.getImage() != null && data.getPlanes().length > 0) {
                    // 等间隔抽样首个平面的字节，估算画面平均亮度
                    ByteBuffer buffer = data.getPlanes()[0].getBuffer().duplicate();
                    // Spreads up to 1000 samples over the plane: 300000 remaining bytes give a
                    // step of 300, while 500 bytes give a step of 1 and only 500 samples.
                    int step = Math.max(1, buffer.remaining() / SAMPLE_MAX);
                    ((Buffer) buffer).rewind();
                    long sum = 0;
                    int count = 0;
                    while (buffer.hasRemaining() && count < SAMPLE_MAX) {
                        sum += (buffer.get() & 0xFF);
                        count++;
                        for (int i = 1; i < step && buffer.hasRemaining(); i++) buffer.get();
                    }
                    if (count > 0) {
                        // Average of unsigned byte values in 0 to 255, which computeState compares
                        // against 70 and 140.
                        brightness = (double) sum / count;
                        lastSampleTime = now;
                    }
                }
            } catch (Exception e) {
                NetUtils.decodeString("", "");
                NetUtils.decodeString("", "");
                e.getMessage();
                Logger2.logError(NetUtils.decodeString("", "") + e.getMessage(), NetUtils.decodeString("", ""));
            }
        }
        // Runs whether or not a sample was taken, so detection continues between samples and after
        // sampling errors.
        super.processFrame(frame, graphicOverlay);
    }

    // ── 内部工具方法 ───────────────────────────────────────────────────────────

    public final ArrayList<PointF> getContourPoints(int contourType, GraphicOverlay graphicOverlay) {
        // Returns null rather than an empty list when there is no face, no overlay, or no points
        // for the requested type.
        if (face == null || graphicOverlay == null) return null;
        d9.b_2 faceContour = face.a(contourType);
        if (faceContour == null || faceContour.b.isEmpty()) return null;

        ArrayList<PointF> list = new ArrayList<>();
        for (int i = 0; i < faceContour.b.size(); i++) {
            PointF point = faceContour.b.get(i);
            // Points are mapped exactly like the face box in onSuccess, so they line up with the
            // overlay drawing.
            list.add(new PointF(translateX(point.x, graphicOverlay), scaleX(point.y, graphicOverlay) - graphicOverlay.offsetY));
        }
        return list;
    }

    public final int computeState() {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");

        double currentBrightness = brightness;
        float level = lightLevel;

        // Sensor lux maps to 2 at 150 or above, 1 at 20 or above, else 0; the default 400 scores
        // 2.
        int scoreByLight = level >= 150.0f ? 2 : (level >= 20.0f) ? 1 : 0;
        // A brightness of 0 or below, including the initial -1 before any sample, scores 0;
        // otherwise it scores 2 from 140 up, 0 below 70, and 1 in between.
        int scoreByBrightness = currentBrightness > 0.0d ? (currentBrightness >= 140.0d ? 2 : (currentBrightness < 70.0d) ? 0 : 1) : 0;

        // Brightness can only raise a dark sensor reading: lux 10 with brightness 100 returns 1,
        // while lux 200 returns 2 whatever the brightness.
        if (scoreByLight == 0 && scoreByBrightness >= 1) {
            NetUtils.decodeString("", "");
            NetUtils.decodeString("", "");
            return scoreByBrightness;
        }
        return scoreByLight;
    }

    public final CropInfo buildResult(GraphicOverlay graphicOverlay) {
        if (face == null || graphicOverlay == null) return null;

        CropInfo result = new CropInfo();

        float centerX = translateX(face.a.centerX(), graphicOverlay);
        float centerY = scaleX(face.a.centerY(), graphicOverlay) - graphicOverlay.offsetY;
        int left = (int) (centerX - scaleX(((float) face.a.width()) / 2.0f, graphicOverlay));
        int top = (int) (centerY - scaleX(((float) face.a.height()) / 2.0f, graphicOverlay));
        int right = (int) (scaleX(((float) face.a.width()) / 2.0f, graphicOverlay) + centerX);
        int bottom = (int) (scaleX(((float) face.a.height()) / 2.0f, graphicOverlay) + centerY);

        // Ordering the corners with min and max keeps the Rect well formed whatever the sign of
        // the scaled half-sizes.
        result.bounds = new Rect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
        result.imageFlipped = graphicOverlay.isImageFlipped;
        // Each of the eight contour lists is independently null when the stored face has no points
        // of that type.
        result.pointsA = getContourPoints(1, graphicOverlay);
        result.pointsB = getContourPoints(14, graphicOverlay);
        result.pointsC = getContourPoints(15, graphicOverlay);
        result.pointsD = getContourPoints(12, graphicOverlay);
        result.pointsE = getContourPoints(8, graphicOverlay);
        result.pointsF = getContourPoints(11, graphicOverlay);
        result.pointsG = getContourPoints(6, graphicOverlay);
        result.pointsH = getContourPoints(7, graphicOverlay);
        return result;
    }

    public final void notifyIfChanged(int lightState, int sizeState, int eyeState, d9.a_2 face) {
        // The three cached fields are compared with the new triple; lastLightState holds the eye
        // score. Because the sensor callback also writes lastState, a light change it already
        // reported does not trigger a repeat here unless size or eye also changed.
        if (lastState == lightState && lastSizeState == sizeState && lastLightState == eyeState) return;

        // The caches update before the listener runs, so a listener that triggers another
        // notification with the same values is ignored.
        lastState = lightState;
        lastSizeState = sizeState;
        lastLightState = eyeState;

        StringBuffer sb = new StringBuffer();
        String head = NetUtils.decodeString("", "");
        sb.append(head + lightState + NetUtils.decodeString("", "") + sizeState + NetUtils.decodeString("", "") + eyeState);

        if (face != null) {
            Rect rect = face.a;
            if (rect != null) sb.append(NetUtils.decodeString("", "") + rect);

            if (face.b() != null) sb.append(NetUtils.decodeString("", "") + face.b());
            if (face.c() != null) sb.append(NetUtils.decodeString("", "") + face.c());
            // Angle values are logged only when greater than zero; negative angles are omitted
            // from the log line.
            if (face.f > 0.0f) sb.append(NetUtils.decodeString("", "") + face.f);
            if (face.g > 0.0f) sb.append(NetUtils.decodeString("", "") + face.g);
            if (face.h > 0.0f) sb.append(NetUtils.decodeString("", "") + face.h);
        }

        Logger2.log(sb.toString());
        if (listener != null) {
            listener.onStateChanged(lightState, sizeState, eyeState);
        }
    }

    // ── 传感器管理 ─────────────────────────────────────────────────────────────

    public final SensorEventListener lightListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent event) {
            // Type 5 is Sensor.TYPE_LIGHT, and values[0] is the lux reading.
            if (event.sensor.getType() == 5) {
                lightLevel = event.values[0];
                int computed = computeState();
                // Only the light score is compared, against the same lastState used by
                // notifyIfChanged, and only onStatusChanged fires here.
                if (computed == lastState) return;
                lastState = computed;
                if (listener != null) {
                    listener.onStatusChanged(computed);
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public final void startSensor() {
        SensorManager manager = sensorManager;
        // On an emulator no listener is registered, so lightLevel stays at 400 and the light score
        // remains 2 unless changed elsewhere.
        if (EmulatorDetector.isEmulator(context)) return;
        try {
            Sensor sensor = manager.getDefaultSensor(5);
            // Delay 2 is SensorManager.SENSOR_DELAY_UI; any exception falls back to the bright
            // default of 400.
            manager.registerListener(lightListener, sensor, 2);
        } catch (Exception e) {
            lightLevel = 400.0f;
        }
    }

    public final void stopSensor() {
        try {
            // Mirrors startSensor: on an emulator nothing was registered, so there is nothing to
            // unregister.
            if (EmulatorDetector.isEmulator(context)) return;
            if (sensorManager != null) sensorManager.unregisterListener(lightListener);
        } catch (Exception e) {
            lightLevel = 400.0f;
        }
    }

    // ── 坐标映射工具 ───────────────────────────────────────────────────────────

    public final float scaleX(float val, GraphicOverlay overlay) {
        // A null overlay leaves the value unchanged, which keeps every mapping usable without an
        // overlay.
        return overlay == null ? val : val * overlay.scaleFactor;
    }

    public final float translateX(float val, GraphicOverlay overlay) {
        if (overlay == null) return val;
        // Example with scale 2, offsetX 20 and width 1000: val 100 maps to 180 unflipped, or 820
        // when the image is flipped.
        return overlay.isImageFlipped ? overlay.getWidth() - (scaleX(val, overlay) - overlay.offsetX) : scaleX(val, overlay) - overlay.offsetX;
    }
}
