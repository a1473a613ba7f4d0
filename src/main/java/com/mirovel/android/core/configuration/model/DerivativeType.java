/*
 * Enumerates derivative kinds: VADELI, OPSIYON and an UNKNOWN fallback.
 */
package com.mirovel.android.core.configuration.model;

public enum DerivativeType {
    VADELI("F"), OPSIYON("O"), UNKNOWN("");

    DerivativeType(String s) {

    }
}
