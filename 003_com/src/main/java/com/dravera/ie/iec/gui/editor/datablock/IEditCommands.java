package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

public interface IEditCommands {

	/*
	 * The actual callback to the handler via ActionEvent.getActionCommand
	 * in the action listener.
	 */
	public static final String DATABLOCK_SIZE_SETTER_COMMAND_KEY = "DATABLOCK_SIZE_SETTER_COMMAND_KEY";

	/*
	 * The display name in the menu
	 */
	public static final String DATABLOCK_SIZE_SETTER = ResourceStringAdapter.getResourceString(IDataBlockResources.PG_DB_SET_DATABLOCK_SIZE_ACTION_NAME);
	/**
	 * The mnemonic key is a string literal, not a constant from IDataBlockResources; both are read
	 * once when the interface loads.
	 */
	public static final char DATABLOCK_SIZE_SETTER_MNEMONIC = ResourceStringAdapter.getResourceChar("PG_DB_SET_DATABLOCK_SIZE_MNEMONIC");

}
