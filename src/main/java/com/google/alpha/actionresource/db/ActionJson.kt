package com.google.alpha.actionresource.db

/** A row of the action_mapping table: an action id and the JSON of that action's resources. */
data class ActionJson(
    val actionId: Int,
    val json: String,
)
