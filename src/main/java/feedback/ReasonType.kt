/*
 * Holds one feedback reason's text and a mutable selected flag. Equality and hashing use both
 * fields.
 */
package feedback

import java.io.Serializable

class ReasonType(val content: String): Serializable
{
  var selected = false

  val isSelected: Boolean
    get() = selected

  override fun equals(other: Any?): Boolean
  {
    if (this === other)
    {
      return true
    }
    if (other !is ReasonType)
    {
      return false
    }

    val existing = other

    if (content == existing.content)
    {
      // Two reasons with the same text but a different selected state are unequal.
      return selected == existing.selected
    }

    return false
  }
  override fun hashCode(): Int
  {
    // Because selected is part of the hash, toggling it changes hashCode. A ReasonType stored in a
    // HashSet or used as a HashMap key is then no longer found.
    return 31 * content.hashCode() + selected.hashCode()
  }
  override fun toString(): String
  {
    return "ReasonType(content=" + content + ", selected=" + selected + ")"
  }
}
