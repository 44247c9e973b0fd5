/*
 * Sorts outputs in ascending order of oIndex, comparing its int value.
 */
package com.dravera.ie.s30.server.common.comparator;

import com.dravera.ie.s30.server.common.project.model.functions.S30Output;

import java.util.Comparator;

public class S30OutputComparator implements Comparator<S30Output>{

	@Override
	public int compare(S30Output o1, S30Output o2) {
		// Each int value is widened to long for Long.compare. A null oIndex throws
		// NullPointerException here.
		return Long.compare(o1.getoIndex().intValue(), o2.getoIndex().intValue());		
	}
}
