package app.core

import android.content.Context

// The screen checks of DisplayUtils, as extensions of the context; a null context passes none.

fun Context.isTabletRange1800(): Boolean = DisplayUtils.isTabletRange1800(this)

fun Context.isLandscape(): Boolean = DisplayUtils.isLandscape(this)

fun Context.isAspectBelow1Point5(): Boolean = DisplayUtils.isAspectBelow1Point5(this)

fun Context.isDevice720x1184Or1199(): Boolean = DisplayUtils.isDevice720x1184Or1199(this)

fun Context.isWidthAtMost540(): Boolean = DisplayUtils.isWidthAtMost540(this)

fun Context?.isTabletScreen(): Boolean = this != null && DisplayUtils.isTablet(this)

fun Context?.isLargeTablet(): Boolean = this != null && DisplayUtils.isLargeTablet(this)

fun Context?.isWidthDpAtMost360(): Boolean = this != null && DisplayUtils.isWidthDpAtMost360(this)
