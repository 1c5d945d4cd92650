/*
 * Saves a float under one fixed key in the "sp_tai_chi" preferences. The object keeps the
 * preferences and editor after first use, so the context matters only on the first call, and apply
 * writes asynchronously.
 */
package com.obrobex.admob

import android.content.Context
import android.content.SharedPreferences

object TaiChiPrefs {

    @JvmField
    var prefs: SharedPreferences? = null
    @JvmField
    var editor: SharedPreferences.Editor? = null

    @JvmStatic
    fun saveTroasCache(context: Context, f: Float) {
        if (editor == null) {
            if (prefs == null) {
                prefs = context.getSharedPreferences("sp_tai_chi", 0)
            }
            editor = prefs!!.edit()
        }
        editor!!.putFloat("taichiTroasCache", f).apply()
    }
}
