/*
 * Builds an SWT table that lists the bits of one diagnostic type and wires it to a JFace
 * TableViewer. The constructor nests a composite, sizes it, creates the five columns, then the
 * viewer and its content and label providers. The label provider reads the _bitsTable field.
 * setData pushes a DiagnosticTypeInfo into the viewer. setEnabled and refreshTable repaint the
 * rows, since the labels depend on the table's enabled state.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.SafetyDiagnosticImpl;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The Class PVISBitsTable.  The table where the bits of a diagnostic type are listed.
 */
public class PVISBitsTable {

	public static final int BMS_DIAGNOSTIC_TABLE_HEIGHT = 150;
	public static final int DEFAULT_DIAGNOSTIC_TABLE_HEIGHT = 250;
	/**
	 * This instance's table. Its label provider reads the enabled state from here.
	 */
	Table _bitsTable;
	/**
	 * Static, so each new table overwrites it and it refers to the description column of the most
	 * recently built table.
	 */
	private static TableColumn _descCol;
	TableViewer _bitsTableViewer;
	/**
	 * Index of the "enabled" column, matched by the label provider when it chooses icons.
	 */
	public static final int COLUMN_INDEX_ACTIVATE =
		1;
	List<Diagnostic> _safetyDiagList;
	private DiagnosticTypeInfo _model;
	private int _tableHeight = DEFAULT_DIAGNOSTIC_TABLE_HEIGHT;
	/**
	 * Built once when the class loads. The order must match the column indices in the label
	 * provider, where 0 is the bit, 1 enabled, 2 priority, 3 scope and 4 description.
	 */
	private static final String[] _colNames = { MPNOZResourceManager.instance().getResourceString("COL_BIT_NO"), 
			MPNOZResourceManager.instance().getResourceString("COL_ENABLED"),
			MPNOZResourceManager.instance().getResourceString("COL_PRIORITY"),
			MPNOZResourceManager.instance().getResourceString("COL_SCOPE"),
			MPNOZResourceManager.instance().getResourceString("COL_DESC") };

	public PVISBitsTable(Composite parent, int height)
	{
		// Must be set before addChildControls, which copies _tableHeight into the height hints.
		_tableHeight = height;
		Composite dataComp = new Composite(parent, SWT.NONE);
		addChildControls(dataComp);
		parent.layout(true);
	}

	/**
	 * Uses the default height of 250 and, unlike the other constructor, does not relayout the
	 * parent.
	 */
	public PVISBitsTable(Composite parent)
	{
		Composite dataComp = new Composite(parent, SWT.NONE);
		addChildControls(dataComp);
	}

	private void addChildControls(Composite parent)
	{
		GridData dataGriddata = new GridData(GridData.FILL_BOTH);
		dataGriddata.heightHint = _tableHeight;
		// Requires the composite passed to the constructor to use a GridLayout, so the table spans
		// all of its columns. Any other layout makes this cast fail.
		dataGriddata.horizontalSpan = ((GridLayout) parent.getParent().getLayout()).numColumns;
		parent.setLayoutData(dataGriddata);
		GridLayout dataComGLayout = new GridLayout();
		dataComGLayout.marginWidth = 4;
		parent.setLayout(dataComGLayout);
		// The table must exist before the viewer wraps it, and the providers are set last, after
		// both are built.
		createTable(parent);
		createTableViewer();
		_bitsTableViewer.setContentProvider(new PVISBitsTable$PVISTableContentProvider(this));
		_bitsTableViewer.setLabelProvider(new PVISBitsTable$PVISTableLabelProvider(this));
	}

	private void createTable(Composite parent)
	{

		int style =
			SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.HIDE_SELECTION;
		GridData dataGriddata = new GridData(GridData.FILL_BOTH);
		dataGriddata.heightHint = _tableHeight;
		_bitsTable = new Table(parent, style);
		_bitsTable.setLayoutData(dataGriddata);
		_bitsTable.setHeaderVisible(true);
		_bitsTable.setLinesVisible(true);
		TableColumn column = new TableColumn(_bitsTable, SWT.RIGHT, 0);
		column.setWidth(70);
		column.setResizable(false);
		column.setText(_colNames[0]);
		column = new TableColumn(_bitsTable, SWT.CENTER, 1);
		column.setWidth(70);
		column.setText(_colNames[1]);
		column = new TableColumn(_bitsTable, SWT.LEFT, 2);
		column.setWidth(80);
		column.setText(_colNames[2]);
		column = new TableColumn(_bitsTable, SWT.LEFT, 3);
		column.setWidth(80);
		column.setText(_colNames[3]);
		_descCol = new TableColumn(_bitsTable, SWT.LEFT, 4);
		_descCol.setWidth(150);
		_descCol.setText(_colNames[4]);

	}

	public static void resizeTableforComposite(Composite parentComp) {
		// Packs only the description column, sizing it to its content.
		_descCol.pack();

	}

	private void createTableViewer()
	{
		_bitsTableViewer = new TableViewer(_bitsTable);
		_bitsTableViewer.setUseHashlookup(true);
		_bitsTableViewer.setColumnProperties(_colNames);
	}

	public static String[] getColumnNames()
	{
		return _colNames;
	}

	public void setData(DiagnosticTypeInfo model)
	{
		_model = model;
		_safetyDiagList = model.getSafetyDiagList();
		// Unchecked cast: each entry must be a SafetyDiagnosticImpl, or this loop throws
		// ClassCastException. Each entry is linked to the model's diagnostic type before the
		// viewer reads its input.
		for (SafetyDiagnosticImpl diag : (List<SafetyDiagnosticImpl>) (List) _safetyDiagList)
			diag.setDiagnostic(model.getDiagnosticType());
		_bitsTableViewer.setInput(model);
		_bitsTable.layout();
	}

	DiagnosticTypeInfo getModel()
	{
		return _model;
	}

	public void setEnabled(boolean enabled)
	{
		_bitsTable.setEnabled(enabled);
		// The refresh is needed because the label provider swaps in dimmed icons based on the
		// enabled state, and isLabelProperty never triggers a relabel.
		refreshTable();
	}

	public void refreshTable()
	{
		_bitsTableViewer.refresh();
		_bitsTable.redraw();
	}

	public Table getBitsTable()
	{
		return _bitsTable;
	}

}
