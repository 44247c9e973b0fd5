package com.dravera.ie.mpnoz.gui.output.diagnostics.LinkDiagnostics;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Wraps the SWT table and JFace viewer for link diagnostics: column 0 holds an icon and column 1
 * the description.
 */
public class LinkDiagnosticsTable {

	private Table _linkDiagnosticTable;
	private TableViewer _linkDiagnosticsViewer;
	static final int ICON_COLUMN_INDEX = 0;
	static final int DESC_COLUMN_INDEX = 1;


	LinkDiagnosticsTable(Composite parent) {
		createTable(parent);
		createTableViewer();
	}

	/**
	 * Public method to create the Table object
	 *
	 * @param parent
	 *            the composite that owns this widget
	 */
	public void createTable(Composite parent) {
		// SWT.SINGLE allows one selected row at a time.
		_linkDiagnosticTable = new Table(parent, SWT.SINGLE | SWT.H_SCROLL
                | SWT.V_SCROLL | SWT.BORDER);

		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		// Spans two cells when the parent uses a GridLayout; the layout data has no effect under
		// other layouts.
		gridData.horizontalSpan = 2;
		_linkDiagnosticTable.setLayoutData(gridData);

		// Display lines and a header
		_linkDiagnosticTable.setLinesVisible(true);
		_linkDiagnosticTable.setHeaderVisible(true);

		// Widths follow ICON_COLUMN_INDEX (narrow) and DESC_COLUMN_INDEX (wide); the creation
		// order must match those indices.
		new TableColumn(_linkDiagnosticTable, SWT.CENTER).setWidth(20);
		new TableColumn(_linkDiagnosticTable, SWT.LEFT).setWidth(800);
	}

	/**
	 * Creates the TableViewer object for displaying lists in a table
	 */
	private void createTableViewer() {
		// Create the viewer from the table
		_linkDiagnosticsViewer = new TableViewer(_linkDiagnosticTable);
		// JFace only permits hash lookup before input is set, so this must stay ahead of init.
		_linkDiagnosticsViewer.setUseHashlookup(true);
	}

	Table getTableComponent() {
		return _linkDiagnosticTable;
	}

	/**
	 * Refreshes the viewer
	 */
	void update() {
		_linkDiagnosticsViewer.refresh();
	}

	/**
	 * Builds up the content and label providers
	 *
	 * @param linkDiagnosticsList
	 *            the data for the content provider of the viewer
	 */
	void init(LinkDiagnosticsInfoList linkDiagnosticsList) {
		// Call once per viewer; the controller calls init for the first info list and for a
		// rebuilt table, and uses update afterwards.
		_linkDiagnosticsViewer.setContentProvider(new LinkDiagnosticsContentProvider(linkDiagnosticsList));
		_linkDiagnosticsViewer.setLabelProvider(new LinkDiagnosticsLabelProvider());
		_linkDiagnosticsViewer.setInput(linkDiagnosticsList.getList());
		_linkDiagnosticsViewer.getTable().setData("name", "link_diagnostics_output_table_view");
	}
}
