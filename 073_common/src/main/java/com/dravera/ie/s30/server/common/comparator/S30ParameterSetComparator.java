/*
 * Sorts parameter sets in ascending order of PIndex.
 */
package com.dravera.ie.s30.server.common.comparator;

import com.dravera.ie.s30.server.common.project.model.functions.S30ParameterSet;

import java.util.Comparator;

public class S30ParameterSetComparator implements Comparator<S30ParameterSet> {

	@Override
	public int compare(S30ParameterSet o1, S30ParameterSet o2) {		
		// Equal indexes compare as zero, so a stable sort such as List.sort keeps their existing
		// order.
		return Long.compare(o1.getPIndex(), o2.getPIndex());
	}
}
