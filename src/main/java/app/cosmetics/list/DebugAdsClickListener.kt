package app.cosmetics.list

import ads.AdDebugOptions
import android.view.View

class DebugAdsClickListener(val adapter: DebugAdsAdapter, val entry: DebugAdsAdapter.DebugAdItem) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    val key = entry.key ?: return
    when (key.hashCode()) {
      -2065146655 -> if (key == J.a_2.c("", "")) {
        DebugAdsAdapter.showChoiceDialog(
          adapter.activity,
          J.a_2.c("", ""),
          AdDebugOptions.secondTitles,
          AdDebugOptions.secondChecked,
          AdDebugOptions.secondValues,
          adapter.listener
        )
      }

      -986066626 -> if (key == J.a_2.c("", "")) {
        DebugAdsAdapter.showChoiceDialog(
          adapter.activity,
          J.a_2.c("", ""),
          AdDebugOptions.firstTitles,
          AdDebugOptions.firstChecked,
          AdDebugOptions.firstValues,
          adapter.listener
        )
      }

      1208992653 -> if (key == J.a_2.c("", "")) {
        DebugAdsAdapter.showChoiceDialog(
          adapter.activity,
          J.a_2.c("", ""),
          AdDebugOptions.thirdTitles,
          AdDebugOptions.thirdChecked,
          AdDebugOptions.thirdValues,
          adapter.listener
        )
      }
    }
  }
}
