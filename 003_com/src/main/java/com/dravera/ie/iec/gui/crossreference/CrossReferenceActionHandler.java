/*
 * Adapts the inherited table action handling by overriding only the row-appender factory, so an
 * Enter command takes that role; construction goes straight to ActionHandler.
 */
package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.ActionHandler;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;
import com.dravera.ie.iec.gui.common.filedetails.EnterCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.ITableRowAppender;

import javax.swing.ActionMap;
import javax.swing.InputMap;

/**
 * Extends the default action handler by added a <code>Enter</code> command.
 */
public class CrossReferenceActionHandler 
		extends ActionHandler 
		implements IEditCommands{
	
	public CrossReferenceActionHandler(
			IEditableTable editableTable,
			ActionMap actionMap,
			InputMap keyMap) {
		// All three arguments go to ActionHandler unchanged; this class keeps no state of its own.
		super(editableTable, actionMap, keyMap);
	}
	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.generictablemerge.actions.ActionHandler#createRowAppender()
	 */
	protected ITableRowAppender createRowAppender() {
		// Each call creates a new EnterCommand around whatever table getEditableTable returns.
		return new EnterCommand(getEditableTable());        
	}
}
