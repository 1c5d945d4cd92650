// Stands in for the camera implementation of androidx.camera.camera2 (Camera2CameraImpl, obfuscated
// in the app under this name): only the members the app's detach step uses.
package app.camera;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnimationListener {
    /** The camera's states; the detach step switches on their ordinals. */
    public enum State {
        RELEASED,
        RELEASING,
        INITIALIZED,
        PENDING_OPEN,
        CLOSING,
        REOPENING_QUIRK,
        REOPENING,
        OPENING,
        OPENED,
        CONFIGURED
    }

    /** One use case as the camera knows it: its id and its class. */
    public static class UseCaseInfo {
        private final String id;
        private final Class<?> type;

        public UseCaseInfo(String id, Class<?> type) {
            this.id = id;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public Class<?> getType() {
            return type;
        }
    }

    /** The use cases attached to the camera and those of them that are active. */
    public static class UseCaseState {
        /** Attached use cases by id, each with whether it is active. */
        public final Map<String, Boolean> b = new LinkedHashMap<>();

        /** The ids of the attached use cases. */
        public Collection<String> b() {
            return new ArrayList<>(b.keySet());
        }

        /** The ids of the attached use cases that are active. */
        public Collection<String> c() {
            List<String> active = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : b.entrySet()) {
                if (Boolean.TRUE.equals(entry.getValue())) {
                    active.add(entry.getKey());
                }
            }
            return active;
        }

        /** Whether the use case of this id is attached. */
        public boolean d(String id) {
            return b.containsKey(id);
        }
    }

    /** The capture options' switch. */
    public static class CaptureOptions {
        public boolean enabled = true;
    }

    /** The camera control: its preview part, capture options and whether it is active. */
    public static class Control {
        public final Object previewControl = new Object();
        public final CaptureOptions captureOptions = new CaptureOptions();
        public boolean active;

        /** Drops the options that were set while use cases were attached. */
        public void reset() {
            captureOptions.enabled = false;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /** Whether the camera can be opened now. */
    public static class Availability {
        public boolean available = true;

        public boolean isAvailable() {
            return available;
        }
    }

    /** A scheduled reopen of the camera. */
    public static class ReopenTask {
        public final AtomicBoolean cancelled = new AtomicBoolean(false);
    }

    /** Watches reopening: the reopen task that is scheduled, if any. */
    public static class ReopenMonitor {
        public ReopenTask pendingTask;

        public void cancel() {
            if (pendingTask != null) {
                pendingTask.cancelled.set(true);
                pendingTask = null;
            }
        }
    }

    /** A session of the camera, open or not. */
    public static class Session {
        public boolean open;
    }

    public final UseCaseState useCaseState = new UseCaseState();
    public final Control control = new Control();
    public final Availability availability = new Availability();
    public final ReopenMonitor reopenMonitor = new ReopenMonitor();
    /** Sessions whose release has not finished yet. */
    public final Set<Session> pendingReleases = new LinkedHashSet<>();
    public volatile State state = State.INITIALIZED;
    /** The opened camera device; null while closed. */
    public Object cameraDevice;
    public Session captureSession = createCaptureSession();

    public void log(String message, Throwable throwable) {
        Log.d("Camera2CameraImpl", message, throwable);
    }

    public void setState(State state) {
        this.state = state;
    }

    /** Rebuilds the session configuration from the attached use cases. */
    public void updateSessionConfig() {
    }

    /** Sends the repeating request again for the active use cases. */
    public void applyRepeatingConfig() {
    }

    /** Hands the current configuration to the capture session. */
    public void updateCaptureSession() {
    }

    public Session createCaptureSession() {
        return new Session();
    }

    /** Replaces the capture session with a new, unopened one. */
    public void resetCaptureSession() {
        Session old = captureSession;
        captureSession = createCaptureSession();
        if (old != null && old.open) {
            old.open = false;
        }
    }

    /** Opens the capture session on the opened camera. */
    public void openCaptureSession() {
        if (state == State.OPENED && captureSession != null) {
            captureSession.open = true;
        }
    }

    /** Ends closing: the device is gone and the camera is back to its first state. */
    public void finishClose() {
        cameraDevice = null;
        setState(State.INITIALIZED);
    }

    /** Closes the opened camera; closing ends once no release is pending. */
    public void closeInternal() {
        if (captureSession != null) {
            captureSession.open = false;
        }
        if (pendingReleases.isEmpty()) {
            finishClose();
        }
    }
}
