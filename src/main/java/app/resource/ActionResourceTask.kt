package app.resource

import app.actionrequest.ActionRequest

/** A download of the resources of workout actions. */
class ActionResourceTask(
    private val testServer: Boolean,
    private val actionsOnly: Boolean
) : ActionRequest {
    override fun isTestServer(): Boolean = testServer

    override fun onlyAction(): Boolean = actionsOnly
}
