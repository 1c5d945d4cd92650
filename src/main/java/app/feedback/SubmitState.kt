package app.feedback

/** How the feedback submit button shows: visible and clickable, or visible but not clickable. */
enum class SubmitState {
  VISIBLE,
  VISIBLE_NOCLICK
}
