/*
 * Builds an SWT panel: a white composite holding a header label above a full-row-selection table
 * wrapped in a JFace TableViewer, whose column headers, header text and cell labels all come from
 * the controller's handler. Column widths are read from the user's Preferences node for this
 * class's package, with a floor of 50 pixels. setData hands a CrossReferenceList to the viewer and
 * then packs the columns to fit. The popup "select" menu item and a double-click both go through
 * selectBlock, which passes the first selected CrossReferenceItem to the controller.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.ui;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceLabelProvider;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceTableContentProvider;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.ICrossReferenceNode;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.prefs.Preferences;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A CrossReferenceTable is
 * a <code>TableViewer</code> that shows information regarding
 * a specific element.
 */
public class CrossReferenceTable implements ICrossReferenceComposite
{
    /**
     * Set only by createTableColumn, so each stays null unless the handler's column count reaches
     * its position.
     */
    TableColumn _typeColumn;
    TableColumn _equipIDColumn;
    TableColumn _pageColumn;
    TableColumn _fourthColumn;
    TableColumn _fifthColumn;
    TableColumn _sixthColumn;

    private final Composite _composite;

    /**
     * Preference key and fallback width for the column at zero-based position 0; createColumn
     * picks the key pair by position.
     */
    public static final String TYPE_WIDTH_KEY = "type_width_key";
    public static final int TYPE_WIDTH_DEFAULT = 150;

    public static final String EQUIP_ID_WIDTH_KEY = "equipID_width_key";
    public static final int EQUIP_ID_WIDTH_DEFAULT = 150;

    public static final String PAGE_WIDTH_KEY = "page_width_key";
    public static final int PAGE_WIDTH_DEFAULT = 150;

    private final TableViewer _tableViewer;

    private final ICrossReferenceController _controller;

    /**
     * Creates a CrossReferenceTable
     * @param parent parent widget
     * @param style the style
     * @param controller the information controller
     */
    public CrossReferenceTable
    (Composite parent, int style, ICrossReferenceController controller)
    {
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginWidth = 0;
        layout.horizontalSpacing = 0;

        _controller = controller;

        _composite = new Composite(parent, style);
        _composite.setBackground(ColorFactory.WHITE());

        _composite.setLayout(layout);

        Label elementName = new Label(_composite, SWT.NONE);
        elementName.setBackground(ColorFactory.WHITE());
        elementName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // The header label text is set only when the controller has an ID; otherwise the label is
        // left blank.
        Object id = _controller.getID();
        if (id != null)
            elementName.setText(_controller.getHandler().getTableHeaderText(id));

        // FULL_SELECTION makes a click anywhere in a row select the whole row, which is what
        // selectBlock reads.
        final Table table = new Table(_composite, SWT.FULL_SELECTION);
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        GridData data = new GridData(GridData.FILL_BOTH);

        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        table.setLayoutData(data);

        // Add a pop-up menu item that selects the chosen table item
        Menu popup = new Menu(table);
        MenuItem item = new MenuItem(popup, SWT.NONE);
        item.setText(MPNOZResourceManager.instance().getResourceString("ConnectionTable_Select"));
        item.addSelectionListener(new SelectionListener()
        {
            public void widgetDefaultSelected(SelectionEvent selectionEvent)
            {
                selectBlock();
            }

            public void widgetSelected(SelectionEvent selectionEvent)
            {
                selectBlock();
            }
        });
        table.setMenu(popup);
        table.addMenuDetectListener(new MenuDetectListener()
        {
            /**
             * Suppresses the menu when the table is empty
             */
            public void menuDetected(MenuDetectEvent event)
            {
                if (table.getItemCount() == 0)
                {
                    // Clearing doit cancels the menu, so "select" is never offered with nothing to
                    // act on.
                    event.doit = false;
                }
            }
        });

        _tableViewer = new TableViewer(table);

        _tableViewer.setContentProvider( new CrossReferenceTableContentProvider());
        _tableViewer.setLabelProvider( new CrossReferenceLabelProvider(_controller.getHandler()));
        // Tags the underlying Table with a fixed string under the key "name".
        _tableViewer.getTable().setData("name", "CROSS_REFERENCE_TABLE_VIEW");

        // A single resize listener instance, bound to this table, is attached to every column
        // created below.
        ResizeControlListener l = new ResizeControlListener(this);

        final int maxColumns = _controller.getHandler().numOfColumns();

        // The handler numbers columns from 1; a count above 3 still asks for header text, but the
        // switch creates no column for those numbers.
        for (int i = 1; i <= maxColumns; i++)
            createTableColumn(i, _controller.getHandler().getTableColumnText(i), table, l);

        table.addMouseListener(new DoubleClickListener(this));
    }

    private void createTableColumn(int index, String text, Table t, ResizeControlListener l)
    {
        // Maps the handler's 1-based number to a 0-based insert position and stores the column in
        // its field, so setData can pack it later.
        switch (index)
        {
            case 1:
                _typeColumn = createColumn(t, text, 0);
                _typeColumn.addControlListener(l);
                break;
            case 2:
                _equipIDColumn = createColumn(t, text, 1);
                _equipIDColumn.addControlListener(l);
                break;
            case 3:
                _pageColumn = createColumn(t, text, 2);
                _pageColumn.addControlListener(l);
                break;
        }
    }

    private TableColumn createColumn(Table table, String text, int index)
    {
        TableColumn column = new TableColumn(table, SWT.LEFT, index);
        column.setText(text);

        // The node is looked up by the runtime class's package, so all tables of this class share
        // the same stored widths.
        Preferences prefs = Preferences.userNodeForPackage(this.getClass());

        int defaultWidth;

        // Position 0 maps to the type key and position 2 to the page key; any other position, in
        // practice 1, falls back to the equipment ID key.
        String key = index == 0 ? CrossReferenceTable.TYPE_WIDTH_KEY
            : index == 2 ? CrossReferenceTable.PAGE_WIDTH_KEY : CrossReferenceTable.EQUIP_ID_WIDTH_KEY;
        int keyDefault = index == 0 ? CrossReferenceTable.TYPE_WIDTH_DEFAULT
            : index == 2 ? CrossReferenceTable.PAGE_WIDTH_DEFAULT : CrossReferenceTable.EQUIP_ID_WIDTH_DEFAULT;
        // A stored width below 50 is raised to 50. For example, a saved 30 gives 50, while a
        // missing entry gives the default of 150.
        defaultWidth = Math.max(50, prefs.getInt(key, keyDefault));

        column.setWidth(defaultWidth);

        return column;
    }

    /**
     * Set the data on the table viewer
     * @param list the list of elements
     */
    public void setData(CrossReferenceList list)
    {
        if (_tableViewer != null) {
            // The content provider turns the list into rows; the columns are packed only after
            // this call so they fit the new content.
            _tableViewer.setInput(list);
            // These three calls dereference the first three column fields, so setData expects the
            // handler to report at least three columns.
            _typeColumn.pack();
            _equipIDColumn.pack();
            _pageColumn.pack();

            // Later columns are packed only when all three of them exist; if any is missing, none
            // of them is packed.
            if (_fourthColumn!= null && _fifthColumn != null && _sixthColumn != null) {
                _fourthColumn.pack();
                _fifthColumn.pack();
                _sixthColumn.pack();
            }
        }
    }

    /**
     * Get the composite from the table
     */
    public Composite getComposite()
    {
        return _composite;
    }

    /**
     * Selects a single item.
     */
    final void selectBlock()
    {
        // Only the first element of the selection is used, even if several rows are selected.
        IStructuredSelection selection = (IStructuredSelection)_tableViewer.getSelection();

        if (!selection.isEmpty())
        {
            ICrossReferenceNode node = (ICrossReferenceNode)selection.getFirstElement();
            // Rows that are nodes but not CrossReferenceItem are ignored, and nothing reaches the
            // controller for them.
            if (node != null && node instanceof CrossReferenceItem)
            {
                CrossReferenceItem item = (CrossReferenceItem)node;
                if (_controller != null)
                {
                    _controller.selectItem(item);
                }
            }
        }
    }

    /**
     * Tells callers that this composite shows plain items rather than a tree.
     */
    public DisplayType getDisplayType()
    {
        return DisplayType.DISPLAY_ITEM;
    }

    /**
     * Callers receive null here, since the rows are table items and not tree items.
     */
    public ArrayList<TreeItem> getTreeItemArrayList()
    {
        // No implementation here
        return null;
    }

    /**
     * Selects the block of the double-clicked row.
     */
    static final class DoubleClickListener extends MouseAdapter
    {
        /**
         * Back-reference used to reach selectBlock from the mouse event.
         */
        private final CrossReferenceTable _table;

        DoubleClickListener(CrossReferenceTable table)
        {
            _table = table;
        }

        @Override
        public void mouseDoubleClick(MouseEvent e)
        {
            _table.selectBlock();
        }
    }
}
