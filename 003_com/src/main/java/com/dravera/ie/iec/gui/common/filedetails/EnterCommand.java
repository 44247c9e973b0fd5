/*
 * A table command that forwards its execution to the static
 * FileDetailsPanel.enterActionPerformed(), which calls the enter observer only if one has been
 * set. FileDetailsActionHandler creates it as the table's row appender, so whatever that handler
 * binds to row appending runs this enter handling.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.IEditCommands;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.ITableRowAppender;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.TableCommand;

public class EnterCommand extends TableCommand implements ITableRowAppender {
	//~ Konstruktoren ------------------------------------------------------------------------------------------------

	/**
	 * Constructs a <code>EnterCommand</code> object.
	 *
	 * @param  table  The table which the action belongs to.
	 *
	 */
	public EnterCommand(IEditableTable table) {
		super(table);
	}

	//~ Methoden -----------------------------------------------------------------------------------------------------

	/*
	 * (non-Javadoc)
	 *
	 * @see com.dravera.ie.swing.gui.generictablemerge.actions.commands.TableCommand.execute()
	 */
	public void execute() {
		// The enter observer is a static field in FileDetailsPanel, so the panel that set it last
		// receives the call, whichever table this command was built for.
		FileDetailsPanel.enterActionPerformed();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object.toString()
	 */
    public String toString() {
		// The command reports itself by the ROW_APPEND command name.
		return IEditCommands.ROW_APPEND;
	}
}
