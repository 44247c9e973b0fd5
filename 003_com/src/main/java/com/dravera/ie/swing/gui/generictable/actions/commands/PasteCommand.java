/*
 * Turns the table's paste action into a command object. execute forwards to paste on the table
 * held by TableCommand, and toString gives the IEditCommands.PASTE constant.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class PasteCommand extends TableCommand implements IPasteCommand {

public PasteCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().paste();
    
}

public String toString() {
	
    return IEditCommands.PASTE;
    
}
}
