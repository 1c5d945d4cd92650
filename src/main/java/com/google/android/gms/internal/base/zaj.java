/*
 * Subclass of SendEventCoroutine whose only behaviour is passing 10 to the superclass constructor.
 */
package com.google.android.gms.internal.base;

import common.SendEventCoroutine;

public final class zaj extends SendEventCoroutine {
   public zaj() {
      super(10);
   }
}
