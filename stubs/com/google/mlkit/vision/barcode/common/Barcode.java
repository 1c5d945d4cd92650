// Stands in for com.google.mlkit.vision.barcode.common.Barcode (ML Kit barcode-scanning-common,
// which the served barcode-scanning artifact needs but is not served): the members the app calls.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    private final String displayValue;

    public Barcode(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }
}
