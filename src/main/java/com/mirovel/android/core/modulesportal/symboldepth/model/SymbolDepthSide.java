/*
 * Holds one side of a depth level: a label, last update, value, amount, order count and an updated
 * flag. Every string starts as "-" except the label, which starts empty.
 */
package com.mirovel.android.core.modulesportal.symboldepth.model;

public class SymbolDepthSide {
	protected boolean updated = false;

	protected String label = "";
	protected String lastUpdate = "-";

	protected String value = "-";
	protected String amount = "-";

	protected String orderCount = "-";

	static {
		new SymbolDepthSide();
	}

	protected SymbolDepthSide() {
		updated = false;
	}

	public String getAmount() {
		return amount;
	}

	public String getValue() {
		return value;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public boolean isUpdated() {
		return updated;
	}

	@Override
	public int hashCode() {
		// Adds four string hashes, so orderCount and updated do not change the result. The int sum
		// wraps on overflow.
		return label.hashCode() + lastUpdate.hashCode() + value.hashCode() + amount.hashCode();
	}
}
