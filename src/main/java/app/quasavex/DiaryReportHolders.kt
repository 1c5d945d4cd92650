package app.quasavex

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The header row of the diary report (the empty-report notice), filled when it is created. */
class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

/** The footer row of the diary report; it shows no data. */
class FooterHolder(view: View) : RecyclerView.ViewHolder(view)
