/*
 * Orders accessories by natural String order of part number, so "A10" sorts before "A9".
 */
package com.dravera.ie.pssup.partList.accessories;

import com.dravera.ie.pssup.model.project.Accessory;

import java.util.Comparator;

public class AccessoryByPartNumberComparator implements Comparator<Accessory> {
	@Override
	public int compare(Accessory a1, Accessory a2) {
		return a1.getPartNumber().compareTo(a2.getPartNumber());
	}
}
