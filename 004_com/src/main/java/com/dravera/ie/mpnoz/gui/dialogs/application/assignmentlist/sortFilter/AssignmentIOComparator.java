package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.sortFilter;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;

import java.util.Comparator;

/**
 * Orders assignments by their IO in natural order (I2 before I10), the order the assignment list
 * shows them in when no column sorts it (AssignmentListSorter).
 */
public class AssignmentIOComparator implements Comparator<IAssignment>
{
	private final NaturalOrderComparator _naturalOrderComparator = new NaturalOrderComparator();

	@Override
	public int compare(final IAssignment o1, final IAssignment o2)
	{
		return _naturalOrderComparator.compare(o1.getDisplayIOString(), o2.getDisplayIOString());
	}
}
