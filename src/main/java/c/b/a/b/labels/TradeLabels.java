/*
 * Holds public static label strings and a separator that are not final, so any code can read or
 * reassign them.
 */
package c.b.a.b.labels;

public class TradeLabels {
    public static String separator = "-";
    public static String buySellLabel = "Açığa Satış";
    public static String buyLabel = "Alış";
    public static String sellLabel = "Satış";
    public static String cancelRequestLabel = "İptal İsteği";
}
