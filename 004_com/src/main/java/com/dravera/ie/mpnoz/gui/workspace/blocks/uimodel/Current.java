package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

/**
 * Current values, in mA, of the analog blocks' dialogs: the measuring range 0 to 25 mA (as the
 * circuit range limits hold it), the NAMUR NE 43 signal limits that new range monitoring starts
 * from, and the limits of a plausibility tolerance, which may span at most a fifth of the range
 * (as for the ranges of other units).
 */
public enum Current {
	MIN_CURRENT(0f),
	MAX_CURRENT(25f),
	NAMUR_OPEN_CIRCUIT(3.6f),
	NAMUR_UNDER_RANGE(3.8f),
	NAMUR_OVER_RANGE(20.5f),
	NAMUR_SHORT_CIRCUIT(21f),
	MIN_TOLERANCE_ABSOLUTE(0f),
	MAX_TOLERANCE_ABSOLUTE(5f),
	MIN_TOLERANCE_PERCENTAGE(0f),
	MAX_TOLERANCE_PERCENTAGE(20f);

	private final float value;

	Current(float value) {
		this.value = value;
	}

	public float value() {
		return value;
	}
}
