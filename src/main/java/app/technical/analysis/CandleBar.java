/*
 * Builds one price bar from a raw JSON object: its "e" object gives the date and price fields, its
 * "r" object gives indicator results, and a separate map gives one price object per symbol. The
 * indicator and symbol lists of TechnicalAnalysisProperties decide which entries a bar gets and in
 * what order, with zero-filled placeholders for anything the JSON lacks.
 */
package app.technical.analysis;

import com.mirovel.android.core.configuration.model.Symbol;

import app.collect.model.OrderedMap;
import app.date.DateTime;
import app.date.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CandleBar {

	private DateTime date;
	private Double volume;
	private Double open;
	private Double high;
	private Double low;
	private Double close;

	private OrderedMap<String, IndicatorValues> indicatorValues;
	private OrderedMap<String, SymbolPrice> symbolPrices;

	private CandleBar(DateTime date,
	                  Double avg,
	                  Double volume,
	                  Double open,
	                  Double high,
	                  Double low,
	                  Double close,
	                  OrderedMap<String, IndicatorValues> indicatorValues,
	                  OrderedMap<String, SymbolPrice> priceValues) {
		this.date = date;
		this.volume = volume;
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.indicatorValues = indicatorValues;
		this.symbolPrices = priceValues;
	}

	public static CandleBar fromJson(TechnicalAnalysisProperties props,
	                                 JSONObject raw,
	                                 OrderedMap<String, JSONObject> priceValues)
			throws JSONException {

		// getJSONObject throws JSONException if either object is absent, so no bar is built.
		JSONObject r = raw.getJSONObject("r");
		JSONObject e = raw.getJSONObject("e");

		// Missing or non-numeric fields become 0: an "e" of {"d":60000,"c":12.5} gives close 12.5
		// and 0 for the other prices and volume.
		double a = e.optDouble("a", 0);
		double v = e.optDouble("v", 0);
		double o = e.optDouble("o", 0);
		double h = e.optDouble("h", 0);
		double l = e.optDouble("l", 0);
		double c = e.optDouble("c", 0);

		long d = e.optLong("d", 0);

		DateTime parsed = DateUtils.fromMillis(d);

		OrderedMap<String, IndicatorValues> indicatorValues = new OrderedMap<>();

		// Unrequested entries in "r" are ignored; a requested key with no entry gets 0.0 for each
		// output of its type.
		for (int i = 0; i < props.getIndicators().size(); i++) {
			IndicatorKey key = props.getIndicators().get(i);

			IndicatorValues values;
			if (r.has(key.getKey())) {
				JSONObject t = r.getJSONObject(key.getKey());
				values = IndicatorValues.fromJson(key, t);
				indicatorValues.put(key.getKey(), values);
			} else {
				indicatorValues.put(key.getKey(), IndicatorValues.empty(key));
			}
		}

		OrderedMap<String, SymbolPrice> symbolPrices = new OrderedMap<>();

		for (int i = 0; i < props.getSymbols().size(); i++) {
			Symbol s = props.getSymbolAt(i);

			SymbolPrice symbolPrice;
			// priceValues must be keyed by cloud code; a symbol with no match gets price 0.
			if (priceValues.containsKey(s.getCloudCode())) {
				JSONObject pJson = priceValues.get(s.getCloudCode());
				symbolPrice = SymbolPrice.fromJson(s, pJson);
				symbolPrices.put(s.getCloudCode(), symbolPrice);
			} else {
				symbolPrices.put(s.getCloudCode(), SymbolPrice.empty(s));
			}

		}

		// The Doubles are positional (a, v, o, h, l, c against the parameter list), so reordering
		// them would silently mislabel prices.
		CandleBar candleBar = new CandleBar(parsed, a, v, o, h, l, c, indicatorValues, symbolPrices);

		return candleBar;
	}

	public DateTime getDate() {
		return date;
	}

	public OrderedMap<String, SymbolPrice> getSymbolPrices() {
		return symbolPrices;
	}

	public Double getHigh() {
		return high;
	}

	public OrderedMap<String, IndicatorValues> getIndicatorValues() {
		return indicatorValues;
	}

	public Double getLow() {
		return low;
	}

	public Double getClose() {
		return close;
	}

	public Double getOpen() {
		return open;
	}

	public Double getVolume() {
		return volume;
	}

	@Override
	public String toString() {

		return "";
	}
}
