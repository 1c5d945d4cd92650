package watermark

import android.graphics.Typeface

/** How a watermark text is drawn: its colour, size and font, and how far from the left it starts. */
class WatermarkParams(
    var color: Int,
    var textSize: Float,
    var typeface: Typeface?,
    var offsetX: Float
)
