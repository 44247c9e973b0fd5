package com.dravera.ie.mpnoz.gui.output.errorstack;

import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputComposite;

import org.eclipse.swt.widgets.Composite;

/**
 * The base interface for the error stack composite.
 */
public interface IErrorStackComposite extends IOutputComposite {
	/** The minimum column width. */
	int MIN_COLUMN_WIDTH = 40;
	/** The default size of the column to hold the date items. */
	int DATE_COLUMN_DEFAULT_WIDTH = 80;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the date column. */
	final static String DATE_COLUMN_WIDTH_KEY = "datecolumnwidth";
	/** The default size of the column to hold the time items. */
	int TIME_COLUMN_DEFAULT_WIDTH = 40;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the time column. */
	final static String TIME_COLUMN_WIDTH_KEY = "timecolumnwidth";
	/** The default size of the column to hold the number items. */
	int NUMBER_COLUMN_DEFAULT_WIDTH = 40;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the number column. */
	final static String NUMBER_COLUMN_WIDTH_KEY = "numbercolumnwidth";
	/** The default size of the column to hold the error items. */
	int ERROR_CLASS_COLUMN_DEFAULT_WIDTH = 40;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the error column. */
	final static String ERROR_COLUMN_WIDTH_KEY = "errorcolumnwidth";
	/** The key to use with the {@code IPreferencesAccessor} to get and set a flag as to whether the error column is visible. */
	final static String ERROR_COLUMN_VISIBLE_KEY = "errorcolumnvisible";
	/** The default size of the column to hold the CPU items. */
	int CPU_COLUMN_DEFAULT_WIDTH = 40;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the CPU column. */
	final static String CPU_COLUMN_WIDTH_KEY = "cpucolumnwidth";
	/** The key to use with the {@code IPreferencesAccessor} to get and set a flag as to whether the CPU column is visible. */
	final static String CPU_COLUMN_VISIBLE_KEY = "cpucolumnvisible";
	/** The default size of the column to hold the message items. */
	int MESSAGE_COLUMN_DEFAULT_WIDTH = 300;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the message column. */
	final static String MESSAGE_COLUMN_WIDTH_KEY = "messagecolumnwidth";
	/** The default size of the column to hold the full message items. */
	int DEVICE_NAME_COLUMN_DEFAULT_WIDTH = 300;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the full message column. */
	final static String DEVICE_NAME_COLUMN_WIDTH_KEY = "fullmessagecolumnwidth";
	/** The key to use with the {@code IPreferencesAccessor} to get and set a flag as to whether the device name column is visible. */
	final static String DEVICE_NAME_COLUMN_VISIBLE_KEY = "fullmessagecolumnvisible";
	/** The default size of the column to hold the inputs items. */
	int INPUTS_COLUMN_DEFAULT_WIDTH = 200;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the inputs column. */
	final static String INPUTS_COLUMN_WIDTH_KEY = "inputscolumnwidth";
	/** The key to use with the {@code IPreferencesAccessor} to get and set a flag as to whether the inputs column is visible. */
	final static String INPUTS_COLUMN_VISIBLE_KEY = "inputscolumnvisible";
	/** The default size of the column to hold the remedy items. */
	int ADDRESS_COLUMN_DEFAULT_WIDTH = 300;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the remedy column. */
	final static String ADDRESS_COLUMN_WIDTH_KEY = "remedycolumnwidth";
	/** The key to use with the {@code IPreferencesAccessor} to get and set a flag as to whether the remedy column is visible. */
	final static String ADDRESS_COLUMN_VISIBLE_KEY = "remedycolumnvisible";
	/** The default size of the column to hold the priority items. */
	int PRIORITY_COLUMN_DEFAULT_WIDTH = 100;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the priority column. */
	final static String PRIORITY_COLUMN_WIDTH_KEY = "prioritycolumnwidth";
	/** The key to use with the {@code IPreferencesAccessor} to get and set a flag as to whether the priority column is visible. */
	final static String PRIORITY_COLUMN_VISIBLE_KEY = "prioritycolumnvisible";
	/** The default size of the column to hold the responsibility items. */
	int SCOPE_COLUMN_DEFAULT_WIDTH = 100;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the responsibility column. */
	final static String SCOPE_COLUMN_WIDTH_KEY = "responsibiliytcolumnwidth";
	/** The key to use with the {@code IPreferencesAccessor} to get and set a flag as to whether the responsibility column is visible. */
	final static String SCOPE_COLUMN_VISIBLE_KEY = "responsibilitycolumnvisible";
	/** The default size of the column to hold the equipment identification items. */
	int EQUIPMENT_ID_COLUMN_DEFAULT_WIDTH = 200;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the equipment id column. */
	final static String EQUIPMENT_ID_WIDTH_KEY = "equipidcolumnwidth";
	/** The key to use with the {@code IPreferencesAccessor} to get and set a flag as to whether the equipment identification column is visible. */
	final static String EQUIPMENT_ID_VISIBLE_KEY = "equipidcolumnvisible";
	/** The default size of the column to hold the module and connector items. */
	int LOCATION_DESC_COLUMN_DEFAULT_WIDTH = 200;
	/** The key to use with the {@code IPreferencesAccessor} to get and set the width of the module and connector column. */
	final static String LOCATION_DESC_WIDTH_KEY = "locationdesccolumnwidth";
	/** The key to use with the {@code IPreferencesAccessor} to get and set a flag as to whether the module and connector column is visible. */
	final static String LOCATION_DESC_VISIBLE_KEY = "locationdesccolumnvisible";

	/**
	 * getter for the error stack composite.
	 *
	 * @return composite.
	 */
	Composite getComposite();

	/**
	 * gets the <code>ErrorStackLine</code> objects representing the items
	 * in the table.
	 *
	 * @return the lines in the error stack.
	 */
	public ErrorStackLine[] getErrorStackLines();

	/**
	 * re-populates the table with fresh data from the target device.
	 * The table is re-populated, old entries are removed.
	 */
	void refresh();
}
