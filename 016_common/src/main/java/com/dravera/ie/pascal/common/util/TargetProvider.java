package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;

public class TargetProvider
{
	public static final String PL_TEXT = CommonMessages.TargetProvider_Performance_level;
	public static final String SIL_TEXT = CommonMessages.TargetProvider_SIL;
	public static final String PFH_TEXT = CommonMessages.TargetProvider_PFH;
	/**
	 * Column indexes into TABLE; they must match the order TABLE is built in.
	 */
	public static final int PL = 0; // denotes the PL column
	public static final int SIL = 1; // denotes the SIL column
	public static final int PFH_RANGE = 2; // denotes the PFHi range column
	public static final int PFH = 3; // denotes the PFHi target column
	public static final String NO_CORRESPONDANCE = CommonMessages.TargetProvider_No_correspondence;
	private static final String COLUMN_PL[] = { "c", "d", "e" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private static final String COLUMN_SIL[] = { "1", "2", "3" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private static final String COLUMN_PFH[] = { "1E-5", "1E-6", "1E-7" };  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private static final String GREATER_EQUAL = "\u2265"; //$NON-NLS-1$ //\u2265 is "greater than or equal" in unicode
	private static final String COLUMN_PFH_RANGE[] = { GREATER_EQUAL + "1E-6 to < 1E-5", GREATER_EQUAL + "1E-7 to < 1E-6",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			GREATER_EQUAL + "1E-8 to < 1E-7" }; //$NON-NLS-1$
	/**
	 * Row i of every column describes the same level, rows ordered from weakest to strongest.
	 */
	private static final String TABLE[][] = { COLUMN_PL, COLUMN_SIL, COLUMN_PFH_RANGE, COLUMN_PFH };

	public static String getPLValue(int row)
	{
		return TABLE[PL][row];
	}

	/**
	 * Scans from the strictest row down and returns the PL of the first whose PFH target exceeds
	 * pfh; e.g. 5E-7 fails row 2 (1E-7) and matches row 1, giving "d".
	 */
	public static String getPotentialPLValue(double pfh)
	{
		String result = NO_CORRESPONDANCE;
		for (int i = getRowSize() - 1; i >= 0; i--)
		{
			if (pfh < getPFHValue(i))
			{
				result = TargetProvider.getValue(PL, i);
				break;
			}
		}

		return result;
	}

	/**
	 * An out-of-range row gives NO_CORRESPONDANCE instead of throwing.
	 */
	public static String getSILValue(int row)
	{
		try
		{
			return String.valueOf(Integer.parseInt(TABLE[SIL][row]));
		} catch (Exception e)
		{
			return NO_CORRESPONDANCE;
		}
	}

	/*
	 * Returns the maximum possible SIL value corresponding
	 * to the current PFH value
	 */
	public static String getPotentialSILValue(double pfh)
	{
		String result = NO_CORRESPONDANCE;
		for (int i = getRowSize() - 1; i >= 0; i--)
		{
			if (pfh < getPFHValue(i))
			{
				result = TargetProvider.getValue(SIL, i);
				break;
			}
		}
		return result;
	}

	/**
	 * A bad row gives Double.MAX_VALUE, which no pfh is below.
	 */
	public static double getPFHValue(int row)
	{
		try
		{
			return InternationalFormat.getDoubleValue(TABLE[PFH][row]);
		} catch (Exception e)
		{
			return Double.MAX_VALUE;
		}
	}

	public static String getPFHRangeValue(int row)
	{
		try
		{
			return TABLE[PFH_RANGE][row];
		} catch (Exception e)
		{
			return NO_CORRESPONDANCE;
		}
	}

	//Returns the index corresponding to a PFH Range Value
	public static int getIndex(String PFHRangeValue)
	{
		int index = -1;
		for (int i = 0; i < getRowSize(); i++)
		{
			if (TargetProvider.getPFHRangeValue(i).equals(PFHRangeValue))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	//Returns the index corresponding to the SIL Value
	public static int getSILindex(String SILValue)
	{
		int index = -1;
		for (int i = 0; i < COLUMN_SIL.length; i++)
		{
			if (SILValue.equals(TargetProvider.COLUMN_SIL[i]))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * @param columnIndex gives the column to be searched
	 * @param rowIndex gives the row to be searched
	 * @return
	 */
	public static String getValue(int columnIndex, int rowIndex)
	{
		try
		{
			return TABLE[columnIndex][rowIndex];
		} catch (Exception e)
		{
			return NO_CORRESPONDANCE;
		}
	}

	/**
	 * gives the number of entries in the table.
	 * 
	 * @return
	 */
	public static int getRowSize()
	{
		return TABLE[0].length;
	}

	/**
	 * gives the number of columns
	 * 
	 * @return
	 */
	public static int getColumnSize()
	{
		return TABLE.length;
	}

	/**
	 * Returns the lower of the SIL reachable from pfh and requiredSil; e.g. pfh 5E-7 reaches "2",
	 * required 3 gives "2". requiredSil 0 or no reachable SIL gives NO_CORRESPONDANCE.
	 */
	public static String getReachedSil(double pfh, int requiredSil)
	{
		String potentialSIL = getPotentialSILValue(pfh);
		String maxSil = requiredSil == 0 ? NO_CORRESPONDANCE : new Integer(requiredSil).toString();

		return !(potentialSIL.equals(NO_CORRESPONDANCE) || maxSil.equals(NO_CORRESPONDANCE)) ? Integer
				.parseInt(potentialSIL) < Integer.parseInt(maxSil) ? potentialSIL
				: maxSil : NO_CORRESPONDANCE;
	}
}
