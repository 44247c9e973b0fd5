/*
 * Turns the select-whole-column action into a command object. execute forwards to selectFullColumn
 * on the table held by TableCommand, and toString gives IEditCommands.SELECT_ALL_COLUMN.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class SelectAllColumnCommand extends TableCommand implements ISelectAllColumnCommand {

public SelectAllColumnCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().selectFullColumn();
    
}

public String toString() {
	
    return IEditCommands.SELECT_ALL_COLUMN;
    
}
}
