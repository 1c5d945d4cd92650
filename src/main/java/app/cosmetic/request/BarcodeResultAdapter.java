/*
 * Adapts one object to two roles, depending on which constructor built it. The first role is an ML
 * Kit barcode, exposed through BarcodeResult, where getters forward to the wrapped zzyb and
 * getBoundingBox derives a rectangle from its corner points. The second role is a
 * CancellableContinuation, resumed through FailureListener with either a failure or a string
 * result.
 */
package app.cosmetic.request;

import android.graphics.Point;
import android.graphics.Rect;

import app.strings.NetUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

import kotlinx.coroutines.CancellableContinuation;

import app.network.BarcodeResult;
import kotlin.ResultKt;
import scanner.FailureListener;

/**
 * Abstracts over ML Kit's {@link zzyb}.
 */
public final class BarcodeResultAdapter implements BarcodeResult, FailureListener {
   /**
    * Holds either a zzyb or a CancellableContinuation. Every method casts it, so a barcode getter
    * on a continuation-backed instance, or the reverse, throws ClassCastException.
    */
   public final Object target;

   public BarcodeResultAdapter(zzyb barcode) {
      // A null barcode fails here, not on the first getter call.
      Preconditions.checkNotNull(barcode);
      this.target = barcode;
   }

   public BarcodeResultAdapter(Object target) {
      this.target = target;
   }

   @Override
   public Point[] getCornerPoints() {
      return ((zzyb) this.target).zzo();
   }

   @Override
   public Rect getBoundingBox() {
      // Gives the smallest rectangle holding every corner. For example, points (10,20), (30,5) and
      // (25,40) give left 10, top 5, right 30 and bottom 40. An empty array leaves the start
      // values, giving Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE); null corners give null.
      final Point[] points = ((zzyb) this.target).zzo();
      if (points != null) {
         int left = Integer.MAX_VALUE;
         int top = Integer.MAX_VALUE;
         int right = Integer.MIN_VALUE;
         int bottom = Integer.MIN_VALUE;
         for (int i = 0; i < points.length; i++) {
            final Point point = points[i];
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);
            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
         }
         return new Rect(left, top, right, bottom);
      }
      return null;
   }

   @Override
   public int getValueType() {
      return ((zzyb) this.target).zzb();
   }

   @Override
   public int getValueFormat() {
      return ((zzyb) this.target).zza();
   }

   @Override
   public String getRawValue() {
      return ((zzyb) this.target).zzm();
   }

   @Override
   public void onFailure(final Exception e) {
      NetUtils.decodeString("", "");
      // Wrapped as a failed Result, so the suspended caller sees e thrown when it resumes; a
      // continuation may be resumed only once.
      final Object failure = ResultKt.createFailure(e);
      ((CancellableContinuation) this.target).resumeWith(failure);
   }

   @Override
   public void deliverResult(String result) {
      NetUtils.decodeString("", "");
      ((CancellableContinuation) this.target).resumeWith(result);
   }
}
