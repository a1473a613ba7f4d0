/*
 * Each public method starts a fresh ParamBuilder, adds that indicator's named parameters in a
 * fixed order and pairs the list with the matching IndicatorType. The order matters because
 * IndicatorKey.getKey joins parameters in list order, so equal arguments always yield the same key
 * string, for example macd(12, 26, 9) gives "MACD=fast:12-slow:26-sig:9". Integer arguments widen
 * to float and are written back without a decimal part.
 */
package app.technical.analysis;

import app.core.module.logging.Logger;

import com.mirovel.android.core.configuration.model.IndicatorParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates IndicatorKey instances for the indicators defined in the enum
 * IndicatorType.
 */

public class IndicatorFactory {

	/**
	 * Collects parameters for one key; a new builder per call keeps keys from sharing a list.
	 */
	private static class ParamBuilder {

		private List<IndicatorParam> params;

		private ParamBuilder() {
			this.params = new ArrayList<>();
		}

		/**
		 * Whole values print as integers and others via Float.toString: 14f gives "14", 0.02f
		 * gives "0.02". Values beyond int range fail the test because Math.round clamps, so 3e9f
		 * prints as "3.0E9".
		 */
		private ParamBuilder addParam(String name, float value) {
			String str;
			if(value == Math.round(value)) {
				str = Integer.toString((int)value);
			} else {
				str = Float.toString(value);
			}
			Logger.verbose("IndicatorFactory", "Name: " + name + " - Value: " + str);
			params.add(IndicatorParam.of(name, str));
			return this;
		}

		/**
		 * Returns the builder's own list, which the new IndicatorKey then holds.
		 */
		private List<IndicatorParam> getParams() {
			return params;
		}

	}

	public static IndicatorKey adx(int per) {
		IndicatorType indicator = IndicatorType.ADX;
		List<IndicatorParam> p = newBuilder().addParam("per", per).getParams();
		return new IndicatorKey(indicator, p);
	}

	public static IndicatorKey aroon(int per) {
		IndicatorType indicator = IndicatorType.AROON;
		List<IndicatorParam> p = newBuilder().addParam("per", per).getParams();
		return new IndicatorKey(indicator, p);
	}

	public static IndicatorKey cci(int per) {
		IndicatorType indicator = IndicatorType.CCI;
		List<IndicatorParam> p = newBuilder().addParam("per", per).getParams();
		return new IndicatorKey(indicator, p);
	}

	public static IndicatorKey ema(int per) {
		IndicatorType indicator = IndicatorType.EMA;
		List<IndicatorParam> p = newBuilder().addParam("per", per).getParams();
		return new IndicatorKey(indicator, p);
	}

	/**
	 * Single-period indicators share one shape: rsi(14) gives the key "RSI=per:14".
	 */
	public static IndicatorKey rsi(int per) {
		IndicatorType indicator = IndicatorType.RSI;
		List<IndicatorParam> p = newBuilder().addParam("per", per).getParams();
		return new IndicatorKey(indicator, p);
	}

	public static IndicatorKey sma(int per) {
		IndicatorType indicator = IndicatorType.SMA;
		List<IndicatorParam> p = newBuilder().addParam("per", per).getParams();
		return new IndicatorKey(indicator, p);
	}

	public static IndicatorKey tsf(int per) {
		IndicatorType indicator = IndicatorType.TSF;
		List<IndicatorParam> p = newBuilder().addParam("per", per).getParams();
		return new IndicatorKey(indicator, p);
	}

	public static IndicatorKey wma(int per) {
		IndicatorType indicator = IndicatorType.WMA;
		List<IndicatorParam> p = newBuilder().addParam("per", per).getParams();
		return new IndicatorKey(indicator, p);
	}

	/**
	 * Float arguments keep their fractions: sar(0.02f, 0.2f) gives the key "SAR=acc:0.02-max:0.2".
	 */
	public static IndicatorKey sar(float acc, float max) {
		IndicatorType indicator = IndicatorType.SAR;
		List<IndicatorParam> p = newBuilder().addParam("acc", acc).addParam("max", max).getParams();
		return new IndicatorKey(indicator, p);
	}

	public static IndicatorKey macd(int fast, int slow, int sig) {
		IndicatorType indicator = IndicatorType.MACD;
		List<IndicatorParam> p = newBuilder().addParam("fast", fast).addParam("slow", slow)
				.addParam("sig", sig).getParams();
		return new IndicatorKey(indicator, p);
	}

	public static IndicatorKey stochSlow(int fastk, int slowk, int slowd) {
		IndicatorType indicator = IndicatorType.STOCHSLOW;
		List<IndicatorParam> p = newBuilder().addParam("fastk", fastk).addParam("slowk", slowk)
				.addParam("slowd", slowd).getParams();
		return new IndicatorKey(indicator, p);
	}

	/**
	 * devu and devd are ints, so fractional band widths cannot be expressed through this method.
	 */
	public static IndicatorKey bollinger(int per, int devu, int devd) {
		IndicatorType indicator = IndicatorType.BOLLINGER;
		List<IndicatorParam> p = newBuilder().addParam("per", per).addParam("devu", devu)
				.addParam("devd", devd).getParams();
		return new IndicatorKey(indicator, p);
	}

	private static ParamBuilder newBuilder() {
		return new ParamBuilder();
	}

}
