package app.actionrequest

/** A request for the resources of workout actions: which server it goes to and whether it wants the actions alone. */
interface ActionRequest {
    fun isTestServer(): Boolean

    fun onlyAction(): Boolean
}
