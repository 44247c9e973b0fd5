/*
 * Builds a two-column table inside a JFace TableViewer that shows rows from a ProblemList through
 * TableContentProvider and TableLabelProvider. A resize listener on the parent keeps the table
 * filling the client area, with an icon column of fixed width and a description column that takes
 * the rest; update refreshes the rows after the list changes.
 */
package com.dravera.ie.swt.gui.framework.standard.output;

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

    /*The SWT Table */
    private Table _table;

    /*the table viewer */
    private TableViewer _tableViewer;

    /**The fixed width of the column used for the icons */
    final private  int ICON_COL_WIDTH = 18;

    public OutputTable(Composite parent, ProblemList problemList) {

         createTable(parent, problemList);
    }

    /** create the table and assign the needed listeners and data */
    private void createTable(Composite composite, final ProblemList problemList) {

        // The field assignments repeat what the constructor arguments already set.
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.FILL;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        _table = new Table(composite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
        _table.setLayoutData(data);
        final TableColumn iconColumn = new TableColumn(_table, SWT.CENTER);
        iconColumn.setResizable(false);
        final TableColumn descriptionColumn = new TableColumn(_table, SWT.LEFT);
        descriptionColumn.setText("Description");
        _table.setHeaderVisible(true);
        _table.setLinesVisible(true);
        _tableViewer = new TableViewer(_table);
        // Hash lookup finds table items by element quickly, and so depends on the elements' equals
        // and hashCode.
        _tableViewer.setUseHashlookup(true);
        TableContentProvider contentProvider = new TableContentProvider(problemList);
        _tableViewer.setContentProvider(contentProvider);
        _tableViewer.setLabelProvider(new TableLabelProvider());
        // Setting the input makes the viewer ask the content provider for the first set of rows.
        _tableViewer.setInput(new Warning("Root"));
        _tableViewer.setCellModifier(new TableCellModifier());

        final Composite tempComp = composite;
        tempComp.addControlListener(new ControlAdapter () {
        	public void controlResized (ControlEvent e) {
        		Rectangle area = tempComp.getClientArea ();
        		Point preferredSize = _table.computeSize (SWT.DEFAULT, SWT.DEFAULT);
        		// Example: a client area 400 wide, a border of 1, and a preferred height above the
        		// area height with a 17 px scroll bar give 400 - 2 - 17 = 381, and the description
        		// gets 381 - 18 = 363.
        		int width = area.width - 2 * _table.getBorderWidth ();
                if (preferredSize.y > area.height) {
                    Point vBarSize = _table.getVerticalBar ().getSize ();
                    width -= vBarSize.x;
                }
                Point oldSize = _table.getSize ();
                if (oldSize.x > area.width) {
					 /* table is getting smaller so make the columns
					  * smaller first and then the table */
                    iconColumn.setWidth (ICON_COL_WIDTH);
                	descriptionColumn.setWidth(width-iconColumn.getWidth());
                    _table.setSize (area.width, area.height);
                }
                else {
					/* table is getting bigger so make the table
					 * bigger first and then the columns */
                    _table.setSize (area.width, area.height);
                    iconColumn.setWidth (ICON_COL_WIDTH);
                	// Growing, too, the description gets what remains after the icon column.
                	descriptionColumn.setWidth(width-iconColumn.getWidth());
                }
        	}
        });
    }

    /**
     * Gives callers direct access to the underlying SWT table.
     */
    public Table getTable() {

        return _table;
    }

    /**
     * Re-reads every row from the content provider; call it after the problem list changes.
     */
    public void update() {

        _tableViewer.refresh();
    }
}
