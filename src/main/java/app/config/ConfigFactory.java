/*
 * Lazy-initializer callback whose result depends on kind: 0 builds a TimeConfig, and every other
 * value builds a PersistableBundle holding a two-element long array and a one-element int array
 * under two keys.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

import android.os.BaseBundle;
import android.os.PersistableBundle;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideReady1Activity;

public final class ConfigFactory implements kotlin.jvm.functions.Function0 {

   public final int kind;

   public ConfigFactory(int kind) {
       this.kind = kind;
   }

   @Override
   public final Object invoke() {
    // kind is fixed at construction, so each instance always yields the same type of result.
    switch(kind) {
        case 0:
          return new TimeConfig();
        default:
          GuideReady1Activity.Companion companion = GuideReady1Activity.Companion;
         BaseBundle persistableBundle2 = new PersistableBundle();
         persistableBundle2.putLongArray(decodeString("", ""),
                 new long[]{1290, 1291});
         persistableBundle2.putIntArray(decodeString("", ""),
                 new int[]{0});
         return persistableBundle2;
    }
   }

}
