package app.guide.pages

/** An onboarding screen that the shared click listeners move to another page or option. */
interface ExitHandler {
    fun showPage(page: Int)

    fun setPage(page: Int)

    fun selectItem(index: Int)

    fun handleAction(action: Int)
}
