/*
 * Drives a multi-step hand-and-pointer tutorial over three looping Lottie views. setPoints turns
 * lists of screen coordinates into one anchor point per view per step, so it has to run before
 * startTutorial; a null anchor leaves its view unplaced and not shown for that step. startTutorial
 * places the views on the first anchors and plays them. It uses a 2000 ms ValueAnimator purely as
 * a timer, whose end hides the views and starts step two, and step two's listener
 * (TutorialAnimatorListener) chains the next one. release sets stopped, which is checked before
 * the first, second and third steps start, and then cancels both the timers and the Lottie
 * playback.
 */
package app.tutorial

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import app.strings.NetUtils
import com.airbnb.lottie.LottieAnimationView

class LottieTutorialAnimator(val handView: LottieAnimationView,
                             val pointerView: LottieAnimationView,
                             val clickView: LottieAnimationView) {

    /**
     * Anchors filled by setPoints, each null until its input list is given.
     */
    var startPoint: PointF? = null
    var pointC: PointF? = null
    var pointD: PointF? = null
    var pointE: PointF? = null
    var lowerPoint: PointF? = null
    var upperPoint: PointF? = null
    var centerPoint: PointF? = null
    var boundsCenterA: PointF? = null
    var boundsCenterB: PointF? = null
    var endPoint: PointF? = null
    var thumbPoint: PointF? = null

    /**
     * Timers for the tutorial steps, kept so cancelAnimators can detach and stop whichever ones
     * exist.
     */
    var firstAnimator: ValueAnimator? = null
    var secondAnimator: ValueAnimator? = null
    var thirdAnimator: ValueAnimator? = null
    var fourthAnimator: ValueAnimator? = null

    /**
     * Set by release and never cleared here, so once it is true no new step starts.
     */
    var stopped = false

    init {
        // 初始化 lottie 动画
        handView.setAnimation(NetUtils.decodeString("", ""))
        // A repeat count of -1 loops each Lottie animation indefinitely, so playback only ends
        // through cancelAll.
        handView.repeatCount = -1
        pointerView.setAnimation(NetUtils.decodeString("", ""))
        pointerView.repeatCount = -1
        clickView.setAnimation(NetUtils.decodeString("", ""))
        clickView.repeatCount = -1
    }

    /**
     * 根据各组坐标计算各步骤的定位点
     */
    fun setPoints(startPoints: List<PointF>?, endPoints: List<PointF>?,
                  photoWallPoints: List<PointF>?,
                  photoLeftSlidePoints: List<PointF>?, photoUpSlidePoints: List<PointF>?,
                  photoRightSlidePoints: List<PointF>?,
                  photoBottomSlidePoint: List<PointF>?,
                  photoUpSlidePoint1: List<PointF>?) {
        // startPoints is read without a size check and must hold at least 26 points because index
        // 25 is used, while the other lists only need to be non-empty.
        if (startPoints != null) {
            startPoint = startPoints[0]
            pointC = startPoints[25]
            pointD = startPoints[11]
            pointE = startPoints[18]
        }
        if (endPoints != null && endPoints.isNotEmpty()) {
            endPoint = endPoints[0]
        }
        if (photoWallPoints != null && photoWallPoints.isNotEmpty()) {
            thumbPoint = photoWallPoints[0]
        }
        if (photoLeftSlidePoints != null && photoLeftSlidePoints.isNotEmpty()) {
            upperPoint = photoLeftSlidePoints[0]
            lowerPoint = photoLeftSlidePoints[0]
            // With one point, both extremes are that point. With more, lowerPoint ends up as the
            // midpoint between the highest (smallest y) and lowest (largest y) points. For
            // example, (10,100), (30,300) and (20,200) give upperPoint (10,100), lowerPoint first
            // (30,300) and finally (20,200).
            if (photoLeftSlidePoints.size > 1) {
                val photoLeftSlidePointsSize = photoLeftSlidePoints.size
                for (i in 1 until photoLeftSlidePointsSize) {
                    if (photoLeftSlidePoints[i].y < upperPoint!!.y) {
                        upperPoint = photoLeftSlidePoints[i]
                    }
                    if (photoLeftSlidePoints[i].y > lowerPoint!!.y) {
                        lowerPoint = photoLeftSlidePoints[i]
                    }
                }
                lowerPoint = PointF((lowerPoint!!.x + upperPoint!!.x) / 2, (lowerPoint!!.y + upperPoint!!.y) / 2)
            }
        }
        // centerPoint is always replaced by a fresh (0,0) point, so a coordinate whose list is
        // missing stays 0 instead of keeping an earlier value.
        centerPoint = PointF()
        if (photoUpSlidePoints != null && photoUpSlidePoints.isNotEmpty()) {
            // x comes from the middle element: size 5 picks index 2, and size 4 also picks index
            // 2.
            val index = photoUpSlidePoints.size / 2
            centerPoint!!.x = photoUpSlidePoints[index].x
        }
        val pointList = ArrayList<PointF>()
        // y is the middle of the vertical span of the up and right lists combined, set only when
        // both lists are given; y values ranging from 120 to 480 give 300. At least one of the two
        // lists must be non-empty, since pointList[0] is read.
        if (photoUpSlidePoints != null && photoRightSlidePoints != null) {
            pointList.addAll(photoUpSlidePoints)
            pointList.addAll(photoRightSlidePoints)
            var min = pointList[0].y
            var max = pointList[0].y
            if (pointList.size > 1) {
                val pointListSize = pointList.size

                for (i in 1 until pointListSize) {
                    val y = pointList[i].y
                    if (y < min) {
                        min = y
                    }
                    if (y > max) {
                        max = y
                    }
                }
            }
            centerPoint!!.y = min + (max - min) / 2
        }
        // boundsCenterA is the center of the bounding box of the bottom-slide points: x from 40 to
        // 160 and y from 200 to 260 give (100, 230).
        if (photoBottomSlidePoint != null && photoBottomSlidePoint.isNotEmpty()) {
            var left = photoBottomSlidePoint[0].x
            var right = photoBottomSlidePoint[0].x
            var top = photoBottomSlidePoint[0].y
            var bottom = photoBottomSlidePoint[0].y
            if (photoBottomSlidePoint.size > 1) {
                val photoBottomSlidePointSize = photoBottomSlidePoint.size
                for (i in 1 until photoBottomSlidePointSize) {
                    val x = photoBottomSlidePoint[i].x
                    if (x < left) {
                        left = x
                    }
                    if (x > right) {
                        right = x
                    }
                    val y = photoBottomSlidePoint[i].y
                    if (y < top) {
                        top = y
                    }
                    if (y > bottom) {
                        bottom = y
                    }
                }
            }
            boundsCenterA = PointF(left + (right - left) / 2, top + (bottom - top) / 2)
        }
        // Same bounding-box center as above, computed for the second up-slide list and stored in
        // boundsCenterB.
        if (photoUpSlidePoint1 != null && photoUpSlidePoint1.isNotEmpty()) {
            var left = photoUpSlidePoint1[0].x
            var right = photoUpSlidePoint1[0].x
            var top = photoUpSlidePoint1[0].y
            var bottom = photoUpSlidePoint1[0].y
            if (photoUpSlidePoint1.size > 1) {
                val photoUpSlidePoint1Size = photoUpSlidePoint1.size
                for (i in 1 until photoUpSlidePoint1Size) {
                    val x = photoUpSlidePoint1[i].x
                    if (x < left) {
                        left = x
                    }
                    if (x > right) {
                        right = x
                    }
                    val y = photoUpSlidePoint1[i].y
                    if (y < top) {
                        top = y
                    }
                    if (y > bottom) {
                        bottom = y
                    }
                }
            }
            boundsCenterB = PointF(left + (right - left) / 2, top + (bottom - top) / 2)
        }
    }

    /**
     * 取消之前的所有动画和监听
     */
    fun cancelAnimators() {
        // Listeners are removed before cancel because cancelling a ValueAnimator also delivers
        // onAnimationEnd, which would otherwise start the next step.
        if (firstAnimator != null) {
            firstAnimator!!.removeAllListeners()
        }
        if (firstAnimator != null) {
            firstAnimator!!.cancel()
        }
        if (secondAnimator != null) {
            secondAnimator!!.removeAllListeners()
        }
        if (secondAnimator != null) {
            secondAnimator!!.cancel()
        }
        if (thirdAnimator != null) {
            thirdAnimator!!.removeAllListeners()
        }
        if (thirdAnimator != null) {
            thirdAnimator!!.cancel()
        }
        if (fourthAnimator != null) {
            fourthAnimator!!.removeAllListeners()
        }
        if (fourthAnimator != null) {
            fourthAnimator!!.cancel()
        }
    }

    /** Stops the tutorial for good: no further step starts, and the running ones end. */
    fun release() {
        stopped = true
        cancelAnimators()
        // The timers do not control Lottie playback, so the looping views are stopped separately.
        cancelAll(this)
    }

    /**
     * Plays all three views even when a step leaves one of them hidden.
     */
    fun playAll() {
        handView.playAnimation()
        pointerView.playAnimation()
        clickView.playAnimation()
    }

    fun startTutorial() {
        // Returns without creating a timer once release has run.
        if (stopped) return
        // The 0 to 1 animator has no update listener; it only measures the 2000 ms that step one
        // lasts.
        firstAnimator = ValueAnimator.ofFloat(0.0F, 1.0F)
        firstAnimator?.duration = 2000L

        // Each view is centered on its anchor: x is the anchor x minus half the width, with
        // width/2 in integer division, so a 121 px wide view anchored at x=300 lands at 240.
        // Before layout, width and height are 0, so the view's corner sits on the anchor.
        startPoint?.let {
            val startX = it.x
            handView.x = startX - handView.width / 2
            handView.y = it.y - handView.height / 2
            handView.visibility = View.VISIBLE
        }

        endPoint?.let {
            val endX = it.x
            pointerView.x = endX - pointerView.width / 2
            pointerView.y = it.y - pointerView.height / 2
            pointerView.visibility = View.VISIBLE
        }

        thumbPoint?.let {
            val thumbX = it.x
            clickView.x = thumbX - clickView.width / 2
            clickView.y = it.y - clickView.height / 2
            clickView.visibility = View.VISIBLE
        }
        // The listener is attached after start, so its start callback is missed, but only the end
        // callback does any work.
        firstAnimator?.start()
        playAll()
        firstAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Ends step one by hiding and stopping all views. Unless released, it then shows step
            // two with the hand on lowerPoint and the pointer on pointE, while clickView stays
            // hidden.
            override fun onAnimationEnd(animation: Animator) {
                handView.visibility = View.INVISIBLE
                pointerView.visibility = View.INVISIBLE
                clickView.visibility = View.INVISIBLE
                cancelAll(this@LottieTutorialAnimator)
                if (stopped) return
                secondAnimator = ValueAnimator.ofFloat(0.0F, 1.0F)
                secondAnimator?.duration = 2000L

                lowerPoint?.let {
                    val lowerX = it.x
                    handView.x = lowerX - handView.width / 2
                    handView.y = it.y - handView.height / 2
                    handView.visibility = View.VISIBLE
                }

                pointE?.let {
                    val pointEX = it.x
                    pointerView.x = pointEX - pointerView.width / 2
                    pointerView.y = it.y - pointerView.height / 2
                    pointerView.visibility = View.VISIBLE
                }
                // TutorialAnimatorListener carries the chain on to step three when this timer
                // ends.
                secondAnimator?.addListener(TutorialAnimatorListener(this@LottieTutorialAnimator))
                secondAnimator?.start()
                playAll()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * Kept in the companion so TutorialAnimatorListener can stop the views of a given instance.
     */
    companion object {

        /**
         * 取消所有lottie动画播放
         */
        fun cancelAll(animator: LottieTutorialAnimator) {
            animator.handView.cancelAnimation()
            animator.pointerView.cancelAnimation()
            animator.clickView.cancelAnimation()
        }
    }
}
