/*
 * Base class for the table commands. It holds the table that each subclass's execute calls into;
 * the constructor sets it and setIEditableTable can replace it later.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

import com.dravera.ie.swing.gui.generictable.IEditableTable;

public abstract class TableCommand implements ITableCommand {

	private IEditableTable _table;

public TableCommand(IEditableTable table) {
	
    super();
    _table = table;
    
}

public void setIEditableTable(IEditableTable table) {
	
	// Any later execute call acts on this table, and a null table makes execute throw
	// NullPointerException.
	_table = table;
    
}

protected IEditableTable getIEditableTable() {
	
    return _table;
    
}
}
