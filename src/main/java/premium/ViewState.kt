package premium

/** A step or event of the premium plan screens, posted by their view models and observed by the screens. */
abstract class ViewState {
    object Default : ViewState()
    object Ready : ViewState()
    object Refresh : ViewState()
    object Closed : ViewState()
    object ShowDiscount : ViewState()
    object HideEvent : ViewState()
    object FadeInEvent : ViewState()
    object FadeOutEvent : ViewState()
    object NextEvent : ViewState()
    object BackEvent : ViewState()
    object AnimateEvent : ViewState()
    object Anim4Event : ViewState()
    object ShowTrialEvent : ViewState()
    object ShowIapEvent : ViewState()
    object ShowPlanEvent : ViewState()
}
