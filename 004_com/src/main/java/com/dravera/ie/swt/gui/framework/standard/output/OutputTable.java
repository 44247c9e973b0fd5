/*
 * Builds a bordered, scrollable two-column table inside the given parent and wraps it in a JFace
 * TableViewer. The first column holds icons at a fixed width, and the second holds text under a
 * localised header. Rows come from a TableContentProvider built over the supplied ProblemList and
 * are labelled by a TableLabelProvider, with a Warning named "Root" as the viewer input. A resize
 * listener on the parent keeps the table filling the client area and stretches the text column
 * over the remaining width. update() refreshes the viewer so that later changes reach the table.
 */
package com.dravera.ie.swt.gui.framework.standard.output;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.output.items.Warning;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class OutputTable {
    
    Table _table;
    private TableViewer _tableViewer;
    /**
     * Fixed width in pixels of the icon column; the text column receives whatever width is left.
     */
    private final int ICON_COL_WIDTH = 18;
    
    public OutputTable(Composite parent, ProblemList problemList) {
        createTable(parent, problemList);
    }
    
    private void createTable(final Composite parent, ProblemList problemList) {
        // GridData only takes effect when the parent uses a GridLayout.
        GridData titleLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        titleLayoutData.horizontalAlignment = SWT.FILL;
        titleLayoutData.verticalAlignment = SWT.FILL;
        titleLayoutData.grabExcessHorizontalSpace = true;
        titleLayoutData.grabExcessVerticalSpace = true;
        
        _table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        _table.setLayoutData(titleLayoutData);
        
        // Not resizable, so the user cannot change the width that the resize listener keeps at
        // ICON_COL_WIDTH.
        final TableColumn iconColumn = new TableColumn(_table, SWT.CENTER);
        iconColumn.setResizable(false);
        final TableColumn descriptionColumn = new TableColumn(_table, SWT.LEFT);
        descriptionColumn.setText(MPNOZResourceManager.instance().getResourceString("GRP_PMI-MICRO_PROGRESS_DIALOG_OUTPUT_TABLE_HEADER"));
        
        _table.setHeaderVisible(true);
        _table.setLinesVisible(true);
        
        _tableViewer = new TableViewer(_table);
        // With hash lookup the viewer maps elements to table items by equals and hashCode, so the
        // row elements need consistent implementations of both.
        _tableViewer.setUseHashlookup(true);
        
        TableContentProvider contentProv = new TableContentProvider(problemList);
        _tableViewer.setContentProvider(contentProv);
        _tableViewer.setLabelProvider(new TableLabelProvider());
        // This Warning is only the input handed to the content provider; that provider decides
        // which rows appear.
        _tableViewer.setInput(new Warning("Root"));
        
        final Composite tempComp = parent;
        tempComp.addControlListener(new ControlAdapter() {
            
            public void controlResized(ControlEvent e) {
                Rectangle area = tempComp.getClientArea();
                Point preferredSize = _table.computeSize(SWT.DEFAULT, SWT.DEFAULT);
                // For a client width of 300 and a border width of 1 this gives 298, leaving 280
                // for the text column when no scrollbar is needed.
                int width = area.width - 2 * _table.getBorderWidth();
                // When the preferred height is greater than the client height, a vertical
                // scrollbar appears and takes width, so the columns are narrowed to avoid a
                // horizontal scrollbar.
                if (preferredSize.y > area.height) { // Subtract the scrollbar
                                                     // width from total
                                                     // column width
                    Point vBarSize = _table.getVerticalBar().getSize();
                    width -= vBarSize.x;
                }
                Point oldSize = _table.getSize();
                // Compares the current table width with the new client width to decide whether the
                // table is shrinking or growing, which sets the order of the two steps.
                if (oldSize.x > area.width) {
                    // table is getting smaller so make the columns
                    // smaller first and then resize the table to
                    // match the client area width
                    iconColumn.setWidth(ICON_COL_WIDTH);
                    descriptionColumn.setWidth(width - iconColumn.getWidth());
                    _table.setSize(area.width, area.height);
                } else {
                    // table is getting bigger so make the table
                    // bigger first and then make the columns wider
                    // to match the client area width
                    _table.setSize(area.width, area.height);
                    iconColumn.setWidth(ICON_COL_WIDTH);
                    // This branch also uses the computed width, e.g.
                    // width 381 gives 381 - 18 = 363.
                    descriptionColumn.setWidth(width - iconColumn.getWidth());
                }
            }
        });
    }
    
    public Table getTable() {
        return _table;
    }
    
    /**
     * refresh() queries the content provider again, so call this after the problem list changes.
     */
    public void update() {
        _tableViewer.refresh();
    }
    
}
