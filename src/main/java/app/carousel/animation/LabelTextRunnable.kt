package app.carousel.animation

import face.yoga.exercise.massage.skincare.views.GeneChartConstraintLayout

/** Puts the four label texts on the gene chart once it is laid out. */
class LabelTextRunnable(
    private val layout: GeneChartConstraintLayout,
    private val first: String,
    private val second: String,
    private val third: String,
    private val fourth: String,
) : Runnable {
    override fun run() {
        layout.labelOne?.text = first
        layout.labelTwo?.text = second
        layout.labelThree?.text = third
        layout.labelFour?.text = fourth
    }
}
