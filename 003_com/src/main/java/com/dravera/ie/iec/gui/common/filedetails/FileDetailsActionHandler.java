package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.ActionHandler;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.ITableRowAppender;

import javax.swing.ActionMap;
import javax.swing.InputMap;

/**
 * Binds the table's edit actions; only the row-append action is customised here.
 */
public class FileDetailsActionHandler extends ActionHandler implements IEditCommands {
	//~ Konstruktoren ------------------------------------------------------------------------------------------------

	/**
	 * Constructs a <code>FileDetailsActionHandler</code> object.
	 *
	 * @param  table         The table the actions belong to.
	 * @param  actionMap     The action map.
	 * @param  inputKeyMap   The input map.
	 *
	 */
	public FileDetailsActionHandler(IEditableTable table, ActionMap actionMap, InputMap inputKeyMap) {
		super(table, actionMap, inputKeyMap);
	}

	//~ Methoden -----------------------------------------------------------------------------------------------------

	/*
	 * (non-Javadoc)
	 *
	 * @see com.dravera.ie.swing.gui.generictablemerge.actions.ActionHandler.createRowAppender()
	 */
	protected ITableRowAppender createRowAppender() {
		return new EnterCommand(getEditableTable());
	}
}
