package com.google.android.ui.view

import android.content.Context
import android.util.AttributeSet
import face.yoga.exercise.massage.skincare.views.GlideCoverView

/** The icon of the explore modules: image, gradient, corner radius and shadow. */
open class IconView(context: Context, attributeSet: AttributeSet?) : GlideCoverView(context, attributeSet)
