/*
 * Turns the table's cut action into a command object. execute forwards to cut on the table held by
 * TableCommand, and toString gives IEditCommands.CUT.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class CutCommand extends TableCommand implements ICutCommand {

public CutCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().cut();
    
}

public String toString() {
	
    return IEditCommands.CUT;
    
}
}
