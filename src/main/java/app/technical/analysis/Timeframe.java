/*
 * Lists bar intervals, each with a value string and a display label; TechnicalAnalysisProperties
 * uses the constants to cap how far back a from-to range may reach.
 */
package app.technical.analysis;

public enum Timeframe {

	DAKIKALIK("1", "1 Dakika"),
	BES_DAKIKALIK("5", "5 Dakika"),
	OTUZ_DAKIKALIK("30", "30 Dakika"),
	SAATLIK("60", "60 Dakika"),
	GUNLUK("1440", "Günlük"),
	HAFTALIK("w", "Haftalık"),
	AYLIK("m", "Aylık"),
	YILLIK("y", "Yıllık");

	private String value;
	private String label;

	Timeframe(String value, String label) {

		this.value = value;
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "";
	}
}
