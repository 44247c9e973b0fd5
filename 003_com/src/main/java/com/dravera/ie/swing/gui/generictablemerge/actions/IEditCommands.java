/*
 * Shared names for the table editing commands. The *_COMMAND strings are the keys ActionHandler
 * uses in both its InputMap and its ActionMap, and the plain names below are user-visible labels
 * read from resources. Implementing the interface, as ActionHandler does, gives unqualified access
 * to all of them.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions;

import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

public interface IEditCommands {

    // Command name.
    public static final String COPY_COMMAND = "copy-to-clipboard";
    /**
     * These literals are compile-time constants, so referring to them neither initializes the
     * interface nor triggers the resource lookups below.
     */
    public static final String CUT_COMMAND = "cut-to-clipboard";
    public static final String PASTE_COMMAND = "paste-from-clipboard";
    public static final String ENTER_COMMAND = "enter-command";
    public static final String ROW_APPEND_COMMAND = "row-append";
    public static final String INSERT_COMMAND = "insert-row";
    public static final String DELETE_COMMAND = "delete";
    public static final String DESELECT_COMMAND = "deselect";
    public static final String BACKSPACE_COMMAND = "backspace-command";
    public static final String CTRL_END_COMMAND = "ctrlend-command";
    public static final String CTRL_HOME_COMMAND = "ctrlhome-command";
    public static final String SELECT_ALL_COLUMN_COMMAND = "selectallcolumn-command";
    public static final String SELECT_ALL_ROW_COMMAND = "selectallrow-command";
    public static final String SHIFT_F10_COMMAND = "shiftf10-command";
    public static final String SHIFT_CTRL_END_COMMAND = "shiftcrtlend-command";
    public static final String SHIFT_CTRL_HOME_COMMAND = "shiftcrtlhome-command";
    public static final String PAGE_DOWN_COMMAND = "pagedown-command";

    // Command action name.
    public static final String COPY = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_COPY");
    /**
     * These labels are not constants: each is looked up once, when the interface is initialized,
     * so the resource manager must be usable by then. An exception at that point surfaces as
     * ExceptionInInitializerError, and later uses then fail with NoClassDefFoundError.
     */
    public static final String CUT = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_CUT");
    public static final String PASTE = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_PASTE");
    public static final String ROW_APPEND = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_APPEND");
    /**
     * A fixed literal rather than a localised resource string.
     */
    public static final String ENTER = "Enter";
    public static final String INSERT = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_INSERT");
    public static final String DELETE = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_DELETE");
    public static final String DESELECT = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_DESELECT");
    public static final String BACKSPACE = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_BACKSPACE");
    public static final String CTRL_END = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_CTRL_END");
    public static final String CTRL_HOME = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_CTRL_HOME");
    public static final String SELECT_ALL_COLUMN = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_SELECT_ALL_COLUMN");
    public static final String SELECT_ALL_ROW = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_SELECT_ALL_ROW");
    public static final String SHIFT_F10 = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_SHIFT_F10");
    public static final String SHIFT_CTRL_END = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_SHIFT_CTRL_END");
    public static final String SHIFT_CTRL_HOME = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_SHIFT_CTRL_HOME");
    public static final String PAGE_DOWN = ResourceStringAdapter.getResourceString("PILZ_TABLE_EDIT_ACTION_NAME_PAGE_DOWN");

    /**
     * A fixed literal like ENTER; unlike the other labels it has no matching *_COMMAND key.
     */
    public static final String ESCAPE = "Escape";
}
