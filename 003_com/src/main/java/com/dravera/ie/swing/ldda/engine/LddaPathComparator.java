/*
 * Orders LddaPath objects by the straight-line distance between each path's start and end points,
 * shorter first. When the two distances are exactly equal, the start points decide the order
 * through an LddaPointComparator built from the options.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.util.Comparator;

/**
 * Compares two paths by length, then by their start points
 * based on the options.
 *
 */
public class LddaPathComparator implements Comparator {
	private LddaOptions options;

	public LddaPathComparator() {
	}

	public LddaPathComparator(LddaOptions opt) {
		options = opt;
	}

	public void setOptions(LddaOptions opt) {
		options = opt;
	}

	@Override
	public int compare(Object o1, Object o2) {
		if (!(o1 instanceof LddaPath)) {
			throw new IllegalArgumentException(o1.getClass().getName() + " is not a LddaPath");
		}
		if (!(o2 instanceof LddaPath)) {
			throw new IllegalArgumentException(o2.getClass().getName() + " is not a LddaPath");
		}

		// If no options came from a constructor or setOptions, a default LddaOptions is created on
		// the first compare and kept for later calls.
		if (options == null) {
			options = new LddaOptions();
		}
		int status = 0;
		status = compareLength((LddaPath) o1, (LddaPath) o2);
		return status;
	}

	protected int compareLength(LddaPath o1, LddaPath o2) {
		double lenOne = o1.getStartPoint().distance(o1.getEndPoint());
		double lenTwo = o2.getStartPoint().distance(o2.getEndPoint());

		if (lenOne < lenTwo) {
			return -1;
		} else if (lenOne == lenTwo) {
			// Only exact equality reaches here; for example, two paths that are both 5 units long
			// are ordered by their start points.
			return comparePoints(o1, o2);
		} else {
			return 1;
		}
	}

	private int comparePoints(LddaPath o1, LddaPath o2) {
		LddaPointComparator lpc = new LddaPointComparator(options);
		return lpc.compare(o1.getStartPoint(), o2.getStartPoint());
	}

}
