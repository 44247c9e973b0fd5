package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;

/**
 * Class providing static methods for the correspondence between SIL and the
 * risk.<br>
 */
public class SILTargetProvider {

    public static final String SIL_1                          = "1"; //$NON-NLS-1$
    public static final String SIL_2                          = "2"; //$NON-NLS-1$
    public static final String SIL_3                          = "3"; //$NON-NLS-1$
    
    /** Greater equal sign*/
    private static final String GREATER_EQUAL = "\u2265";    //$NON-NLS-1$
    
    /**
     * Rows are aligned across the columns: row i is SIL i+1, paired with its PFH range and upper
     * PFH bound.
     */
    private static final String[] COLUMN_SIL                  = {
        SILTargetProvider.SIL_1, SILTargetProvider.SIL_2,
        SILTargetProvider.SIL_3
    };       

    
    /**
     * The upper PFH bound for each row, decreasing down the rows. These strings are parsed by
     * getPFHValue.
     */
    private static final String[] COLUMN_PFH = {"1E-5", "1E-6", "1E-7"}; //$NON-NLS-1$
    private static final String[] COLUMN_PFH_RANGE              = {
        GREATER_EQUAL + "1E-6 to < 1E-5", GREATER_EQUAL + "1E-7 to < 1E-6", GREATER_EQUAL + "1E-8 to < 1E-7"  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    };

    /** Complete Table as list of columns! */
    private static final String[][] TABLE                     = {
            COLUMN_SIL, COLUMN_PFH_RANGE, COLUMN_PFH,
    };

    public static final int SIL                               = 0;
    public static final int PFH_RANGE                         = 1;
    public static final int PFH                               = 2;

    /**
     * Provide the amount of columns of the table.
     *
     * @return int with amount of columns
     */
    public static int getColumnSize() {
        return SILTargetProvider.TABLE.length;
    }

    /**
     * Provide the amount of rows of the table.
     *
     * @return int with amount of rows
     */
    public static int getRowSize() {
        // Assumes every column has the same length as the first.
        return SILTargetProvider.TABLE[0].length;
    }

    /**
     * Method for receiving table values.
     *
     * @param column
     *            int with input column
     * @param row
     *            int with input row
     * @return String with value of the table or N.A. if index is invalid
     */
    public static String getValue(int column, int row) {
        String value = null;
        try {
            // Out-of-range indexes are caught, so callers get the no-correspondence text instead
            // of an exception.
            value = SILTargetProvider.TABLE[column][row];
        } catch (Exception e) {
            value = CommonMessages.TargetProvider_No_correspondence;
        }
        return value;
    }

    /**
     * Method to calculate corresponding SIL level according to input values.
     *
     * @param pfh
     *            double with input value of PFH
     * @param sil
     *            int with input value of SIL
     * @return String with corresponding SIL-Label or N.A. if no
     *         correspondence could be found in the SIL/PFH-Matrix
     */
    public static String getReachedSil(double pfh, int sil) {
        String reachedSIL;
        String pfhSIL = getPotentialSILValue(pfh);
        // A sil of 0 means nothing was selected.
        String selectedSIL = (sil == 0) ? CommonMessages.TargetProvider_No_correspondence : new Integer(
                        sil).toString();
        if (pfhSIL.equals(CommonMessages.TargetProvider_No_correspondence)
                || selectedSIL
                        .equals(CommonMessages.TargetProvider_No_correspondence)) {
            // invalid values
            reachedSIL = CommonMessages.TargetProvider_No_correspondence;
        }
        else if (Integer.parseInt(pfhSIL) < Integer.parseInt(selectedSIL)) {
            reachedSIL = pfhSIL;
        }
        else {
            reachedSIL = selectedSIL;
        }
        return reachedSIL;
    }

    /**
     * Method to calculate possible SIL level according to defined PFH value.
     *
     * @param pfh
     *            double with input value of PFH
     * @return String with first column of SIL-Level-Table or N.A. if no
     *         correspondence could be found in the SIL/PFH-Matrix
     */
	public static String getPotentialSILValue(double pfh) {
        double pfhValue;
		// Scans from the smallest bound upward and returns the first row whose bound exceeds pfh,
		// which is the highest SIL. For example, 5E-7 is not below 1E-7 but is below 1E-6, giving
		// "2". A pfh of 1E-5 or more matches no row. There is no lower limit, so a pfh under 1E-8
		// still gives "3". If a bound fails to parse, it becomes Double.MAX_VALUE and that row
		// matches any pfh.
		for (int j = SILTargetProvider.getRowSize() - 1; j >= 0; j--) {
            pfhValue = getPFHValue(j);
            if (pfh < pfhValue) {
                return getValue(0, j);
            }
        }
		return CommonMessages.TargetProvider_No_correspondence;
	}

    /**
     * Method to get the array position of the given SIL value.
     *
     * @param silValue
     *            String SIL-Value without SIL
     * @return int with the array index of the SIL value or -1 if not found
     */
    public static int getSILindex(String silValue) {
        // silValue must not be null.
        for (int j = 0; j < COLUMN_SIL.length; j++) {
            if (silValue.equals(COLUMN_SIL[j])) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Get the PFH Value depending on the given row index.
     *
     * @param rowIndex
     *            int with the row of the table
     * @return double with PFH or Double.MAX_VALUE if invalid
     */
    public static double getPFHValue(int rowIndex) {
        double PFHValue;
        try {
            PFHValue = InternationalFormat.getDoubleValue(SILTargetProvider.TABLE[2][rowIndex]);
        } catch (Exception e) {
            PFHValue = Double.MAX_VALUE;
        }
        return PFHValue;
    }

    /**
     * Get the SIL Value depending on the given row index.
     * 
     * @param rowIndex
     *            int with the row of the table
     * @return String with SIL value or N.A. if invalid
     */
    public static String getSILValue(int rowIndex) {
        String SILValue = null;
        try {
            // The parse-and-format round trip returns the value in plain integer form, or the
            // fallback if the cell is not an integer.
            SILValue = String.valueOf(Integer
                            .parseInt(SILTargetProvider.TABLE[0][rowIndex]));
        } catch (Exception e) {
            SILValue = CommonMessages.TargetProvider_No_correspondence;
        }
        return SILValue;
    }
}
