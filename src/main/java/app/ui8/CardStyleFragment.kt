package app.ui8

/** A diary page in card style: it shows no photo of the day. */
abstract class CardStyleFragment : BaseDiaryFragment()
