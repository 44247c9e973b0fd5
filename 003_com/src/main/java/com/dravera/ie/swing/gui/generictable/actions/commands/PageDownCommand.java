/*
 * Turns the table's page-down action into a command object. execute forwards to pageDownAction on
 * the table held by TableCommand, and toString gives the IEditCommands.PAGE_DOWN constant.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.IEditCommands;

public class PageDownCommand extends TableCommand implements IPageDownCommand {

public PageDownCommand(IEditableTable table) {
	
    super(table);
    
}

public void execute() {
	
    getIEditableTable().pageDownAction();
    
}

public String toString() {
	
    return IEditCommands.PAGE_DOWN;
    
}
}
