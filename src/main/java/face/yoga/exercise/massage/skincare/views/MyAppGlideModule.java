/*
 * Extends Glide's AppGlideModule without overriding anything.
 */
package face.yoga.exercise.massage.skincare.views;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
