/*
 * Turns the table's Ctrl+Home action into a command object. execute forwards to selectFirstCell on
 * the table held by TableCommand, and toString gives IEditCommands.CTRL_HOME.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class CtrlHomeCommand extends TableCommand implements ICtrlHomeCommand {

public CtrlHomeCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    super.getIEditableTable().selectFirstCell();
    
}

public String toString() {
	
    return IEditCommands.CTRL_HOME;
    
}
}
