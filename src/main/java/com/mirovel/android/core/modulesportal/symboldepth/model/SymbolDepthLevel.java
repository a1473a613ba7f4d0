/*
 * Holds one row of a symbol's market depth. Each row pairs buy-side and sell-side strings for last
 * update, amount, order count and value, and adds per-side update flags, hashes and a digit count.
 * Levels are built from two SymbolDepthSide objects, and then validateResults turns empty strings
 * into "-". The no-arg constructor sets every string to "-", and the parcel reader uses it before
 * overwriting the fields.
 */
package com.mirovel.android.core.modulesportal.symboldepth.model;

import app.collect.text.StringUtils;

public class SymbolDepthLevel {

	protected String lastUpdateBuy;
	protected String lastUpdateSell;

	protected String amountBuy;
	protected String amountSell;

	protected String orderCountBuy;
	protected String orderCountSell;

	protected String valueBuy;
	protected String valueSell;

	protected boolean isBuyUpdated;
	protected boolean isSellUpdated;

	protected long buyHash;
	protected long sellHash;

	/**
	 * This is Integer rather than int, so it can be null. The two-side constructor never sets it
	 * and leaves it null, while the no-arg constructor sets it to 0.
	 */
	protected Integer digitCount;

	/**
	 * A shared placeholder with every string "-", both flags false and digitCount 0.
	 */
	public static final SymbolDepthLevel EMPTY = new SymbolDepthLevel();

	protected SymbolDepthLevel() {
		lastUpdateBuy = "-";
		lastUpdateSell = "-";
		amountBuy = "-";
		amountSell = "-";
		orderCountBuy = "-";
		orderCountSell = "-";
		valueBuy = "-";
		valueSell = "-";
		isBuyUpdated = false;
		isSellUpdated = false;
		digitCount = 0;
	}

	public String getAmountBuy() {
		return amountBuy;
	}

	public String getAmountSell() {
		return amountSell;
	}

	public String getLastUpdateBuy() {
		return lastUpdateBuy;
	}

	public String getLastUpdateSell() {
		return lastUpdateSell;
	}

	public String getOrderCountBuy() {
		return orderCountBuy;
	}

	public String getOrderCountSell() {
		return orderCountSell;
	}

	public String getValueBuy() {
		return valueBuy;
	}

	public String getValueSell() {
		return valueSell;
	}

	public boolean isBuyUpdated() {
		return isBuyUpdated;
	}

	public boolean isSellUpdated() {
		return isSellUpdated;
	}

	@Override
	public String toString() {
		return "";
	}

	/**
	 * Each of the eight strings that StringUtils.isEmpty reports as empty is replaced with "-", so
	 * the getters show "-" instead of a blank. Flags, hashes and digitCount are not touched.
	 */
	protected void validateResults() {
		if (StringUtils.isEmpty(lastUpdateBuy)) {
			lastUpdateBuy = "-";
		}

		if (StringUtils.isEmpty(amountBuy)) {
			amountBuy = "-";
		}

		if (StringUtils.isEmpty(valueBuy)) {
			valueBuy = "-";
		}

		if (StringUtils.isEmpty(orderCountBuy)) {
			orderCountBuy = "-";
		}

		if (StringUtils.isEmpty(lastUpdateSell)) {
			lastUpdateSell = "-";
		}

		if (StringUtils.isEmpty(amountSell)) {
			amountSell = "-";
		}

		if (StringUtils.isEmpty(valueSell)) {
			valueSell = "-";
		}

		if (StringUtils.isEmpty(orderCountSell)) {
			orderCountSell = "-";
		}
	}

	/**
	 * Each field is copied from the matching side. buyHash and sellHash stay 0, because this
	 * constructor takes no hash.
	 */
	public SymbolDepthLevel(SymbolDepthSide buySide, SymbolDepthSide sellSide) {
		this.lastUpdateBuy = buySide.getLastUpdate();
		this.lastUpdateSell = sellSide.getLastUpdate();

		this.amountBuy = buySide.getAmount();
		this.amountSell = sellSide.getAmount();

		this.orderCountBuy = buySide.getOrderCount();
		this.orderCountSell = sellSide.getOrderCount();

		this.valueBuy = buySide.getValue();
		this.valueSell = sellSide.getValue();

		this.isBuyUpdated = buySide.isUpdated();
		this.isSellUpdated = sellSide.isUpdated();

		validateResults();
	}
}
