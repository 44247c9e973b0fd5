package com.dravera.ie.mpnoz.gui.output.crossreference;

import java.util.Comparator;

/**
 * Orders the diagnostic point choices by their operand IDs.
 */
class DiagnosticPointChoicesComparator implements Comparator<ICrossReferenceElement>
{
	@Override
	public int compare(ICrossReferenceElement e1, ICrossReferenceElement e2)
	{
		return ((Integer) e1.getID()).compareTo((Integer) e2.getID());
	}
}
