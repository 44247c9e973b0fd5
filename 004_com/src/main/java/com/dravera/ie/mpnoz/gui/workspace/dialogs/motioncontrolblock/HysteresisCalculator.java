package com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock;

/**
 * The hysteresis of a monitored frequency: the block's hysteresis is a percentage of the
 * frequency (0 to 50 %), as the speed range checks apply it.
 */
public class HysteresisCalculator {

	/**
	 * @param frequency  the monitored frequency
	 * @param hysteresis the hysteresis in percent
	 * @return the frequency band of the hysteresis, e.g. 10 % of 200 Hz gives 20 Hz
	 */
	public double calculateHysteresisValue(double frequency, byte hysteresis) {
		return frequency * hysteresis / 100d;
	}
}
