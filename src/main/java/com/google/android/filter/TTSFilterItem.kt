package com.google.android.filter

import M8.b_2
import androidx.annotation.Keep

@Keep
data class TTSFilterItem(
    @field:b_2("TTS_NAMES")
    val name: String,
    @field:b_2("languages")
    val languages: List<String>
)
