package holder

/** An included layout's root view kept together with its binding. */
class ViewPair(val first: Any, val second: Any)
