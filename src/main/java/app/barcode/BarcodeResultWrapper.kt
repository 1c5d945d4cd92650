/*
 * Adapts one wrapped object to several callback interfaces by casting it to a different type for
 * each method. b treats it as a ScanResultRecyclerFragment, c, e, f, g and i treat it as a zzu
 * barcode, and the other getters treat it as a zzhj_2. The object is fixed at construction, so
 * only the methods whose cast matches its real type can be called, and any other method throws
 * ClassCastException.
 */
package app.barcode

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.Clock
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import com.google.android.gms.measurement.internal.zzab_2
import com.google.android.gms.measurement.internal.zzfw_2
import com.google.android.gms.measurement.internal.zzhc_2
import com.google.android.gms.measurement.internal.zzhj_2
import com.google.android.gms.measurement.internal.zznp_2

import app.model2.TitledOption
import app.model2.TitledOptionWithFlag
import app.plan.ui.ScanResultRecyclerFragment
import app.consent.ItemClickListener

import app.consent.B_2
import app.consent.d0_2

open class BarcodeResultWrapper : Z8.a_2, d0_2, ItemClickListener {
  val wrapped: Any

  /**
   * Preconditions.checkNotNull throws NullPointerException on null, so the !! below is never
   * reached with a null host.
   */
  constructor(host: zzhj_2?) {
    Preconditions.checkNotNull(host)
    this.wrapped = host!!
  }

  constructor(target: Any) {
    this.wrapped = target
  }

  override fun b(i: Int, o: Any) {
    val optWithFlag = o as TitledOptionWithFlag
      val c = wrapped as ScanResultRecyclerFragment
      val items = c.items

      // The second-to-last item acts as exclusive. Selecting it clears every item and then
      // reselects it, while any other change deselects it and copies the flag to item i. For
      // example, with five items and i = 3 selected, the items end as false, false, false, true,
      // false. This needs at least two items.
      if (i == items.size - 2 && optWithFlag.selected) {
        items.forEach { (it as TitledOption).selected = false }
        (items[i] as TitledOption).selected = true
      } else {
        (items[items.size - 2] as TitledOption).selected = false
        (items[i] as TitledOption).selected = optWithFlag.selected
      }

      val recyclerAdapter = c.adapter

      // The adapter is refreshed after the list changes so the rows redraw, and a null adapter
      // skips the refresh.
      recyclerAdapter?.notifyDataSetChanged()
  }

  override fun c(): Rect? {
    val barcode: com.google.android.gms.internal.mlkit_vision_barcode.zzu = wrapped as zzu

    if (barcode.zze != null) {
      // The bounds start at the extremes so that the first point replaces all four of them.
      var i = Int.MIN_VALUE
      var j = 2147483647
      var k = 2147483647
      var m = Int.MIN_VALUE //-2147483648
      for (n in barcode.zze?.indices!!) {
        val point = barcode.zze!![n]
        j = Math.min(j, point.x)
        i = Math.max(i, point.x)
        k = Math.min(k, point.y)
        m = Math.max(m, point.y)
      }
      // The box is built as left, top, right, bottom, so points (10,20) and (30,5) give Rect(10,
      // 5, 30, 20). An empty array returns Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
      return Rect(j, k, i, m)
    }
    return null
  }

  override fun d(paramView: View, i: Int, o: Any) {
    // Nothing to do for this event.
  }

  override fun e(): Int {
    return (this.wrapped as com.google.android.gms.internal.mlkit_vision_barcode.zzu).zza
  }

  override fun f(): String? {
    return (wrapped as zzu).zzb
  }

  override fun g(): Int {
    return (wrapped as zzu).zzd
  }

  fun getLogger(): B_2? {
    return (wrapped as zzhj_2).h.also { zzhj_2.b(it) }
  }

  override fun i(): Array<Point>? {
    return (this.wrapped as zzu).zze
  }

  fun getSettings(): zznp_2? {
    return (this.wrapped as zzhj_2).l.also { zzhj_2.b(it) }
  }

  fun flush() {
    (wrapped as zzhj_2).j.also(zzhj_2::d).k()
  }

  override fun zza(): Context? {
    return (wrapped as zzhj_2).a
  }

  override fun zzb(): Clock? {
    return (wrapped as zzhj_2).n
  }

  override fun zzd(): zzab_2? {
    return (this.wrapped as zzhj_2).f
  }

  override fun zzj(): zzfw_2? {
    return (wrapped as zzhj_2).i.also { zzhj_2.d(it) }
  }

  override fun zzl(): com.google.android.gms.measurement.internal.zzhc_2? {
    return (this.wrapped as zzhj_2).j.also { zzhj_2.d(it) }
  }
}
