// Stands in for com.my.target.E_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: the native ad view a layout draws into; d(fits) tells it whether the disclaimer fits
// onto the image.
package com.my.target;

public class E_2 {
    public boolean disclaimerOnImage;

    public void d(boolean fits) {
        disclaimerOnImage = fits;
    }
}
