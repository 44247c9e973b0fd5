package com.dravera.ie.swing.gui.generictablemerge.columnheader;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableColumnModel;
import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableHeaderUI;

import javax.swing.JTable;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * <p>
 * JTableHeader extension for the generic table component. Beside changing
 * default column model, it implements different rendering of column headers.
 * </p>
 * 
 * @see PilzGenericTable
 */
public class PilzGenericTableHeader extends JTableHeader
{
    /**
     * This ID is what getUIClassID returns, so the look and feel must map it to a UI delegate
     * class.
     */
    private static final String uiClassID="PilzGenericTableHeaderUI";

    /**
     * The generic table is defined the same way as inside of JTable, to avoid
     * casting most of the time.
     */
    private PilzGenericTable _table;

    /**
     * Default constructor
     */
    public PilzGenericTableHeader()
    {
        super();
        _table=null;
    }

    /**
     * Extended constructor
     * 
     * @param cm
     *            Column model
     */
    public PilzGenericTableHeader(final TableColumnModel cm)
    {
        super(cm);
    }

    @Override
    public TableHeaderUI getUI()
    {
        return(TableHeaderUI)ui;
    }

    @Override
    public String getUIClassID()
    {
        return uiClassID;
    }

    public void setUI(final PilzGenericTableHeaderUI ui)
    {
        // Setting the same UI again is skipped, so no reinstall or repaint happens.
        if(this.ui!=ui)
        {
            super.setUI(ui);
            repaint();
        }
    }

    protected PilzGenericTableHeaderUI createUI()
    {
        return new PilzGenericTableHeaderUI();
    }

    @Override
    public void updateUI()
    {
        // A new PilzGenericTableHeaderUI is always created here, regardless of the installed look
        // and feel defaults.
        setUI(createUI());
        resizeAndRepaint();
        invalidate();
    }

    @Override
    protected TableColumnModel createDefaultColumnModel()
    {
        // Headers built without a column model get the generic table's own model type.
        return new PilzGenericTableColumnModel();
    }

    @Override
    protected TableCellRenderer createDefaultRenderer()
    {
        return new DefaultTableCellRenderer();
    }

    @Override
    public TableCellRenderer getDefaultRenderer()
    {
        return super.getDefaultRenderer();
    }

    @Override
    public void setDefaultRenderer(final TableCellRenderer defaultRenderer)
    {
        super.setDefaultRenderer(defaultRenderer);
    }

    @Override
    public JTable getTable()
    {
        return _table;
    }

    @Override
    public void setTable(final JTable table)
    {
        // The cast makes any table that is not a PilzGenericTable fail here with a
        // ClassCastException.
        _table=(PilzGenericTable)table;
    }
}
