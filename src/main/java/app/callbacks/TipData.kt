package app.callbacks

/** A spoken tip of an exercise, for the debug list of course audio. */
typealias TipData = TipDataVo
