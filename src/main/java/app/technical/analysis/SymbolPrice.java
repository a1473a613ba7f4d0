/*
 * Pairs a Symbol with one price for a bar, read from JSON or set to 0.
 */
package app.technical.analysis;

import com.mirovel.android.core.configuration.model.Symbol;

import org.json.JSONException;
import org.json.JSONObject;

public class SymbolPrice {

	static {
		@SuppressWarnings("unused") EmptyRecord emptyRecord = EmptyRecord.INSTANCE;
	}

	private Symbol symbol;
	private Double price;

	public SymbolPrice(Symbol symbol, Double price) {
		this.symbol = symbol;
		this.price = price;
	}

	/**
	 * Reads field "c"; getDouble throws if it is missing or non-numeric, and the exception ends
	 * that bar's parsing.
	 */
	public static SymbolPrice fromJson(Symbol symbol, JSONObject j) throws JSONException {
		SymbolPrice sp = new SymbolPrice(symbol, j.getDouble("c"));
		return sp;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	public static SymbolPrice empty(Symbol s) {
		return new SymbolPrice(s, 0D);
	}

	public Double getPrice() {
		return price;
	}

	@Override
	public String toString() {
		return "";
	}
}
