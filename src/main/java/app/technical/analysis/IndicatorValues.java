/*
 * Holds one indicator's numbers for one bar as a map from output key to value, either read from
 * JSON or filled with zeros.
 */
package app.technical.analysis;

import app.collect.model.Record;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndicatorValues {

	static {
		@SuppressWarnings("unused") Record emptyRecord = new Record<IndicatorValues>() {
		};
	}

	private Map<String, Double> values;
	private IndicatorKey key;

	private IndicatorValues(IndicatorKey key, Map<String, Double> values) {
		this.values = values;
		this.key = key;
	}

	/**
	 * Copies every field of j without checking it against the type's outputs; a non-numeric field
	 * makes getDouble throw, which drops the whole bar in CandleSeries.
	 */
	public static IndicatorValues fromJson(IndicatorKey key, JSONObject j) throws JSONException {
		Map<String, Double> values = new HashMap<>();
		Iterator<String> iterator = j.keys();

		while (iterator.hasNext()) {
			String k = iterator.next();
			values.put(k, j.getDouble(k));
		}

		return new IndicatorValues(key, values);
	}

	public Map<String, Double> getValues() {
		return values;
	}

	/**
	 * One 0.0 per declared output, so an empty MACD entry has three keys.
	 */
	public static IndicatorValues empty(IndicatorKey indicatorKey) {
		Map<String, Double> empty = new HashMap<>();
		for (int i = 0; i < indicatorKey.getIndicator().getOutputs().size(); i++) {
			empty.put(indicatorKey.getIndicator().getOutputs().get(i).getKey(), 0.0);
		}
		return new IndicatorValues(indicatorKey, empty);
	}

	public IndicatorKey getKey() {
		return key;
	}

	@Override
	public String toString() {
		return "";
	}
}
