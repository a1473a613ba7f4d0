/*
 * Lists the selectable currencies; each constant carries a pair name returned by getPairName.
 */
package app.technical.analysis;

public enum Currency {

    DEFAULT("TL", ""),
    USD("USD", "USD/TRL"),
    EUR("EUR", "EUR/TRL");

    private String pairName;

    Currency(String code, String pairName) {
        this.pairName = pairName;
    }

    public String getPairName() {
        return pairName;
    }
}
