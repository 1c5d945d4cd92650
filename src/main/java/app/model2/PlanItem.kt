/*
 * Holds a plan's optional cover URL, name and icon background colors.
 */
package app.model2

data class PlanItem(val coverUrl: String?, val name: String?,
                    val iconBgColor: IntArray?)
