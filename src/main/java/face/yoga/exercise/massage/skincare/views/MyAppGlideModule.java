package face.yoga.exercise.massage.skincare.views;

import glide.GlideModuleBase;

public class MyAppGlideModule extends GlideModuleBase {
}
