/*
 * Holds one filter entry that Gson maps from the "TTS_NAMES" name and its "languages" list.
 */
package com.google.android.filter

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TTSFilterItem(
    @field:SerializedName("TTS_NAMES")
    val name: String,
    @field:SerializedName("languages")
    val languages: List<String>
)
