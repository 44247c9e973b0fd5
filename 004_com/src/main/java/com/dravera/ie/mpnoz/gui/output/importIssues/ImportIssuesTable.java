package com.dravera.ie.mpnoz.gui.output.importIssues;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Two-column SWT table with a narrow icon column and a description column. It is viewed through a
 * JFace TableViewer.
 */
public class ImportIssuesTable
{
    private Table _importIssuesTable;
    private TableViewer _importIssuesViewer;

    static final int ICON_COLUMN_INDEX = 0;

    static final int DESC_COLUMN_INDEX = 1;

    ImportIssuesTable(Composite composite)
    {
        createTable(composite);
        createTableViewer();
    }

    public void createTable(Composite composite)
    {

        // SINGLE allows at most one selected row.
        _importIssuesTable = new Table(composite, SWT.SINGLE | SWT.BORDER
                | SWT.V_SCROLL | SWT.H_SCROLL);

        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        // A span of 2 assumes the parent lays out its children with a GridLayout of at least two
        // columns.
        gridData.horizontalSpan = 2;
        _importIssuesTable.setLayoutData(gridData);

        _importIssuesTable.setLinesVisible(true);
        _importIssuesTable.setHeaderVisible(true);

        // Create the first column, used for the icon
        TableColumn simMsgColumn = new TableColumn(_importIssuesTable, SWT.CENTER);
        // Width 20 only fits an icon. The description column takes the remaining 800.
        simMsgColumn.setWidth(20);

        TableColumn descColumn = new TableColumn(_importIssuesTable, SWT.LEFT);
        descColumn.setText(MPNOZResourceManager.instance().getResourceString(
                "ImportIssuesTable_Destination"));
        descColumn.setWidth(800);
    }

    private void createTableViewer()
    {
        _importIssuesViewer = new TableViewer(_importIssuesTable);

        // Cause the viewer to cache elements by identity so that elements can be
        // quickly indexed
        _importIssuesViewer.setUseHashlookup(true);
    }

    Table getTableComponent()
    {
        return _importIssuesTable;
    }

    /**
     * Brings the viewer up to date with the current information model.
     */
    void update()
    {
        // The viewer has no content provider until init has run.
        _importIssuesViewer.refresh();
    }

    void init(ImportIssuesInfoList importIssuesInfoList)
    {

        // Set the content and label providers:
        _importIssuesViewer.setContentProvider(new ImportIssuesContentProvider(
                importIssuesInfoList));
        _importIssuesViewer.setLabelProvider(new ImportIssuesLabelProvider());

        // Set the input, and thus initialise the viewer:
        _importIssuesViewer.setInput(importIssuesInfoList.getList());

    }
}
