/*
 * Orders units first by the natural order of their unit names, then by head module through
 * HeadModuleComparator; ComparisonChain stops at the first non-zero result, so the head module
 * decides only when the names are equal.
 */
package com.dravera.ie.pssup.unit;

import com.google.common.collect.ComparisonChain;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.HeadModuleComparator;

import java.util.Comparator;

public class UnitComparator implements Comparator<Unit> {
	public int compare(Unit o1, Unit o2) {
		int result = ComparisonChain.start().compare(
				(o1.getUnitName()), (o2.getUnitName()))
				.compare(o1.getHeadModule(), o2.getHeadModule(),
						new HeadModuleComparator()).result();
		return result;
	}
}
