/*
 * Turns the table's copy action into a command object. execute forwards to copy on the table held
 * by TableCommand, and toString gives IEditCommands.COPY.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class CopyCommand extends TableCommand implements ICopyCommand {

public CopyCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().copy();
    
}

public String toString() {
	
    return IEditCommands.COPY;
    
}
}
