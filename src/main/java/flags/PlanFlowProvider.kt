package flags

import app.analytics.AdConfig2
import app.strings.NetUtils

/** Whether the plan pages run in the plan-generating test's group that sells the plan (read once). */
class PlanFlowProvider(private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = AdConfig2.abGroup == NetUtils.decodeString("", "")
}
