package app.di

import android.content.Context

/** Hands the app's context to the parts that are made from it. */
class ContextModule(@JvmField val context: Context)
