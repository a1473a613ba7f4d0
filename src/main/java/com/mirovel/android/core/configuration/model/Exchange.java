/*
 * Enumerates exchanges; each constant passes its own name string to the constructor.
 */
package com.mirovel.android.core.configuration.model;

public enum Exchange {
    BIST("BIST"), VIOP("VIOP"), ASE("ASE"), CSE("CSE"), ADEX("ADEX"),
    OTHER("OTHER");

    Exchange(String value) {}
}
