package app.services

import android.content.Context

/** A service made from the app's container, bound to its context. */
class ServiceBinder(val context: Context)
