/*
 * Builds a three-column SWT table for problem messages and connects it to a JFace TableViewer. The
 * constructor loads localized column headers, createTable creates the columns and attaches the
 * content, label and cell-modifier providers, and update re-reads the rows and resizes the
 * columns. The column-name array also serves as the viewer's column properties, so its order must
 * match the indices TableLabelProvider switches on: 0 icon, 1 slot, 2 description.
 */
package com.dravera.ie.swt.gui.framework.standard.output;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.gui.framework.standard.output.items.Warning;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class OutputTable {
	private Table _table;
	private TableViewer _tableViewer;
	private String[] _columnNames = null;

	public OutputTable(Composite parent, ProblemList problemList){
		// Index 0 is empty because the first column shows only an icon; indices 1 and 2 become
		// header texts.
		_columnNames = new String[] {"", PilzResourceManager.instance().getResourceString("MESSAGE_SLOT"),
				PilzResourceManager.instance().getResourceString("MESSAGE_DESCRIPTION")
		};

		createTable(parent, problemList);
	}

	private void createTable(Composite composite, ProblemList problemList){
		GridData data1 = new GridData(GridData.FILL, GridData.FILL,
				true, true);
		data1.horizontalAlignment = GridData.FILL;
		data1.verticalAlignment = GridData.FILL;
		data1.grabExcessHorizontalSpace = true;
		data1.grabExcessVerticalSpace = true;

		// FULL_SELECTION highlights the whole row rather than just the first cell.
		_table = new Table(composite, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		_table.setLayoutData(data1);

		// Icon column with no header; update packs it to the image width.
		TableColumn column = new TableColumn(_table, SWT.CENTER);
		column.setResizable(false);

		column = new TableColumn(_table, SWT.CENTER);
		column.setText(_columnNames[1]);
		column.setResizable(false);

		column = new TableColumn(_table, SWT.LEFT);
		column.setText(_columnNames[2]);

		_table.setHeaderVisible(true);
		_table.setLinesVisible(true);

		// Hash lookup speeds up finding elements on refresh, but it relies on the row elements
		// having consistent equals and hashCode.
		_tableViewer = new TableViewer(_table);

		_tableViewer.setUseHashlookup(true);
		TableContentProvider contentProvider = new TableContentProvider(problemList);
		_tableViewer.setContentProvider(contentProvider);
		_tableViewer.setLabelProvider(new TableLabelProvider());
		// The viewer asks the content provider for rows only once it has an input, so a Warning
		// labelled Root is given as that input.
		_tableViewer.setInput( new Warning(("Root")));
		_tableViewer.setCellModifier(new TableCellModifier());
		
		_tableViewer.setColumnProperties(_columnNames);
	}

	public Table getTable(){
		return _table;
	}

	/**
	 * Refreshes first so new rows exist, then packs each column to fit its widest cell or header.
	 */
	public void update(){
		_tableViewer.refresh();
		for(int i=0;i<_table.getColumnCount();i++){
			_table.getColumn(i).pack();
		}
	}

}
