/*
 * Turns the Shift+F10 key into a command object. execute forwards to showMainPopupMenu on the
 * table held by TableCommand, and toString gives the IEditCommands.SHIFT_F10 constant.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class ShiftF10Command extends TableCommand implements IShiftF10Command {

public ShiftF10Command(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    super.getIEditableTable().showMainPopupMenu();
    
}

public String toString() {
	
    return IEditCommands.SHIFT_F10;
    
}
}
