/*
 * Merges a JSON array of candles with per-symbol price arrays into CandleBar objects: candles are
 * grouped by their "e.d" timestamp, each price object joins the candle with the same "d", then
 * each group is parsed. A failing element is logged and skipped rather than failing the whole
 * series.
 */
package app.technical.analysis;

import app.collect.model.OrderedMap;
import app.core.module.logging.Logger;
import app.date.DateTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CandleSeries {

	private List<CandleBar> results;

	private CandleSeries(List<CandleBar> results) {
		this.results = results;
	}

	public static CandleSeries fromJson(final TechnicalAnalysisProperties props,
	                                    final JSONArray array,
	                                    final OrderedMap<String,
			                                    JSONArray> priceCollection) {

		final List<CandleBar> results = new ArrayList<>();

		final OrderedMap<Long, RawCandle> map = new OrderedMap<>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject j = null;
			try {
				j = array.getJSONObject(i);
				RawCandle rc = new RawCandle();
				rc.setData(j);
				Long d = j.getJSONObject("e").getLong("d");
				// A repeated timestamp keeps the first candle's position in the map but replaces
				// its JSON with the later one.
				if (map.containsKey(d)) map.get(d).setData(j); else map.put(d, rc);
			} catch (Exception e) {
				Logger.error(e);
			}
		}

		// Keys must be symbol cloud codes, since CandleBar looks prices up by them; prices with no
		// matching candle are dropped, and one bad element skips the rest of that key's array.
		for (int c = 0; c < priceCollection.size(); c++) {
			try {
				String key = priceCollection.keyAt(c);
				JSONArray a = priceCollection.getValue(c);
				for (int i = 0; i < a.length(); i++) {
					JSONObject j = a.getJSONObject(i);
					Long d = j.getLong("d");
					RawCandle rc = map.get(d);
					if (rc != null) {
						rc.addValues(key, j);
					}
				}

			} catch (Exception e) {
				Logger.error(e);
			}
		}

		for (int i = 0; i < map.size(); i++) {
			try {
				RawCandle rc = map.getValue(i);
				CandleBar bar = CandleBar.fromJson(props, rc.data, rc.values);
				results.add(bar);
			} catch (Exception e) {
				Logger.error(e);
			}
		}

		return new CandleSeries(results);
	}

	/**
	 * First and last follow the order bars were built in, which the code does not sort by date;
	 * null when the series is empty.
	 */
	public DateTime getFirstDate() {
		if (results.size() > 0) {
			return results.get(0).getDate();
		}
		return null;
	}

	public DateTime getLastDate() {
		if (results.size() > 0) {
			return results.get(results.size() - 1).getDate();
		}
		return null;
	}

	public List<CandleBar> getResults() {
		// A copy; changing it does not change the series.
		return new ArrayList<>(this.results);
	}

	@Override
	public String toString() {
		return "";
	}

	private static class RawCandle {

		private JSONObject data;
		private OrderedMap<String, JSONObject> values;

		private RawCandle() {
			this.values = new OrderedMap<>();
		}

		public void setData(JSONObject j) {
			this.data = j;
		}

		public void addValues(String key, JSONObject j) {
			values.put(key, j);
		}

		@Override
		public String toString() {
			return "";
		}
	}
}
