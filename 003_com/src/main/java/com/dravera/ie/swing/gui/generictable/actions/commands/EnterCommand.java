/*
 * Turns the Enter key into a command object. execute forwards to moveToNextCell on the table held
 * by TableCommand, and toString gives IEditCommands.ENTER.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class EnterCommand extends TableCommand implements IEnterCommand {

public EnterCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().moveToNextCell();
    
}

public String toString() {
	
    return IEditCommands.ENTER;
    
}
}
