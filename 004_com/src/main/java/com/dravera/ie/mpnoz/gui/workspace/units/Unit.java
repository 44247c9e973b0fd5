package com.dravera.ie.mpnoz.gui.workspace.units;

/**
 * The units shown beside the values of the block dialogs; toString gives the unit's symbol (for
 * USER_DEFINED the text last set).
 */
public enum Unit {
	UNDEFINED(""),
	USER_DEFINED(""),
	MICRO_SECONDS("\u00b5s"),
	MILLI_SECONDS("ms"),
	SECONDS("s"),
	MINUTE("min"),
	HERTZ("Hz"),
	MILLI_HERTZ("mHz"),
	MILLI_AMPS("mA"),
	VOLT("V"),
	PERCENTAGE("%"),
	REVOLUTIONS("rev"),
	INCR("incr"),
	INCREMENTS("increments"),
	INCREMENTS_PER_SECOND_SQUARE("incr/s\u00b2");

	private String symbol;

	Unit(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Sets the text shown for this unit; the analog dialogs set the unit text of the connected
	 * block's range on USER_DEFINED.
	 */
	public void setUnitString(String symbol) {
		this.symbol = symbol;
	}

	@Override
	public String toString() {
		return symbol;
	}
}
