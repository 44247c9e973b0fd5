/*
 * Wraps a DataBlockTable, built on a DataBlockModel of the given data block, in a panel whose
 * scroll pane has a white background. The first constructor makes a table that is editable unless
 * the data block reports read-only. That table is registered with PilzTableManager, set up, and
 * shown in its own scroll pane. The second constructor forces a read-only, non-editable table in a
 * plain JScrollPane, without registration or setupTable. Both constructors handle a failed build
 * the same way: a safety failure triggers SafetyErrorCloser's shutdown, any message is shown in a
 * dialog, and the exception is rethrown. The remaining methods delegate to the table.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.PilzTableManager;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DataBlockEditor extends JPanel implements IDataBlockResources
{

    private DataBlockTable _table;
    
    private static final boolean PERF_VERBOSE = false;

    /**
     * Standard constructor.
     */
    public DataBlockEditor(PGFrame owner, IDataBlock iData) throws DataBlockException
    {
        super();
        super.setLayout(new BorderLayout());
        try
        {
            // Read-only state here comes from the data block itself.
            DataBlockModel dtm = 
                new DataBlockModel(iData, iData.IsReadOnly());
            // The owner frame is handed to the model as its status bar.
            dtm.setStatusBar(owner);
            _table = new DataBlockTable(dtm);
            // Registered under the prefix plus the owner's title before setupTable runs.
            PilzTableManager.getInstance().addTable(_table,PilzTableManager.FS_OR_ST_STRING + owner.getTitle());
            _table.setupTable();

            // Aquire the scroll pane
            JScrollPane theScroller = _table.getScroll();
            theScroller.getViewport().setBackground(Color.WHITE);
            // Add the ScrollPane
            super.add(theScroller, BorderLayout.CENTER);

        }
        catch (DataBlockException e)
        {
            // Shutdown for a safety failure happens before any dialog is shown.
            if (e.isSafetyFailure()) {
                SafetyErrorCloser.instance().shutdown();
            }

            // Without a message no dialog appears, but the exception is still rethrown.
            if (e.getMessage() != null)
            {
                Pilz_JOptionPane.showMessageDialog((JFrame) PGMainFrame.instance(),
                                                   " " + e.getMessage(),
                                                   Application.instance().getDialogTitle(),
                                                   JOptionPane.OK_OPTION);
            }

            // Rethrowing means the caller never gets an editor whose table failed to build.
            throw e;
        }
        
        // The focus listener is attached only after a successful build.
        _table.addFocusListener(new DBFocusAdapter());
    }

    /**
     * Constructor for a read-only, non-editable table.
     */
    public DataBlockEditor(PGFrame owner, IDataBlock iData, boolean isModified)
    throws DataBlockException
    {
        super();
        super.setLayout(new BorderLayout());
        try
        {
            // Read-only is forced here regardless of what the data block reports.
            DataBlockModel dtm = new DataBlockModel(iData, true);
            dtm.setEditable(false);
            dtm.setStatusBar(owner);
            // The caller's isModified flag goes straight to the table.
            _table = new DataBlockTable(dtm, isModified);
            
            // A new scroll pane wraps the table here, instead of the table's own getScroll used
            // above.
            JScrollPane theScroller = new JScrollPane(_table);
            theScroller.getViewport().setBackground(Color.WHITE);
            super.add(theScroller, BorderLayout.CENTER);
        }

        catch (DataBlockException e)
        {
            if (e.isSafetyFailure()) {
                SafetyErrorCloser.instance().shutdown();
            }

            if (e.getMessage() != null)
            {
                Pilz_JOptionPane.showMessageDialog((JFrame) PGMainFrame.instance(),
                                                   " " + e.getMessage(),
                                                   Application.instance().getDialogTitle(),
                                                   JOptionPane.OK_OPTION);
            }

            throw e;
        }
        
        _table.addFocusListener(new DBFocusAdapter());
    }

    /**
     * Simple UI method to highlight a single index.
     */
    public void highlightIndex(int index)
    {
        _table.highlightIndex(index);
    }

    /**
     * Get handle to data block table.
     */
    public DataBlockTable getTableView()
    {
        return _table;
    }

    /**
     * Make table read only.
     */
    public void setReadOnly()
    {
        getTableView().setReadOnly();
    }

    /**
     * Execute action command.
     * 
     * @param command action command
     */
    public void executeAction(String command)
    {
        getTableView().executeAction(command);

    }

    public void initialiseActions()
    {
        getTableView().initialiseActions();
    }

    public void startEditing()
    {
        // Selects the cell at row 0, column 1, requests focus for the table, then sets the
        // TEXT_HIGHLIGHTED state to true.
        getTableView().changeSelection(0, 1, false, false);
        getTableView().requestFocusInWindow();
        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
    }

    /**
     * Handler for saving.
     * 
     * @exception DataBlockException Thrown if save to middle tier fails.
     */
    public void save()
    throws DataBlockException
    {
        getTableView().save();
    }

    /**
     * is the gui modified relative to original data
     * @return modified
     */
    public boolean isModified()
    {
        return this.getTableView().isModified();
    }

    /**
     * is the gui modified relative to original data
     * @return modified
     */
    public boolean getModified()
    {
        return this.getTableView().getModified();
    }

    /**
     * Accessor for DataBlocktable.
     * 
     * @return PilzGenericTable view of table
     */
    public PilzGenericTable getDataBlockTable()
    {
        // Each call also sets the table's font to this panel's font and renames the table, so this
        // is not a pure getter.
        PilzGenericTable table = getTableView();
        table.setFont(getFont());
        table.setName("Data Block Table");
        return table;
    }

    /**
     * Enable layout of components in table.
     */
    void setLayoutEnabled(boolean layoutEnabled)
    {
        _table.setLayoutEnabled(layoutEnabled);
    }

    /**
     * FocusAdapter that marks the data block table as the focused window.
     */
    private class DBFocusAdapter extends FocusAdapter
    {
        public void focusGained(FocusEvent fe)
        {
            // Same window code as the parameter window's adapter, so both editors report focus the
            // same way.
            WindowFocusManager.get().setFocusedWindow(1);
        }
    }
}
