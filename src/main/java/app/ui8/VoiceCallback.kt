package app.ui8

/** The voice coach's state for an action chosen from the list; a new one starts with each choice. */
class VoiceCallback
