/*
 * Lists the exit events, each paired with a snake_case string held in value, which can be
 * reassigned.
 */
package app.feedback

enum class ExitEventType(var value: String) {
  EXCEPTION("exception"),
  BACK_BUTTON("back_button"),
  BACK_ON_KEY_DOWN("back_on_key_down"),
  SEND("send"),
  SUCCESS_DIALOG("success_dialog")
}
