/*
 * Sorts functions in ascending order of fIndex, comparing its int value.
 */
package com.dravera.ie.s30.server.common.comparator;

import com.dravera.ie.s30.server.common.project.model.functions.S30Function;

import java.util.Comparator;

public class S30FunctionComparator implements Comparator<S30Function> {

	@Override
	public int compare(S30Function o1, S30Function o2) {
		// Each int value is widened to long for Long.compare. A null fIndex throws
		// NullPointerException here.
		return Long.compare(o1.getfIndex().intValue(), o2.getfIndex().intValue());
	}

}
