package refresh

/**
 * A screen that waits on the consent and billing set-up: it shows and hides its progress, takes
 * the user's consent answer and redraws itself. Each default does nothing, so a screen overrides
 * the ones it has.
 */
interface Refresher {
    fun showProgress() {}

    fun hideProgress(success: Boolean) {}

    fun setConsent(consent: Boolean) {}

    fun refresh() {}
}
