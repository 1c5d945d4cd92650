/*
 * Callback for a module-install response. It sets the owner's available flag to TRUE when the
 * response's session id is 0 and logs whether it was; it never sets the flag back to false.
 */
package app.core;

import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import app.log.Logger2;

public final class ModuleInstallCallback implements kotlin.jvm.functions.Function1 {
    public final ModuleInstaller owner;

    public ModuleInstallCallback(ModuleInstaller owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a ModuleInstallResponse, or the cast throws ClassCastException.
        int status = ((ModuleInstallResponse) obj).getSessionId();
        if (status == 0) {
            owner.available = Boolean.TRUE;
        }
        Logger2.log(" module hasInstall = $ " + (status == 0));
        return kotlin.Unit.INSTANCE;
    }
}
