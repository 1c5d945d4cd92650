/*
 * Slides a child sheet vertically between two translationY offsets that are computed at layout
 * time, and fills it with one featured product and a two-column grid of related products for the
 * current step. dispatchTouchEvent either passes touches to the children (horizontal swipes, list
 * scrolling, tiny moves) or drags the sheet itself; on release it starts an OverScroller, and
 * computeScroll advances the scroller frame by frame. Every position change goes through
 * updateViews, which turns the sheet position into a 0–1 progress that drives the dimmed
 * background, header height, title scale, arrow rotation, fades and a percent callback. Callers
 * set stepType, the step products and hostActivity and then call loadGoodsList, because the call
 * from onFinishInflate runs before any of these can be set.
 */
package face.yoga.exercise.massage.skincare.views

import app.cosmetics.list.CardListAdapter as GoodsAdapter
import app.core.EventLogger
import app.core.AppUtils
import app.core.ThrottledClickListener
import app.core.ThrottledViewClick as ThrottledViewClickListener
import face.yoga.exercise.massage.skincare.R
import app.goods.ProductCache.ProductItem
import app.media.cache.MediaCacheUtils
import listener.GeneLoadTask
import app.log.Logger2
import math.MathUtil
import selector.ProductSelector
import app.strings.NetUtils
import app.text.StringSearch

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.OverScroller
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The sheet is pinned to one of two states: sheetState 1 at expandedOffset (progress 1) and
 * sheetState 0 at collapsedOffset (progress 0). While it moves between them, sheetState keeps its
 * last value.
 */
class PrepareGoodsConstraintLayout(
  context: Context,
  attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {
  var sheetView: View? = null
  var expandedHeader: View? = null
  var goodsRecycler: RecyclerView? = null
  var titleView: TextView? = null
  var headerBar: View? = null
  var arrowIcon: ImageView? = null
  var toggleButton: View? = null
  var goodsImage: ImageView? = null
  var nameText: TextView? = null
  var tagText1: TextView? = null
  var tagText2: TextView? = null
  var tagText3: TextView? = null
  var descText: TextView? = null
  var priceText: TextView? = null
  var unitText: TextView? = null
  var buyButton: View? = null
  /**
   * Only 3, 4 and 5 select a product list in loadGoodsList. Any other value leaves goodsList empty
   * or null and shows no featured product.
   */
  var stepType = 0
  var hostActivity: Activity? = null
  var goodsAdapter: GoodsAdapter? = null
  /**
   * Featured product for stepType 3. It also serves as the filter argument for that step's list.
   * step3Goods and step4Goods play the same roles for steps 4 and 5.
   */
  var step2Goods: ProductItem? = null
  var step3Goods: ProductItem? = null
  var step4Goods: ProductItem? = null
  /**
   * For stepType 4, when this is true the list merges filtered type-11 products with all type-14
   * products. When it is false, only filtered type-14 products are used.
   */
  var includeExtra: Boolean = false
  var goodsList: ArrayList<ProductItem>? = null
  /**
   * Cleared whenever loadGoodsList installs a non-null list.
   */
  val shownItemsMap: HashMap<Int, Boolean> = HashMap<Int, Boolean>()
  private val scrollListener: GeneLoadTask = GeneLoadTask(this)
  /**
   * Both offsets stay null until the first onLayout that finds all four required views. Until
   * then, dragging, animating and updateViews do nothing.
   */
  var expandedOffset: Float? = null
  var collapsedOffset: Float? = null
  /**
   * This is a fixed 2-pixel threshold, not the platform's scaled touch slop. It is used both as
   * the dead zone around the down point and as the minimum per-move step.
   */
  private val touchSlop = 2
  private val maxFlingVelocity: Int
  private val minFlingVelocity: Int
  /**
   * Starts at 1, so the first layout places the sheet at expandedOffset.
   */
  private var sheetState: Int = 1
  /**
   * Set once a move has actually dragged the sheet. From then on, dispatchTouchEvent consumes the
   * events of this gesture instead of passing them to children.
   */
  private var scrolling: Boolean = false
  /**
   * Once a gesture is judged horizontal, all later moves of that gesture go to the children
   * untouched. It resets on ACTION_DOWN and ACTION_UP.
   */
  private var horizontalSwipe: Boolean = false
  private var downX = 0.0f
  private var downY = 0.0f
  /**
   * Y of the last move that shifted the sheet. Per-move deltas are measured from it, while downX
   * and downY stay fixed at the gesture start.
   */
  private var lastY = 0.0f
  /**
   * Obtained lazily on ACTION_DOWN and recycled on ACTION_UP or ACTION_CANCEL. It only receives
   * moves that dragged the sheet.
   */
  private var velocityTracker: VelocityTracker? = null
  private val scroller: OverScroller
  private var progressListener: ProgressListener? = null

  init {
    val vc: ViewConfiguration = ViewConfiguration.get(context)
    maxFlingVelocity = vc.scaledMaximumFlingVelocity
    minFlingVelocity = vc.scaledMinimumFlingVelocity
    scroller = OverScroller(context)
  }

  /**
   * Maps the sheet's translationY linearly onto 0 at collapsedOffset and 1 at expandedOffset. With
   * offsets 107 and 622, a translationY of 364.5 gives (364.5-107)/515 = 0.5. It requires
   * sheetView and both offsets to be non-null, and it divides by their difference.
   */
  private fun getCurProgress(): Float {
    return (sheetView!!.translationY - collapsedOffset!!) / (expandedOffset!! - collapsedOffset!!)
  }

  /**
   * Fills the featured-product views from one product. It is called by loadGoodsList for steps 3
   * to 5, so every reload rewrites these views and replaces the buy button's click listener.
   */
  private fun setGoodsMessage(goods: ProductItem) {
    val productTagsBeans: List<String?>? = goods.tags
    val imageView: ImageView? = this.goodsImage
    if (imageView != null) {
      val currency: String? = goods.currency
      if (!TextUtils.isEmpty(currency)) {
        // The image request is built from goods.currency and only runs when that value is
        // non-empty, so an empty value leaves the previous image in place.
        MediaCacheUtils.buildGlideRequest(this.getContext(), currency).into(imageView)
      }
    }
    this.descText?.text = goods.description
    this.nameText?.text = goods.id
    // All three tag views are hidden first and then shown again for as many leading tags as exist,
    // up to three. A product with one tag shows only tagText1.
    this.tagText1?.visibility = GONE
    this.tagText2?.visibility = GONE
    this.tagText3?.visibility = GONE
    if (productTagsBeans != null) {
      if (productTagsBeans.isNotEmpty()) {
        this.tagText1?.text = StringSearch.trim(productTagsBeans.get(0) as String).toString()
        this.tagText1?.visibility = VISIBLE
      }

      if (productTagsBeans.size >= 2) {
        this.tagText2?.text = StringSearch.trim(productTagsBeans.get(1) as String).toString()
        this.tagText2?.visibility = VISIBLE
      }

      if (productTagsBeans.size >= 3) {
        this.tagText3?.text = StringSearch.trim(productTagsBeans.get(2) as String).toString()
        this.tagText3?.visibility = VISIBLE
      }
    }

    this.priceText?.text = "" + goods.price + goods.name
    if (this.unitText != null) {
      val units: String = this.getContext().getResources().getString(R.string.unit)
      this.unitText!!.text = goods.imageUrl + " " + units
    }

    val asin: String? = goods.asin
    // Logs once for each time a product is displayed, with a label built as stepType_asin, for
    // example 3_X for step 3. The click handler below logs the same label again.
    EventLogger.logEvent(this.getContext(), NetUtils.decodeString("", ""), "" + this.stepType + "_" + asin)
    this.buyButton?.setOnClickListener(object : ThrottledViewClickListener() {
      override fun onThrottledClick(v: View) {
        // Reads hostActivity at click time, not at bind time, so an activity set after loading
        // still works. Without an activity, the click does nothing.
        val activity: Activity? = hostActivity
        if (activity != null) {
          AppUtils.openUrl(activity, goods.url)
          EventLogger.logEvent(
            getContext(),
            NetUtils.decodeString("", ""),
            "" + stepType + "_" + asin
          )
        }
      }
    })
  }

  /**
   * Called on every draw pass. While the scroller started by expand or collapse is running, this
   * moves the sheet to the scroller's current Y. postInvalidate requests the next frame so the
   * animation keeps stepping, and updateViews keeps the decorations in sync each frame.
   */
  override fun computeScroll() {
    super.computeScroll()
    if (this.scroller.computeScrollOffset()) {
      var finalY: Int
      // Once the scroller reports it is finished, it jumps straight to the final Y, so the sheet
      // lands exactly on the target offset.
      if (this.scroller.isFinished()) {
        finalY = this.scroller.getFinalY()
      } else {
        finalY = this.scroller.currY
      }

      this.sheetView?.translationY = finalY.toFloat()
      this.postInvalidate()
      this.updateViews()
    }
  }

  /**
   * Decides on each event whether the sheet or the children handle the gesture. Returning true
   * after a sheet drag keeps the children from seeing the rest of the gesture.
   */
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    if (ev == null) {
      return super.dispatchTouchEvent(ev)
    } else {
      when (ev.action) {
        MotionEvent.ACTION_DOWN -> {
          this.downX = ev.x
          this.lastY = ev.y
          this.downY = ev.y
          this.scrolling = false
          this.horizontalSwipe = false
          if (this.velocityTracker == null) {
            // The tracker is reused across gestures until ACTION_UP or ACTION_CANCEL recycles it.
            this.velocityTracker = VelocityTracker.obtain()
          }
        }

        MotionEvent.ACTION_MOVE -> {
          if (this.horizontalSwipe) {
            return super.dispatchTouchEvent(ev)
          } else {
            // With the sheet fully open, only a downward drag from the top of the list moves the sheet
            if (this.sheetState == 0) {
              if (this.goodsAdapter == null || this.goodsAdapter!!.items.size != 0) {
                // The cast holds for the GridLayoutManager that loadGoodsList installs, because
                // GridLayoutManager extends LinearLayoutManager. While the first item is not fully
                // visible, the list scrolls instead of the sheet.
                if ((this.goodsRecycler?.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() != 0) {
                  this.lastY = ev.y
                  return super.dispatchTouchEvent(ev)
                }
                Log.i(TAG, NetUtils.decodeString("", ""))
              }
              // A move that is level with or above the down point goes to the list, so only a net
              // downward drag reaches the sheet code below.
              if (!(ev.y - this.downY > 0.0f)) {
                this.lastY = ev.y
                return super.dispatchTouchEvent(ev)
              }
            }

            val touchY: Float = ev.y
            val deltaX = ev.x - this.downX
            var deltaY: Float = touchY - this.downY
            val absDeltaX: Float = java.lang.Math.abs(deltaX)
            val absDeltaY: Float = java.lang.Math.abs(deltaY)
            // Total distance from the down point. Anything under 2 pixels is treated as a tap in
            // progress and passed through.
            if (Math.sqrt(
                (absDeltaX * absDeltaX + absDeltaY * absDeltaY).toDouble()
              ) < this.touchSlop
            ) {
              return super.dispatchTouchEvent(ev)
            } else {
              // A gesture counts as horizontal when the horizontal movement is more than twice the
              // vertical. For example, dx 30 and dy 10 gives 15 > 10. This only applies before any
              // sheet drag has begun.
              if (absDeltaX > this.touchSlop && absDeltaX * 0.5f > absDeltaY && !this.scrolling) {
                this.horizontalSwipe = true
                return super.dispatchTouchEvent(ev)
              } else {
                // From here the per-move step is measured from lastY, not from the down point, so
                // the sheet follows the finger incrementally.
                deltaY = touchY - this.lastY
                if (java.lang.Math.abs(deltaY) > this.touchSlop.toFloat()) {
                  if (this.sheetView != null && this.collapsedOffset != null && deltaY != 0.0f) {
                    // Moves that would overshoot either offset pin the sheet exactly at that
                    // offset, which keeps translationY within the range between the two offsets.
                    if (deltaY > 0.0f && this.sheetView!!.translationY + deltaY > this.expandedOffset!!) {
                      this.sheetView!!.translationY = this.expandedOffset!!
                      this.updateViews()
                    } else if (deltaY < 0.0f && this.sheetView!!.translationY + deltaY < this.collapsedOffset!!) {
                      this.sheetView!!.translationY = this.collapsedOffset!!
                      this.updateViews()
                    } else {
                      this.sheetView!!.translationY += deltaY
                      this.updateViews()
                    }
                  }

                  this.scrolling = true
                  this.lastY = touchY
                  if (this.velocityTracker != null) {
                    this.velocityTracker!!.addMovement(ev)
                  }
                  return if (!this.scrolling) super.dispatchTouchEvent(ev) else true
                } else {
                  // Moves of 2 pixels or less are consumed without updating lastY, so small steps
                  // add up until together they pass the threshold.
                  return true
                }
              }
            }
          }
        }

        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
          this.lastY = 0.0f
          this.horizontalSwipe = false
          val deltaX: Float = ev.x - this.downX
          val deltaY: Float = ev.y - this.downY
          val mX: Float = java.lang.Math.abs(deltaX)
          val mY: Float = java.lang.Math.abs(deltaY)
          // A release within 2 pixels of the down point is a tap. It goes to the children, and the
          // sheet does not snap.
          if (Math.sqrt((mX * mX + mY * mY).toDouble()) < this.touchSlop) {
            return super.dispatchTouchEvent(ev)
          }

          if (this.velocityTracker != null) {
            // Velocity is measured in pixels per second. A positive yVelocity means downward,
            // toward expandedOffset.
            this.velocityTracker!!.computeCurrentVelocity(1000)
            val yVelocity: Float = this.velocityTracker!!.yVelocity
            // A fling is a speed strictly between the platform's minimum and maximum fling
            // velocities. Faster releases are treated like slow ones and snap by position.
            val isFling: Int = if ((java.lang.Math.abs(yVelocity) < this.maxFlingVelocity.toFloat()
                  .toDouble() && java.lang.Math.abs(yVelocity) > this.minFlingVelocity.toFloat())
            ) 1 else 0
            this.velocityTracker!!.recycle()
            this.velocityTracker = null
            // Without a fling, snap to whichever end is closer
            if (isFling == 0 && this.sheetView != null && this.expandedOffset != null && this.collapsedOffset != null) {
              // Snapping compares the raw translationY with half the span between the offsets.
              // With offsets 107 and 622 the threshold is 257.5, so a sheet at 200 collapses and
              // one at 300 expands.
              if (this.sheetView!!.translationY < java.lang.Math.abs(this.collapsedOffset!!.toFloat() - this.expandedOffset!!.toFloat()) / 2) {
                this.collapse()
              } else {
                this.expand()
              }
            } else if (yVelocity > 0.0f) {
              this.expand()
            } else {
              this.collapse()
            }
          }
        }
      }

      // For DOWN, UP and CANCEL, this passes the event on unless the current gesture has already
      // dragged the sheet.
      return if (!this.scrolling) super.dispatchTouchEvent(ev) else true
    }
  }


  /**
   * Binds the child views by id and wires the toggle button to move the sheet to the opposite
   * state. A sheet caught mid-way goes by its last settled state. The trailing loadGoodsList call
   * runs with the default stepType 0 and no activity, so it shows no product.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    this.expandedHeader = findViewById(R.id.expanded_header_cl)
    this.goodsRecycler = findViewById(R.id.goods_recycler)
    this.sheetView = findViewById(R.id.sheet_cl)
    this.titleView = findViewById(R.id.title_tv)
    this.headerBar = findViewById(R.id.header_bar)
    this.arrowIcon = findViewById(R.id.arrow_iv)
    this.toggleButton = findViewById(R.id.toggle_btn_ll)
    this.goodsImage = findViewById(R.id.goods_iv)
    val stepImage: ImageView? = findViewById(R.id.step_iv)
    this.nameText = findViewById(R.id.name_tv)
    this.tagText1 = findViewById(R.id.tag1_tv)
    this.tagText2 = findViewById(R.id.tag2_tv)
    this.tagText3 = findViewById(R.id.tag3_tv)
    this.descText = findViewById(R.id.desc_tv)
    this.priceText = findViewById(R.id.price_tv)
    this.unitText = findViewById(R.id.price_unit_tv)
    this.buyButton = findViewById(R.id.buy_btn_tv)
    val toggleButton: View? = this.toggleButton
    if (toggleButton != null) {
      toggleButton.setOnClickListener(object : ThrottledClickListener() {
        override fun onThrottledClick() {
          if (sheetState == 1) {
            collapse()
          } else {
            expand()
          }
        }
      })
    }

    this.loadGoodsList()
  }

  /**
   * Computes both offsets from the measured sizes. It only resizes and repositions the sheet when
   * the sheet's required height changes, which in practice means the first layout and later size
   * changes.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    if (this.sheetView != null && this.expandedHeader != null && this.titleView != null && this.toggleButton != null) {
      // The open sheet leaves 107/811 of the layout height uncovered at the top
      this.collapsedOffset = this.getHeight() * 107 / 811.0f
      val sheetViewLayoutParams = this.sheetView!!.layoutParams
      var sheetHeight: Float = this.getHeight().toFloat() - this.collapsedOffset!!
      sheetHeight += 1.toFloat()
      if (sheetViewLayoutParams.height != sheetHeight.toInt()) {
        sheetViewLayoutParams.height = sheetHeight.toInt()
        this.sheetView?.layoutParams = sheetViewLayoutParams
        var titleHeight = this.titleView!!.height
        val titleParams: ViewGroup.LayoutParams = this.titleView!!.layoutParams
        var margin: Int
        if (titleParams is ViewGroup.MarginLayoutParams) {
          margin = titleParams.topMargin
        } else {
          margin = 0
        }

        titleHeight += margin
        val titleParamsAgain: ViewGroup.LayoutParams = this.titleView!!.layoutParams
        if (titleParamsAgain is ViewGroup.MarginLayoutParams) {
          margin = titleParamsAgain.bottomMargin
        } else {
          margin = 0
        }

        // expandedOffset leaves only the expanded header, the title with its margins, and the
        // toggle button visible. With a header of 100, a title of 40 with margins of 10 and 10,
        // and a toggle of 30, it is 107 + (705-100-90) = 622.
        this.expandedOffset = this.collapsedOffset!! + (sheetHeight - this.expandedHeader!!.height
          .toFloat() - (titleHeight + margin + this.toggleButton!!.height))
        if (this.sheetState == 1) {
          this.sheetView!!.translationY = this.expandedOffset!!
        } else if (this.sheetState == 0) {
          this.sheetView!!.translationY = this.collapsedOffset!!
        }

        this.updateViews()
      }
    }
  }

  /**
   * ACTION_DOWN has the value 0. A down in sheetState 1 above expandedOffset, in the uncovered
   * area, gets default handling. Every other down is consumed, so this layout receives the rest of
   * that gesture.
   */
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    return if (event != null && event.action == 0) {
      if (this.sheetState == 1 && this.expandedOffset != null && event.y < this.expandedOffset!!.toFloat()) {
        super.onTouchEvent(event)
      } else {
        true
      }
    } else {
      super.onTouchEvent(event)
    }
  }

  /**
   * Does nothing until the sheet is laid out with a non-zero height and both offsets exist.
   */
  fun updateViews() {
    if (this.sheetView != null && this.expandedOffset != null && this.collapsedOffset != null && this.sheetView!!.height != 0) {
      val progress: Float = this.getCurProgress()
      val percent: Int = MathUtil.round(100 * progress)
      // The ranges 0–1 and 95–100 leave a band between them where sheetState keeps its previous
      // value. For example, at 50% a sheet that started at state 1 still reports 1.
      if (percent in 0..1) {
        this.sheetState = 0
      } else if (percent in 95..100) {
        this.sheetState = 1
      }

      // The dim scrim is strongest when the sheet is at collapsedOffset: alpha 179 at progress 0,
      // about 89 at 0.5, and 0 at 1.
      this.setBackgroundColor(Color.argb((256 * (1 - progress) * 0.7).toInt(), 0, 0, 0))
      if (this.titleView != null && this.headerBar != null) {
        val minHeight: Float = this.getContext().getResources().getDimension(R.dimen.dp_50)
        val headerHeight: Float =
          (this.getContext().getResources().getDimension(R.dimen.dp_93) - minHeight) * (1 - progress) + minHeight
        val headerParams: ViewGroup.LayoutParams = this.headerBar!!.layoutParams
        headerParams.height = headerHeight.toInt()
        this.headerBar!!.layoutParams = headerParams
        var scale = 1f
        // The title grows from scale 1 at progress 1 to 1.25 at progress 0. It pivots at its left
        // edge and vertical centre, so it grows rightward without shifting its left side.
        scale += 0.25f * (1 - progress)
        this.titleView!!.scaleX = scale
        this.titleView!!.scaleY = scale
        this.titleView!!.pivotY = (this.titleView!!.height.toFloat() / 2.toFloat())
        this.titleView!!.pivotX = 0.0f
      }

      if (this.arrowIcon != null && this.toggleButton != null) {
        this.arrowIcon!!.rotation = 180 * progress
        val toggleParams: ViewGroup.LayoutParams = this.toggleButton!!.layoutParams
        (toggleParams as ViewGroup.MarginLayoutParams).bottomMargin =
          (this.getContext().getResources().getDimension(R.dimen.dp_20) * (1 - progress)).toInt()
        this.toggleButton!!.layoutParams = toggleParams
      }

      if (this.expandedHeader != null) {
        this.expandedHeader!!.alpha = progress
      }

      if (this.goodsRecycler != null) {
        this.goodsRecycler!!.alpha = 1 - progress
      }

      // At 0–5% only the list shows, at 95–100% only the expanded header shows, and in between
      // both show while crossfading through the alphas above.
      if (percent in 0..5) {
        if (this.expandedHeader == null || this.expandedHeader!!.visibility != GONE) {
          this.expandedHeader?.visibility = GONE
        }

        if (this.goodsRecycler == null || this.goodsRecycler!!.visibility != VISIBLE) {
          this.goodsRecycler?.visibility = VISIBLE
        }
      } else if (percent in 95..100) {
        if (this.expandedHeader == null || this.expandedHeader!!.visibility != VISIBLE) {
          this.expandedHeader?.visibility = VISIBLE
        }

        if (this.goodsRecycler == null || this.goodsRecycler!!.visibility != GONE) {
          this.goodsRecycler?.visibility = GONE
        }
      } else {
        if (this.expandedHeader == null || this.expandedHeader!!.visibility != VISIBLE) {
          this.expandedHeader?.visibility = VISIBLE
        }

        if (this.goodsRecycler == null || this.goodsRecycler!!.visibility != VISIBLE) {
          this.goodsRecycler?.visibility = VISIBLE
        }
      }

      if (this.progressListener != null) {
        // The listener receives the rounded percent on every update, including each drag step and
        // each animation frame.
        this.progressListener!!.onProgressChanged(percent)
      }

    }
  }

  /**
   * Animates toward collapsedOffset over about 1 ms per 5 pixels. A distance of 515 pixels takes
   * 103 ms. Start and distance are truncated to whole pixels, and computeScroll applies the
   * result.
   */
  fun collapse() {
    if (this.sheetView != null && this.collapsedOffset != null) {
      val translationY: Float = this.sheetView!!.translationY
      val duration: Int = (java.lang.Math.abs(this.collapsedOffset!! - translationY) / 5).toInt()
      this.scroller.startScroll(0, translationY.toInt(), 0, this.collapsedOffset!!.toInt() - translationY.toInt(), duration)
      this.postInvalidate()
    }
  }

  /**
   * Mirror of collapse, targeting expandedOffset with the same 5-pixels-per-millisecond timing.
   */
  fun expand() {
    if (this.sheetView != null && this.expandedOffset != null) {
      val translationY: Float = this.sheetView!!.translationY
      val duration: Int = (java.lang.Math.abs(this.expandedOffset!!.toFloat() - translationY) / 5).toInt()
      this.scroller.startScroll(0, translationY.toInt(), 0, this.expandedOffset!!.toInt() - translationY.toInt(), duration)
      this.postInvalidate()
    }
  }

  /**
   * Rebuilds the product list and the featured product for the current stepType. When
   * ProductSelector throws, the list becomes null, which leaves the grid without an adapter.
   */
  fun loadGoodsList() {
    if (this.goodsList != null) {
      this.goodsList!!.clear()
    }

    // Each branch filters a ProductSelector list of a fixed type against that step's featured
    // product: type 17 for step 3, type 15 for step 5, and types 11 and 14 for step 4.
    when (stepType) {
      3 -> {
        var list: ArrayList<ProductItem>?
        try {
          list = ProductSelector.filterList(step2Goods, ProductSelector.getListByType(17))
        } catch (e: Exception) {
          Logger2.log("getReadyStep2List = $e")
          list = null
        }
        this.goodsList = list

        if (this.step2Goods != null) {
          this.setGoodsMessage(this.step2Goods!!)
        }
      }

      4 -> {
        var list: ArrayList<ProductItem>?
        try {
          if (this.includeExtra) {
            val combined = ArrayList<ProductItem>()
            val filtered = ProductSelector.filterList(
              step3Goods,
              ProductSelector.getListByType(11)
            )
            if (filtered != null) {
              combined.addAll(filtered)
            }
            val extra = ProductSelector.getListByType(14)
            if (extra != null) {
              combined.addAll(extra)
            }
            list = combined
          } else {
            list = ProductSelector.filterList(step3Goods, ProductSelector.getListByType(14))
          }
        } catch (e: Exception) {
          Logger2.log("getReadyStep3List = $e")
          list = null
        }
        this.goodsList = list

        if (this.step3Goods != null) {
          this.setGoodsMessage(this.step3Goods!!)
        }
      }

      5 -> {
        var list: ArrayList<ProductItem>?
        try {
          list = ProductSelector.filterList(step4Goods, ProductSelector.getListByType(15))
        } catch (e: Exception) {
          Logger2.log("getReadyStep4List = $e")
          list = null
        }
        this.goodsList = list

        if (this.step4Goods != null) {
          this.setGoodsMessage(this.step4Goods!!)
        }
      }
    }

    if (this.goodsRecycler != null) {
      this.goodsRecycler!!.layoutManager = GridLayoutManager(this.getContext(), 2)
    }

    // With no hostActivity, goodsAdapter keeps whatever it held before. With an activity but a
    // null list, it becomes null.
    if (this.hostActivity != null) {
      var adapter: GoodsAdapter? = null
      if (this.goodsList != null) {
        adapter = GoodsAdapter(goodsList!!, this.hostActivity!!, this.stepType)
      }

      this.goodsAdapter = adapter
    }

    if (this.goodsRecycler != null) {
      this.goodsRecycler!!.adapter = this.goodsAdapter
    }

    if (this.goodsList != null) {
      this.shownItemsMap.clear()
      // Removing before adding keeps a single registration of the same listener across repeated
      // loads.
      this.goodsRecycler?.removeOnScrollListener(this.scrollListener)
      this.goodsRecycler?.addOnScrollListener(this.scrollListener)
    }
  }

  /**
   * Only one listener is kept. Passing null stops the percent callbacks.
   */
  fun setObserver(observer: ProgressListener?) {
    this.progressListener = observer
  }

  interface ProgressListener {
    fun onProgressChanged(progress: Int)
  }

  /**
   * TAG is the log tag that dispatchTouchEvent uses when a drag starts with the list's first item
   * fully visible.
   */
  companion object {
    @JvmField
    val TAG: String = NetUtils.decodeString("", "")
  }
}
