/*
 * Turns the table's delete action into a command object. execute forwards to delete on the table
 * held by TableCommand, and toString gives the IEditCommands.DELETE constant.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class DeleteCommand extends TableCommand implements IDeleteCommand {

public DeleteCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().delete();
    
}

public String toString() {
	
    return IEditCommands.DELETE;
    
}
}
