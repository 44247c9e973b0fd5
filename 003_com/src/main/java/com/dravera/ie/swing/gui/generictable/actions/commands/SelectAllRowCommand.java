/*
 * Turns the select-whole-row action into a command object. execute forwards to selectFullRow on
 * the table held by TableCommand, and toString gives the IEditCommands.SELECT_ALL_ROW constant.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class SelectAllRowCommand extends TableCommand implements ISelectAllRowCommand {

public SelectAllRowCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    super.getIEditableTable().selectFullRow();
    
}

public String toString() {
	
    return IEditCommands.SELECT_ALL_ROW;
    
}
}
