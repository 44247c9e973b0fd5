/*
 * Sorts the rows of an assignment table for one chosen column. The viewer calls compare for each
 * pair of rows, and compare picks a column-specific comparison from the column index fixed at
 * construction. Every column comparison follows the same pattern. Blank or "-" values go to the
 * bottom. Equal values are ordered by natural-order comparison of the display IO string. Any other
 * values are compared directly. Column 0 and any unknown index use only the display IO string.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.sortFilter;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class AssignmentListSorter extends ViewerSorter
{
	// define the index for places before and after the comparison used
	// for sorting methods. See the Java Doc of ViewerSorter
	private static final int PLACE_BEFORE_COMPARISON_INDEX = -1;
	private static final int PLACE_AFTER_COMPARISON_INDEX = 1;

	/**
	 * Fixed for the sorter's lifetime, so the viewer needs a new sorter to sort by a different
	 * column.
	 */
	private final int _colIndex;
	/**
	 * Orders the display IO strings for column 0 and breaks ties in every other column.
	 */
	private final NaturalOrderComparator _naturalOrderComparator;

	public AssignmentListSorter(final int colIndex)
	{
		super();
		this._colIndex = colIndex;
		_naturalOrderComparator = new NaturalOrderComparator();
	}

	@Override
	public int compare(final Viewer viewer, final Object obj1, final Object obj2)
	{
		// Every element in the viewer must be an IAssignment, or these casts throw
		// ClassCastException.
		final IAssignment o1 = (IAssignment) obj1;
		final IAssignment o2 = (IAssignment) obj2;

		switch (getColIndex())
		{
			case 1:
				return compareBasedOnUserTextAlphabetical(o1, o2);
			case 2:
				return compareBasedOnLongTextAlphabetical(o1, o2);
			case 3:
				return compareBasedOnTestPulseAscending(o1, o2);
			case 4:
				return compareBasedOnHardwareFilterTimeAscending(o1, o2);
			case 5:
				return compareBasedOnBitInfoAscending(o1, o2);
			case 6:
				return compareBasedOnSafetynetMappingAscending(o1, o2);
		}
		// Also reached for column 0 and for any index above 6, since no case returns for them.
		return _naturalOrderComparator.compare(o1.getDisplayIOString(), o2.getDisplayIOString());
	}

	public int getColIndex()
	{
		return _colIndex;
	}

	/**
	 * Always places empty strings at the bottom
	 *
	 */
	private int compareBasedOnUserTextAlphabetical(final IAssignment o1, final IAssignment o2)
	{
		// place empty ones at the bottom
		if (o1.getUserText().length() == 0 && o2.getUserText().length() > 0)
		{
			// Returning 1 when only o1 is blank sorts it after o2, e.g. "" against "Pump" gives 1.
			return PLACE_AFTER_COMPARISON_INDEX;
		}
		if (o2.getUserText().length() == 0 && o1.getUserText().length() > 0)
		{
			return PLACE_BEFORE_COMPARISON_INDEX;
		}

		// Identical texts fall back to the IO string, so rows with equal text keep a stable,
		// predictable order.
		if (o1.getUserText().equals(o2.getUserText()))
		{
			return _naturalOrderComparator.compare(o1.getDisplayIOString(), o2.getDisplayIOString());
		}

		// This comparison ignores case, unlike the test pulse, bit info and safety net columns,
		// which use case-sensitive compareTo.
		final int compare = o1.getUserText().compareToIgnoreCase(o2.getUserText());
		return compare;
	}

	/**
	 * Sorts on the test pulse text, with "-" meaning no value and going to the bottom instead of
	 * the empty string.
	 */
	private int compareBasedOnTestPulseAscending(final IAssignment o1, final IAssignment o2)
	{
		// place all '-' at the bottom
		if (o1.getTestPulse().equals("-") && !o2.getTestPulse().equals("-"))
		{
			return PLACE_AFTER_COMPARISON_INDEX;
		}
		if (o2.getTestPulse().equals("-") && !o1.getTestPulse().equals("-"))
		{
			return PLACE_BEFORE_COMPARISON_INDEX;
		}

		if (o1.getTestPulse().equals(o2.getTestPulse()))
		{
			return _naturalOrderComparator.compare(o1.getDisplayIOString(), o2.getDisplayIOString());
		}

		// Uses plain String.compareTo, so uppercase letters sort before lowercase ones.
		final int isT1LessThanT2 = o1.getTestPulse().compareTo(o2.getTestPulse());
		return isT1LessThanT2;
	}

	private int compareBasedOnLongTextAlphabetical(final IAssignment o1, final IAssignment o2)
	{
		// place all empty descriptions at the bottom
		if (o1.getLocationDescription().length() == 0 && o2.getLocationDescription().length() > 0)
		{
			return PLACE_AFTER_COMPARISON_INDEX;
		}
		if (o2.getLocationDescription().length() == 0 && o1.getLocationDescription().length() > 0)
		{
			return PLACE_BEFORE_COMPARISON_INDEX;
		}

		if (o1.getLocationDescription().equals(o2.getLocationDescription()))
		{
			return _naturalOrderComparator.compare(o1.getDisplayIOString(), o2.getDisplayIOString());
		}

		// Uses a case-insensitive comparison, so "valve" and "Valve" differ only in the earlier
		// equals check, which then falls through to here and returns 0.
		final int compare = o1.getLocationDescription().compareToIgnoreCase(o2.getLocationDescription());
		return compare;
	}

	private int compareBasedOnBitInfoAscending(final IAssignment o1, final IAssignment o2)
	{
		// place all empty entries to bottom
		if (o1.getBitInformation().length() == 0 && o2.getBitInformation().length() > 0)
		{
			return PLACE_AFTER_COMPARISON_INDEX;
		}
		if (o2.getBitInformation().length() == 0 && o1.getBitInformation().length() > 0)
		{
			return PLACE_BEFORE_COMPARISON_INDEX;
		}

		if (o1.getBitInformation().equals(o2.getBitInformation()))
		{
			return _naturalOrderComparator.compare(o1.getDisplayIOString(), o2.getDisplayIOString());
		}

		// Compares the bit texts lexicographically and case-sensitively.
		final int isT1LessThanT2 = o1.getBitInformation().compareTo(o2.getBitInformation());
		return isT1LessThanT2;
	}

	private int compareBasedOnSafetynetMappingAscending(final IAssignment o1, final IAssignment o2)
	{
		// place all empty entries to bottom
		if (o1.getSafetyNetMapping().length() == 0 && o2.getSafetyNetMapping().length() > 0)
		{
			return PLACE_AFTER_COMPARISON_INDEX;
		}
		if (o2.getSafetyNetMapping().length() == 0 && o1.getSafetyNetMapping().length() > 0)
		{
			return PLACE_BEFORE_COMPARISON_INDEX;
		}

		if (o1.getSafetyNetMapping().equals(o2.getSafetyNetMapping()))
		{
			return _naturalOrderComparator.compare(o1.getDisplayIOString(), o2.getDisplayIOString());
		}

		// Compares the mapping texts lexicographically and case-sensitively.
		final int isT1LessThanT2 = o1.getSafetyNetMapping().compareTo(o2.getSafetyNetMapping());
		return isT1LessThanT2;
	}

	private int compareBasedOnHardwareFilterTimeAscending(final IAssignment o1, final IAssignment o2)
	{
		// Filter times are strings holding either "-" or a whole number, and both are handled
		// below.
		final String t1 = o1.getHardwareFilterTime();
		final String t2 = o2.getHardwareFilterTime();

		// place all '-' at the bottom
		if (t1.equals("-") && !t2.equals("-"))
		{
			return PLACE_AFTER_COMPARISON_INDEX;
		}
		if (t2.equals("-") && !t1.equals("-"))
		{
			return PLACE_BEFORE_COMPARISON_INDEX;
		}

		if (t1.equals(t2))
		{
			return _naturalOrderComparator.compare(o1.getDisplayIOString(), o2.getDisplayIOString());
		}

		if (t1.equals("-") && t1.equals("-"))
		{
			final int isT1LessAscendingThanT2 = t1.compareTo(t2);
			return isT1LessAscendingThanT2;
		}

		// These values are compared as integers rather than text, so "9" sorts before "10". A
		// value that is neither "-" nor a decimal integer makes parseInt throw
		// NumberFormatException.
		final int i1 = Integer.parseInt(t1);
		final int i2 = Integer.parseInt(t2);

		// Integer.compareTo returns -1, 0 or 1 and cannot overflow.
		final int isT1LessAscendingThanT2 = Integer.valueOf(i1).compareTo(Integer.valueOf(i2));

		return isT1LessAscendingThanT2;

	}

}
