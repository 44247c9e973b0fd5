package com.dravera.ie.mpnoz.gui.output.crossreference;

import java.util.Comparator;

/**
 * Orders the macro choices by their names.
 */
class ProjectMacroCrossReferenceComparator implements Comparator<ICrossReferenceElement>
{
	@Override
	public int compare(ICrossReferenceElement e1, ICrossReferenceElement e2)
	{
		return e1.getName().compareToIgnoreCase(e2.getName());
	}
}
