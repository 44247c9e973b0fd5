/*
 * Turns the table's Ctrl+End action into a command object. execute forwards to
 * selectBottomRightCell on the table held by TableCommand, and toString gives
 * IEditCommands.CTRL_END.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class CtrlEndCommand extends TableCommand implements ICtrlEndCommand {

public CtrlEndCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().selectBottomRightCell();
    
}

public String toString() {
	
    return IEditCommands.CTRL_END;
    
}
}
