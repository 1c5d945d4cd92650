package com.google.alpha.actionresource.db

/** A row of the action_download table: an action id and the JSON of its downloaded versions. */
data class ActionDownload(
    val actionId: Int,
    val versionJson: String,
)
