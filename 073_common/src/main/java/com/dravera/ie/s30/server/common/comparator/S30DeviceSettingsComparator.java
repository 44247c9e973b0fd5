/*
 * Sorts device settings in ascending order of their gIndex.
 */
package com.dravera.ie.s30.server.common.comparator;

import com.dravera.ie.s30.server.common.project.model.settings.S30AbstractDeviceSettings;

import java.util.Comparator;

public class S30DeviceSettingsComparator implements Comparator<S30AbstractDeviceSettings> {

	@Override
	public int compare(S30AbstractDeviceSettings o1, S30AbstractDeviceSettings o2) {
		// Integer.compare cannot overflow the way subtracting the two indexes could. A null
		// argument throws NullPointerException.
		return Integer.compare(o1.getgIndex(), o2.getgIndex());
	}
}
