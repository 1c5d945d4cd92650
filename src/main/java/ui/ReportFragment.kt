package ui

import androidx.fragment.app.Fragment

/** A fragment that reports a problem of the kind given by [typeCode]. */
open class ReportFragment : Fragment() {
    var typeCode: Int? = null
}
