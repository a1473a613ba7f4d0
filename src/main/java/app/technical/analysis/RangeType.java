/*
 * Two shared instances, LAST and FROMTO, compared by identity with ==.
 */
package app.technical.analysis;

public class RangeType {

	public static final RangeType LAST = new RangeType("LAST");
	public static final RangeType FROMTO = new RangeType("FROMTO");

	private RangeType(String name) {

	}
}
