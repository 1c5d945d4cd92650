package core

/** The labels that the onboarding pages send with their choice events. */
object GuideEventLabels {

    /**
     * The label of the gender page's choice: the gender picked, whether the agreement was
     * ticked and whether the page was left by its own button, joined with "_".
     */
    @JvmStatic
    fun genderLabel(gender: Int, checked: Boolean, skipped: Boolean): String =
        gender.toString() + "_" + (if (checked) 1 else 0) + "_" + (if (skipped) 1 else 0)
}
