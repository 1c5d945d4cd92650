/*
 * When invoked, reads App.initSdks and passes three fixed integers to VibrationHelper.configure
 * under keys 0, 1 and 2. The ValueRef argument is not used.
 */
package app.ui.helpers

import app.sound.VibrationHelper
import app.task.ValueRef
import face.yoga.exercise.massage.skincare.App

class ResourceStringsInitializer : Function1<ValueRef<Any>, Unit> {
    override fun invoke(asyncContext: ValueRef<Any>) {
        val sdkResources = App.initSdks
        VibrationHelper.configure(0, 2131951624)
        VibrationHelper.configure(1, 2131951625)
        VibrationHelper.configure(2, 2131951627)
    }
}
