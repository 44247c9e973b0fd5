package com.dravera.ie.mpnoz.model.testpulse;

import java.util.Comparator;

/**
 * Comparator for sorting test pulses based on their value.
 */
final class TestPulseComparator implements Comparator<OutputOption> {
	/**
	 * Byte values widen to int, so the difference cannot overflow. NONE (-1) sorts ahead of pulse
	 * 0.
	 */
	@Override
	public int compare(OutputOption o1, OutputOption o2) 
	{
		return o1.getValue() - o2.getValue();
	}
}
