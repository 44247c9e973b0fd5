/*
 * Holds the shared constants of the variable table: resource keys for column titles, formats,
 * states and messages, numeric format codes, column indices and widths, row limits and dialog
 * modes. Being an interface, it has no behaviour; any class can reference or implement it to reach
 * these values.
 */
package com.dravera.ie.iec.gui.online.variables;

/**
 * Interface that defines constants specific to the Variable Table panel.
 */
public interface VTConsts
{

    public static final String ADDRESS = "VT_COL_ADDRESS"; //$NON-NLS-1$

    public static final String SYMBOL = "VT_COL_SYMBOL"; //$NON-NLS-1$

    public static final String FORMAT = "VT_COL_FORMAT"; //$NON-NLS-1$

    public static final String ACTUAL = "VT_COL_ACTUAL"; //$NON-NLS-1$

    public static final String SET = "VT_COL_SET"; //$NON-NLS-1$

    public static final String ICON = "VT_COL_ICON"; //$NON-NLS-1$

    /**
     * These four values match the keys that VariableFormatter passes to ResUtils.getResString for
     * its format names. VariableFormatter compares formats by those looked-up strings, so renaming
     * a key here alone leaves the two out of step.
     */
    public static final String BINARY = "VT_FORMAT_BINARY"; //$NON-NLS-1$

    public static final String HEX = "VT_FORMAT_HEX"; //$NON-NLS-1$

    public static final String DEC = "VT_FORMAT_DEC"; //$NON-NLS-1$

    public static final String CHAR = "VT_FORMAT_CHAR"; //$NON-NLS-1$

    public static final String SAVE_DESC = "VT_SAVE_DESC"; //$NON-NLS-1$

    public static final String INVALID_VT = "INVALID_VT"; //$NON-NLS-1$

    public static final String CONFIRM_DELETE_VT = "CONFIRM_DELETE_VT"; //$NON-NLS-1$

    public static final String RENAME_FAILED = "RENAME_FAILED"; //$NON-NLS-1$

    public static final String NEW_FAILED = "NEW_VT_FAILED"; //$NON-NLS-1$

    public static final String VARIABLES = "Variables"; //$NON-NLS-1$

    public static final String FORCING = "VT_FORCING";

    public static final String WATCHING = "VT_WATCHING";

    public static final String FORCING_ERROR = "VT_FORCING_ERROR";

    public static final String WATCHING_ERROR = "VT_WATCHING_ERROR";

    public static final String FORCINGANDWATCHING = "VT_WATCHING_FORCING";
    
    public static final String INACTIVE_FORCE = "VT_INACTIVEFORCE";

    public static final String INACTIVE_WATCH = "VT_INACTIVEWATCH";

    public static final String INACTIVE = "VT_INACTIVE";

    public static final String INVALID = "INVALID";

    /**
     * VariableFormatter.validNumber switches on these codes. DEC_VAL accepts Short.MAX_VALUE down
     * to -32766, while BIN_VAL and HEX_VAL accept 0 to 65535. CHAR_VAL accepts up to two printable
     * characters, and an unknown code yields -1 and fails. For example, "FFFF" as HEX_VAL parses
     * to 65535 and passes, while "40000" as DEC_VAL fails.
     */
    public static final int DEC_VAL = 1;

    public static final int BIN_VAL = 2;

    public static final int HEX_VAL = 3;

    public static final int CHAR_VAL = 4;

    // ======================================================================
    // Sizes of the various Table cell components and dialogs.
    // ======================================================================

    // Variables Table sizes
    public static final int ADD_LEN = 32;

    /**
     * Each length pairs with the column key of the same name above. The PRINT_ set is a separate
     * group of widths.
     */
    public static final int SYM_LEN = 32;

    public static final int FORMAT_LEN = 15;

    public static final int ACTUAL_LEN = 15;

    public static final int SET_LEN = 15;

    public static final int ICON_LEN = 20;

    public static final int PRINT_ADD_LEN = 10;

    public static final int PRINT_SYM_LEN = 15;

    public static final int PRINT_FORMAT_LEN = 10;

    public static final int PRINT_ACTUAL_LEN = 15;

    public static final int PRINT_SET_LEN = 15;

    public static final int PRINT_ICON_LEN = 10;

    // Variables Table
    public static final int MAX_NUM_ROWS = 32;

    /**
     * Together with MAX_NUM_ROWS, this bounds a table to between 1 and 32 rows.
     */
    public static final int MIN_NUM_ROWS = 1;

    // Variables Table columns
    public static final int ADD_COL = 0;

    /**
     * Column indices count from zero in the order address, symbol, format, actual, set. ICON has a
     * title key and widths but no index here.
     */
    public static final int SYM_COL = 1;

    public static final int FORMAT_COL = 2;

    public static final int ACTUAL_COL = 3;

    public static final int SET_COL = 4;

    public static final int MAX_COL_COUNT = 6;

    public static final int MIN_COL_COUNT = 5;

    public static final short CONTEXT = 2;

    public static final int INDEX = 1;

    // Variables Table modes
    public final static int NEW_VT = 1;

    /**
     * NEW_VT, RENAME_VT and SAVEAS_VT must stay distinct, since each names one mode.
     */
    public final static int RENAME_VT = 2;

    public final static int SAVEAS_VT = 3;

    // Keys into the string-resources.

    public static final String CHAR_MNEMONIC = "CHAR_MENU_MNEMONIC"; //$NON-NLS-1$

    public static final String DEC_MNEMONIC = "DEC_MNU_MNEMONIC"; //$NON-NLS-1$

    public static final String HEX_MNEMONIC = "HEX_MENU_MNEMONIC"; //$NON-NLS-1$

    public static final String BINARY_MNEMONIC = "BINARY_MENU_MNEMONIC"; //$NON-NLS-1$

    public static final int HEX_COL_B4_1_4 = 4;
}
