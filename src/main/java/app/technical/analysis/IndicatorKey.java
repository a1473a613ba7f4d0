/*
 * Identifies one indicator with its parameters and turns them into the string key under which its
 * results are found.
 */
package app.technical.analysis;

import com.mirovel.android.core.configuration.model.IndicatorParam;

import java.util.List;

public class IndicatorKey {

	private IndicatorType indicator;
	private List<IndicatorParam> params;
	private String cachedKey;

	protected IndicatorKey(IndicatorType indicator, List<IndicatorParam> params) {
		this.indicator = indicator;
		this.params = params;
		this.cachedKey = null;
	}

	/**
	 * Built once and cached: code, "=", then name:value pairs joined by "-", so later changes to
	 * the params list are not seen.
	 */
	public String getKey() {
		if (cachedKey == null) {
			StringBuilder sb = new StringBuilder();
			sb.append(indicator.getCode()).append("=");

			for (int i = 0; i < params.size(); i++) {
				sb.append(params.get(i).getName()).append(":");
				sb.append(params.get(i).getValue());
				if (i < params.size() - 1) {
					sb.append("-");
				}
			}

			cachedKey = sb.toString();
		}
		return cachedKey;
	}

	public IndicatorType getIndicator() {
		return indicator;
	}

	@Override
	public String toString() {
		return "";
	}
}
