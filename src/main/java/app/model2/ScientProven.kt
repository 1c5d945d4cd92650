package app.model2

/** One page of the "scientifically proven" intro: a picture and its text. */
data class ScientProven(val cover: Int, val des: String)
