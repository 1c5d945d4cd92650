package app.model2

/** A page of the intro screens: its picture, title and description. */
typealias Welcome = WelcomeVo
