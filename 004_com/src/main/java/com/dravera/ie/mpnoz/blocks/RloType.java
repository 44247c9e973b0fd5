package com.dravera.ie.mpnoz.blocks;

/**
 * This enum defines possible types of virtual copy module block for RLO flag inputs.
 */
public enum RloType {

	/**
	 * Flag values match RLoBlock.FLAG_OFF and FLAG_ON; the icon value is the first byte that
	 * RLoBlock.getRLoByteStream writes.
	 */
	RLO_0((byte) -1, (byte) 9), RLO_1((byte) 1, (byte) 10);

	private final byte _flagValue;
	private final byte _iconValue;

	/**
	 * Constructor.
	 *
	 * @param flagValue
	 *                     value of this RLO flag
	 * @param iconValue
	 *                     icon index of this RLO flag
	 */
	RloType(byte flagValue, byte iconValue) {
		_flagValue = flagValue;
		_iconValue = iconValue;
	}

	/**
	 * @return the value of this RLO flag.
	 */
	public byte getFlagValue() {
		return _flagValue;
	}

	/**
	 * @return the icon index of this RLO flag.
	 */
	public byte getIconValue() {
		return _iconValue;
	}

}
