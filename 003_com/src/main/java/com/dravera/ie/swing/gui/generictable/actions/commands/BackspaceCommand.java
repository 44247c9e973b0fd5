/*
 * Turns the table's backspace action into a command object. execute forwards to doBackspace on the
 * table held by TableCommand, and toString gives the shared IEditCommands.BACKSPACE constant.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class BackspaceCommand extends TableCommand implements IBackspaceCommand {

public BackspaceCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().doBackspace();
    
}

public String toString() {
	
    return IEditCommands.BACKSPACE;
    
}
}
