/*
 * Describes a derivative market category as a code and a display name, built only through the
 * static create factories. The two-argument factory, used when parsing configuration, classifies
 * the name by keyword. The three-argument factory receives the type directly.
 */
package com.mirovel.android.core.configuration.model;

public class DerivativeInfo {

    static {
        // Runs once at class initialization and builds the thirteen listed category entries
        // through the three-argument factory.
        create("FANA", "Pay Vadeli İşlemler", DerivativeType.VADELI);
        create("CFAN", "Emtia Vadeli İşlemler", DerivativeType.VADELI);
        create("DFAN", "Döviz Vadeli İşlemler", DerivativeType.VADELI);
        create("EFAN", "Endeks Vadeli İşlemler", DerivativeType.VADELI);
        create("EVAN", "Elektrik Vadeli İşlemler", DerivativeType.VADELI);
        create("KFAN", "Kıymetli Maden Vadeli İşlemler", DerivativeType.VADELI);
        create("MFAN", "Metal Vadeli İşlemler", DerivativeType.VADELI);
        create("YEFA", "Yabancı Endeksler Vadeli İşlemler", DerivativeType.VADELI);
        create("BFAN", "BYF Vadeli İşlemler", DerivativeType.VADELI);
        create("ORAN", "Repo Oran Vadeli İşlemler", DerivativeType.VADELI);
        create("OANA", "Pay Opsiyonlar", DerivativeType.OPSIYON);
        create("EOAN", "Endeks Opsiyonlar", DerivativeType.OPSIYON);
        create("DOAN", "Döviz Opsiyonlar", DerivativeType.OPSIYON);
    }

    private String code;
    private String name;

    private DerivativeInfo(String code, String name) {
        this.code = code;
        this.name = name;


        // Classification checks the Vadeli spellings before the Opsiyon ones, so a name containing
        // both counts as VADELI. "Pay Vadeli İşlemler" gives VADELI, "Endeks Opsiyonlar" gives
        // OPSIYON, and a name with neither stays UNKNOWN. A null name throws NullPointerException
        // at the first contains call.
        DerivativeType type = DerivativeType.UNKNOWN;
        if (name.contains("Vadeli") || name.contains("VADELİ") || name.contains("vadeli")) {
            type = DerivativeType.VADELI;
        } else if (name.contains("Opsiyon") || name.contains("OPSİYON") || name.contains("opsiyon")) {
            type = DerivativeType.OPSIYON;
        }
    }

    private DerivativeInfo(String code, String name, DerivativeType type) {
        this.code = code;
        this.name = name;
    }

    public static DerivativeInfo create(String code, String name) {
        return new DerivativeInfo(code, name);
    }

    public static DerivativeInfo create(String code, String name, DerivativeType derivativeType) {
        return new DerivativeInfo(code, name, derivativeType);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
