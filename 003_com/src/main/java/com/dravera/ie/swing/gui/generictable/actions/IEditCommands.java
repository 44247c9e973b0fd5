package com.dravera.ie.swing.gui.generictable.actions;

import com.dravera.ie.swing.gui.generictable.ResourceStringAdapter;

/**
 * <p>Title: IEditCommands</p>
 * <p>Description:  constants used in all keys</p>
 *
 */

public interface IEditCommands
{

    //Constants for the action names


/**
 * COPY_COMMAND
 */
    public static final String COPY_COMMAND   = "copy-to-clipboard";

/**
 * CUT_COMMAND
 */
    public static final String CUT_COMMAND    = "cut-to-clipboard";

/**
 * PASTE_COMMAND
 */
    public static final String PASTE_COMMAND  = "paste-from-clipboard";

/**
 * ENTER_COMMAND
 */
    public static final String ENTER_COMMAND  = "enter-command";

/**
 * INSERT_COMMAND
 */
    public static final String INSERT_COMMAND = "insert-row";

/**
 * DELETE_COMMAND
 */
    public static final String DELETE_COMMAND = "delete";

/**
 * DESELECT_COMMAND
 */
    public static final String DESELECT_COMMAND = "deselect";

/**
 * BACKSPACE_COMMAND
 */
    public static final String BACKSPACE_COMMAND = "backspace-command";

/**
 * CTRL_END_COMMAND
 */
    public static final String CTRL_END_COMMAND = "ctrlend-command";

/**
 * CTRL_HOME_COMMAND
 */
    public static final String CTRL_HOME_COMMAND = "ctrlhome-command";

/**
 * SELECT_ALL_COLUMN_COMMAND
 */
    public static final String SELECT_ALL_COLUMN_COMMAND = "selectallcolumn-command";

/**
 * SELECT_ALL_ROW_COMMAND
 */
    public static final String SELECT_ALL_ROW_COMMAND = "selectallrow-command";

/**
 * SHIFT_F10_COMMAND
 */
    public static final String SHIFT_F10_COMMAND = "shiftf10-command";

/**
 * SHIFT_CTRL_END_COMMAND
 */
    public static final String SHIFT_CTRL_END_COMMAND = "shiftcrtlend-command";

/**
 * SHIFT_CTRL_HOME_COMMAND
 */
    public static final String SHIFT_CTRL_HOME_COMMAND = "shiftcrtlhome-command";

/**
 * PAGE_DOWN_COMMAND
 */
    public static final String PAGE_DOWN_COMMAND = "pagedown-command";


    //Constants for the Menuitems

/**
 * COPY
 */
    public static final String COPY   = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_COPY");

/**
 * CUT
 */
    public static final String CUT    = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_CUT");

/**
 * PASTE
 */
    public static final String PASTE  = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_PASTE");

/**
 * ENTER
 */
    public static final String ENTER  = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_ENTER");

/**
 * INSERT
 */
    public static final String INSERT = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_INSERT");

/**
 * DELETE
 */
    public static final String DELETE = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_DELETE");

/**
 * DESELECT
 */
    public static final String DESELECT = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_DESELECT");

/**
 * BACKSPACE
 */
    public static final String BACKSPACE = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_BACKSPACE");

/**
 * CTRL_END
 */
    public static final String CTRL_END = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_CTRL_END");

/**
 * CTRL_HOME
 */
    public static final String CTRL_HOME = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_CTRL_HOME");

/**
 * SELECT_ALL_COLUMN
 */
    public static final String SELECT_ALL_COLUMN = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_SELECT_ALL_COLUMN");

/**
 * SELECT_ALL_ROW
 */
    public static final String SELECT_ALL_ROW = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_SELECT_ALL_ROW");

/**
 * SHIFT_F10
 */
    public static final String SHIFT_F10 = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_SHIFT_F10");

/**
 * SHIFT_CTRL_END
 */
    public static final String SHIFT_CTRL_END = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_SHIFT_CTRL_END");

/**
 * SHIFT_CTRL_HOME
 */
    public static final String SHIFT_CTRL_HOME = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_SHIFT_CTRL_HOME");

/**
 * PAGE_DOWN
 */
    public static final String PAGE_DOWN = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_PAGE_DOWN");

}
