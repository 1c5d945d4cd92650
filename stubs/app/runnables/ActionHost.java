// Stands in for CameraX's take-picture manager (camera-core internal, obfuscated in the app under this
// name): the pending request and the call that issues the next one.
package app.runnables;

public abstract class ActionHost {
    public Object pendingRequest;

    public abstract void processNext();
}
