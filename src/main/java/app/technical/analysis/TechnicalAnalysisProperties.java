/*
 * Holds the settings for one technical analysis request: main symbol, extra symbols, indicator
 * keys, range mode, dates, count, period, interval and currency. create() starts from defaults and
 * setters adjust them; CandleBar.fromJson reads getIndicators and getSymbols to decide which
 * entries each bar carries. setCount and setFromTo each switch the range mode, so whichever is
 * called last wins.
 */
package app.technical.analysis;

import com.mirovel.android.core.configuration.model.Group;
import com.mirovel.android.core.configuration.model.Symbol;

import app.core.module.logging.Logger;
import app.collect.text.StringUtils;
import app.date.DateTime;

import java.util.ArrayList;
import java.util.List;

public class TechnicalAnalysisProperties {

	protected Symbol symbol;
	protected RangeType rangeType;
	protected List<Symbol> symbols;
	protected List<IndicatorKey> indicators;
	protected DateTime fromDate;
	protected DateTime toDate;
	protected int period;
	protected Timeframe interval;
	protected int count;
	protected Currency currency;

	/**
	 * Defaults: last 100 bars, period 15, GUNLUK interval, DEFAULT currency, no main symbol.
	 */
	private TechnicalAnalysisProperties() {
		this.rangeType = RangeType.LAST;
		this.symbols = new ArrayList<>();
		this.indicators = new ArrayList<>();
		this.fromDate = null;
		this.toDate = null;
		this.period = 15;
		this.interval = Timeframe.GUNLUK;
		this.count = 100;
		this.currency = Currency.DEFAULT;
	}

	public static TechnicalAnalysisProperties create() {
		return new TechnicalAnalysisProperties();
	}

	/**
	 * Caps the span per interval: 365 for GUNLUK, 61 for SAATLIK, 30 for OTUZ_DAKIKALIK, 7 for
	 * BES_DAKIKALIK, 2 for DAKIKALIK, none for the rest. When fromDate.compareWith(toDate) exceeds
	 * the cap, fromDate becomes toDate.plusDays(-cap); a SAATLIK range scoring 90 moves fromDate
	 * to toDate.plusDays(-61). fromDate must be non-null here.
	 */
	private void organizeFromTo() {
		Logger.debug("TechnicalAnalysisProperties", "organizeFromTo: from: " + fromDate + " to: " + toDate + " - Period: " + interval);
		if (interval == Timeframe.GUNLUK && fromDate.compareWith(toDate) > 365) {
			fromDate = toDate.plusDays(-365);
		} else if(interval == Timeframe.SAATLIK && fromDate.compareWith(toDate) > 61) {
			fromDate = toDate.plusDays(-61);
		} else if(interval == Timeframe.OTUZ_DAKIKALIK && fromDate.compareWith(toDate) > 30) {
			fromDate = toDate.plusDays(-30);
		} else if(interval == Timeframe.BES_DAKIKALIK && fromDate.compareWith(toDate) > 7) {
			fromDate = toDate.plusDays(-7);
		} else if(interval == Timeframe.DAKIKALIK && fromDate.compareWith(toDate) > 2) {
			fromDate = toDate.plusDays(-2);
		}
		Logger.debug("TechnicalAnalysisProperties", "organizeFromTo: from: " + fromDate + " to: " + toDate + " - Period: " + interval);
	}

	public void setFromTo(DateTime fromDate, DateTime toDate) {
		this.rangeType = RangeType.FROMTO;
		this.fromDate = fromDate;
		this.toDate = toDate;

		organizeFromTo();
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setCount(int count) {
		this.rangeType = RangeType.LAST;
		this.count = count;
	}

	public int getPeriod() {
		return period;
	}

	public List<Symbol> getSymbols() {
		return symbols;
	}

	public DateTime getFromDate() {
		return fromDate;
	}

	public Timeframe getInterval() {
		return interval;
	}

	public List<IndicatorKey> getIndicators() {
		return indicators;
	}

	public RangeType getRangeType() {
		return rangeType;
	}

	public DateTime getToDate() {
		return toDate;
	}

	private boolean isBistGroup(Symbol symbol) {
		if (!StringUtils.hasText(symbol.getGroupId())) {
			return false;
		}

		if (Group.BIST.getId().equals(symbol.getGroupId())
				|| Group.BIST_ENDEKS.getId().equals(symbol.getGroupId())
				|| Group.VIOP_VADELI.getId().equals(symbol.getGroupId())
				|| Group.VIOP_OPSIYON.getId().equals(symbol.getGroupId())) {
			return true;
		}

		return false;
	}

	public Currency getCurrency() {
		return currency;
	}

	/**
	 * Re-applies the cap with the new interval, but a fromDate already moved forward is not
	 * restored, so calling setFromTo before switching from DAKIKALIK to GUNLUK leaves a 2-day
	 * span, while setting GUNLUK first allows up to 365.
	 */
	public void setInterval(Timeframe interval) {
		this.interval = interval;
		if(this.rangeType == RangeType.FROMTO) {
			organizeFromTo();
		}
	}

	public int getCount() {
		return count;
	}

	public void addIndicator(IndicatorKey indicatorKey) {
		indicators.add(indicatorKey);
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public void setSymbol(Symbol symbol) {
		this.symbol = symbol;
	}

	/**
	 * Needs setSymbol to have been called, since the main symbol is checked first. As a side
	 * effect, when no symbol is in one of the four listed groups, currency is reset to DEFAULT.
	 */
	public boolean hasBistSymbol() {
		boolean bistSymbols;

		//check main symbol
		bistSymbols = isBistGroup(symbol);
        for (int i = 0; i < symbols.size(); i++) {
	        if (isBistGroup(symbols.get(i))) {
		       bistSymbols = true;
	        }
	     }
	    if (!bistSymbols) {
	    	setCurrency(Currency.DEFAULT);
	    }

        return bistSymbols;
	}

	public Symbol getSymbolAt(int index) {
		return symbols.get(index);
	}

	// Has no effect.
	public void setFlag(boolean value) {
	}
}
