/*
 * Enumerates the indicator types, each with a short code that prefixes IndicatorKey strings and an
 * ordered list of outputs. IndicatorValues.empty reads these outputs to give a bar one zero entry
 * per output when the JSON has nothing for that indicator, so the outputs listed here fix which
 * keys such placeholder maps contain.
 */
package app.technical.analysis;

import com.mirovel.android.core.configuration.model.IndicatorOutput;

import java.util.ArrayList;
import java.util.List;

public enum IndicatorType {

	ADX("ADX", "ADX", IndicatorOutput.of("result", "a")),
	APO("APO", "APO", IndicatorOutput.of("result", "a")),
	PPO("PPO", "PPO", IndicatorOutput.of("result", "p")),
	VOLATILITY("VOL", "VOLATILITY", IndicatorOutput.of("result", "v")),
	WILLR("WIL", "WILLR", IndicatorOutput.of("result", "w")),
	AROON("ARO", "AROON", IndicatorOutput.of("upper", "u"), IndicatorOutput.of("lower", "l")),
	BOLLINGER("BOL", "BOLLINGER", IndicatorOutput.of("upper", "u"), IndicatorOutput.of("middle", "m"), IndicatorOutput.of("lower", "l")),
	CCI("CCI", "APO", IndicatorOutput.of("result", "c")),
	EMA("EMA", "Exponential Moving Average", IndicatorOutput.of("result", "m")),
	SMA("SMA", "SMA", IndicatorOutput.of("result", "m")),
	WMA("WMA", "WMA", IndicatorOutput.of("result", "m")),
	ENVELOPEWMA("ENVW", "ENVELOPEWMA", IndicatorOutput.of("upper", "u"), IndicatorOutput.of("lower", "l")),
	ENVELOPEEMA("ENVE", "ENVELOPEEMA", IndicatorOutput.of("upper", "u"), IndicatorOutput.of("lower", "l")),
	ENVELOPESMA("ENVS", "ENVELOPESMA", IndicatorOutput.of("upper", "u"), IndicatorOutput.of("lower", "l")),
	MACD("MACD", "MACD", IndicatorOutput.of("macd", "m"), IndicatorOutput.of("signal", "s"), IndicatorOutput.of("histogram", "h")),
	MOMENTUM("MOM", "MOMENTUM", IndicatorOutput.of("result", "m")),
	RSI("RSI", "RSI", IndicatorOutput.of("result", "r")),
	SAR("SAR", "SAR", IndicatorOutput.of("result", "s")),
	STOCHSLOW("STOS", "STOCHSLOW", IndicatorOutput.of("slowD", "d"), IndicatorOutput.of("slowK", "k")),
	STOCHFAST("STOF", "STOCHFAST", IndicatorOutput.of("fastD", "d"), IndicatorOutput.of("fastK", "k")),
	TSF("TSF", "TSF", IndicatorOutput.of("result", "t"));

	private String code;
	private List<IndicatorOutput> outputs;

	/**
	 * Copies the varargs into a new list in declaration order; MACD, for instance, ends up with
	 * three outputs and RSI with one.
	 */
	IndicatorType(String code, String name, IndicatorOutput... outputs) {
		this.code = code;
		this.outputs = new ArrayList<>();
		for (int i = 0; i < outputs.length; i++) {
			this.outputs.add(outputs[i]);
		}
	}

	public String getCode() {
		return code;
	}

	/**
	 * Returns the constant's own list, shared by every caller for the life of the process, so
	 * changes through it affect all users.
	 */
	public List<IndicatorOutput> getOutputs() {
		return outputs;
	}

}
