/*
 * Handles a tap on an ad debug row by matching the row title against three keys. A match opens a
 * choice dialog with the matching AdConfig key list, current selection and values, reporting back
 * through the adapter's listener. A null title or a title matching none of the keys does nothing.
 */
package app.cosmetics.list

import ads.AdConfig
import app.strings.NetUtils
import android.view.View

class DebugAdsClickListener(val adapter: DebugAdsAdapter, val entry: DebugAdsAdapter.DebugAdItem) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    val key = entry.title ?: return
    // Switching on the hash picks a branch cheaply, and the full string comparison inside each
    // branch still rejects titles that only share the hash code.
    when (key.hashCode()) {
      -2065146655 -> if (key == NetUtils.decode("", "")) {
        DebugAdsAdapter.showChoiceDialog(
          adapter.activity,
          NetUtils.decode("", ""),
          AdConfig.enabledKeys,
          AdConfig.selectEnabledKeys,
          AdConfig.enabledValues,
          adapter.listener
        )
      }

      -986066626 -> if (key == NetUtils.decode("", "")) {
        DebugAdsAdapter.showChoiceDialog(
          adapter.activity,
          NetUtils.decode("", ""),
          AdConfig.lengthKeys,
          AdConfig.selectLengthKeys,
          AdConfig.lengthValues,
          adapter.listener
        )
      }

      1208992653 -> if (key == NetUtils.decode("", "")) {
        DebugAdsAdapter.showChoiceDialog(
          adapter.activity,
          NetUtils.decode("", ""),
          AdConfig.repeatKeys,
          AdConfig.selectRepeatKeys,
          AdConfig.repeatValues,
          adapter.listener
        )
      }
    }
  }
}
