/*
 * Maps a PFH value to a performance level using a fixed table whose rows run from a to e. Each row
 * holds the level, its printable PFH range and its upper PFH bound. getPotentialPLValue finds the
 * level a PFH value earns, and getReachedPL combines that level with a given one. Lookups outside
 * the table return the no-correspondence message.
 */
package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;

/**
 * Provides the voluntarily target PL and corresponding pfh values
 */
public class PLTargetProvider
{

	private static final String[] COLUMN_PL = { "a", "b", "c", "d", "e" };
	private static final String[] COLUMN_PFH = { "1E-4", "1E-5", "3E-6", "1E-6", "1E-7" };
	private static final String GREATER_EQUAL = "\u2265";
	/**
	 * Row i reads from the next row's bound up to its own, so row c is "≥1E-6 to < 3E-6"; row e's
	 * lower bound of 1E-8 appears only in this text.
	 */
	private static final String[] COLUMN_PFH_RANGE = {
		GREATER_EQUAL + COLUMN_PFH[1] + " to < " + COLUMN_PFH[0],
		GREATER_EQUAL + COLUMN_PFH[2] + " to < " + COLUMN_PFH[1],
		GREATER_EQUAL + COLUMN_PFH[3] + " to < " + COLUMN_PFH[2],
		GREATER_EQUAL + COLUMN_PFH[4] + " to < " + COLUMN_PFH[3],
		GREATER_EQUAL + "1E-8" + " to < " + COLUMN_PFH[4]
	};
	/**
	 * Indexed as TABLE[column][row], with PL, PFH_RANGE and PFH as the column numbers.
	 */
	private static final String[][] TABLE = { COLUMN_PL, COLUMN_PFH_RANGE, COLUMN_PFH };

	/** PL column no. */
    public static final int PL = 0;
	
    /** PFH range column no. */
    public static final int PFH_RANGE = 1;

    /** PFH column no. */
	public static final int PFH = 2;

    /** Performance level e */
    public static final String PL_E = "e";

    /**
     * Getting the PL number for the given PFH value
     * @param pfhValue PFH value
     * @return Performance level corresponds to the given PFH value
     */
    public static String getPotentialPLValue(final double pfhValue)
    {
        if (pfhValue == 0)
        {
            return CommonMessages.TargetProvider_No_correspondence;
        }

        // Scans from e upward and returns the first level whose bound exceeds the value: 5E-7 is
        // not below 1E-7 but is below 1E-6, giving d, while 2E-4 is below no bound and has no
        // correspondence.
        for (int i = getRowSize() - 1; i >= 0; i--)
        {
            if (pfhValue < getPFHValue(i))
            {
                return getValue(PL, i);
            }
        }
        return CommonMessages.TargetProvider_No_correspondence;
    }
    
    public static int getRowSize() {
    	return TABLE[PL].length;
    }

    public static int getColumnSize() {
    	return TABLE.length;
    }

    public static String getValue(int column, int row) {
    	try {
    	return TABLE[column][row]; 
    	} catch(Exception e) {
    		return CommonMessages.TargetProvider_No_correspondence;
    	}
    }

    public static double getPFHValue(int row) {
    	try {
    		return InternationalFormat.getDoubleValue(TABLE[PFH][row]);
    	} catch(Exception e) {
    		// An out-of-range row or any parse failure gives Double.MAX_VALUE.
    		return Double.MAX_VALUE;
    	}
    }

    public static int getTableIndex(final String pl)
    {
    	if(pl != null)
    	{
    		// Needs an exact, case-sensitive match on the level letter; returns -1 when none
    		// matches.
    		for (int i = getRowSize() - 1; i >= 0; i--)
    		{
    			if (pl.equals(getValue(PL, i)))
    			{
    				return i;
    			}
    		}
    	}
    	else
    	{	
    		return -1;
    	}
    	return -1;
    }

    public static String getPLValue(final int row)
    {
    	try
    	{
    	return getValue(PL, row);
    	}
    	catch(Exception e)
    	{
    		return CommonMessages.TargetProvider_No_correspondence;
    	}
    }

    public static String getReachedPL(final double pfh, final String pl)
    {
    	String potentialPL = getPotentialPLValue(pfh);
		if (potentialPL.equalsIgnoreCase(CommonMessages.TargetProvider_No_correspondence))
		{
			return potentialPL;
		}
		return getReachedPL(potentialPL, pl);		
	}

	public static String getReachedPL(final String potentialPL, final String pl)
	{
		String reachedPLValue = CommonMessages.TargetProvider_No_correspondence;

		int iPotentialIndex = getTableIndex(potentialPL);
        int iIndex = getTableIndex(pl);

		// With an empty potential level, the given level is returned, or the no-correspondence
		// message if that level is not in the table, since row -1 fails in getValue.
		if(potentialPL.isEmpty())
		{
			reachedPLValue = getPLValue(iIndex);
			return reachedPLValue;
		}

		if ((iPotentialIndex == -1) || (iIndex == -1))
        {
           return reachedPLValue;
        }

        // the lower of the two performance levels is reached
        if (iPotentialIndex < iIndex)
        {
        	reachedPLValue = getPLValue(iPotentialIndex);            
        }  
        else
        {
        	reachedPLValue = getPLValue(iIndex);                       
        }
        return reachedPLValue;
	}

}
