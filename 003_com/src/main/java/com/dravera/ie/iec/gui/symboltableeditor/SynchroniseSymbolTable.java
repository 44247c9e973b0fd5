/*
 * Copies symbol table rows that exist only in the other mode's table into the table open for
 * editing, once the user confirms. synchroniseSymbolTable runs the steps in order. It closes any
 * open symbol table frame and reads both tables' rows. It drops every other-mode row that exactly
 * matches a row here, appends the rest, then saves, closes and reloads the edited table and
 * reopens the frame. Progress and each added row are written to the output view. The appended rows
 * stay in _otherModesRows, so removeSynchronisedRows can later delete that many rows from the end
 * of the table.
 */
package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ISymTable;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.iec.gui.operationresultviews.IOutputView;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SynchroniseSymbolTable implements ISynchroniseSymbolTable
{
    /** Message type used for all output view messages of this class. */
    private static final long INFORMATION_MESSAGE = 536870912L;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SynchroniseSymbolTable _soleInstance = null;

    /**
     * Holds the rows read from the other mode's table. After removeDuplicateRows, only rows with
     * no exact match remain, and these are the rows appended. removeSynchronisedRows also uses its
     * size.
     */
    private Vector _otherModesRows;
    private Vector _thisModesRows;
    /**
     * Set by getEachModesTable to the editable table, which receives the appended rows.
     */
    private ISymTable _thisModesTable;
    /**
     * Both the output view and the message map are resolved once, when the single instance is
     * constructed.
     */
    private IOutputView _output = ResultViewFactory.getSoleInstance().getOutputView();
    private IPGModelToViewMessageMap _resource = IPGModelToViewMessageMap.SingleTon.get();

    public static SynchroniseSymbolTable getInstance()
    {
        if (_soleInstance == null)
        {
            _soleInstance = new SynchroniseSymbolTable();
        }
        return _soleInstance;
    }

    private SynchroniseSymbolTable()
    {

    }

    public void synchroniseSymbolTable()
    {
        // Nothing happens unless the user chooses Yes.
        if (continueSynchronisation() == true)
        {
            // New vectors are created for every run, so rows from an earlier run are not mixed in.
            _otherModesRows = new Vector();
            _thisModesRows = new Vector();
            _thisModesTable = null;

            closeTableIfOpen();

            // If the frame is still open after the close request, the whole synchronisation is
            // skipped.
            if (PGSymbolTableFrameView.getFrameView() == null)
            {
                // Starting the wait cursor is queued on the worker thread at low priority.
                // Stopping it, below, runs directly on this thread.
                WorkerThread.getSoleInstance().addCommandWithLowPriority(new ICommand()
                {
                    public void execute()
                    {
                        WaitCursor.get().startTimer((PGMainFrame)PGMainFrame.instance());
                    }
                } );

                getEachModesTable();
                removeInvalidRows();

                // When every other-mode row matched a row here, only a message is written, and the
                // table opens marked as not synchronised.
                if (_otherModesRows.size() < 1)
                {
                    displayEmptySynchronisationMessage();
                    this.showSymbolTable(false);
                }
                else
                {
                    appendOtherModesRows();
                    // The edited table is saved before its edit copy is closed and the table is
                    // reloaded. After that, the frame is reopened marked as synchronised.
                    Application.instance().getOpenedProject().getSymbolTableManager().GetSymbolTableForEditing().Save();
                    Application.instance().getOpenedProject().getSymbolTableManager().CloseEditSymbolTable();
                    Application.instance().getOpenedProject().getSymbolTableManager().ReloadSymbolTable();
                    showSymbolTable(true);
                }
                String resource = PilzResourceManager.instance().getResourceString("SYNCHRONISE_SYMBOL_TABLE_END");
                _output.addMessage(resource, INFORMATION_MESSAGE);

                // Stop the wait cursor.
                WaitCursor.get().stopTimer();
            }
        }
    }

    public void removeSynchronisedRows()
    {
        ISymTable symTable = Application.instance().getOpenedProject().getSymbolTableManager()
                .GetSymbolTableForEditing();
        // Removes one row for each appended row, counting back from the end. With 50 rows and 3
        // appended, it removes indexes 49, 48 and 47.
        long totalRows = symTable.GetTotalRows();
        for (int i = 1; i <= _otherModesRows.size(); i++)
        {
            symTable.RemoveRow(totalRows - i);
        }
        Application.instance().getOpenedProject().getSymbolTableManager().GetSymbolTableForEditing().Save();
        Application.instance().getOpenedProject().getSymbolTableManager().CloseEditSymbolTable();
        Application.instance().getOpenedProject().getSymbolTableManager().ReloadSymbolTable();
    }

    private void closeTableIfOpen()
    {
        PGSymbolTableFrameView soleInstance = PGSymbolTableFrameView.getFrameView();
        if (soleInstance != null)
        {
            soleInstance.doDefaultCloseAction();
        }
    }

    private void getEachModesTable()
    {
        // Reads the other mode's table first and then the editable table. The long row counts are
        // narrowed to int.
        ISymTable symTable = Application.instance().getOpenedProject().getSymbolTableManager().getOtherSymbolTable();

        int length = new Long(symTable.GetTotalRows()).intValue();

        if (length != 0)
        {
            for (int i = 0; i < length; i++)
            {
                _otherModesRows.add(symTable.GetRow(i));
            }
        }

        _thisModesTable = Application.instance().getOpenedProject().getSymbolTableManager().GetSymbolTableForEditing();

        length = new Long(_thisModesTable.GetTotalRows()).intValue();

        if (length != 0)
        {
            for (int i = 0; i < length; i++)
            {
                _thisModesRows.add(_thisModesTable.GetRow(i));
            }
        }

    }

    private void removeInvalidRows()
    {
        removeDuplicateRows();
    }

    private void removeDuplicateRows()
    {
        String msg = PilzResourceManager.instance().getResourceString("SYNCHRONISE_SYMBOL_TABLE_START");
        _output.addMessage(msg, INFORMATION_MESSAGE);

        boolean compared = false;

        for (Iterator iterator = _thisModesRows.iterator(); iterator.hasNext();)
        {
            ISymbolTableRow thisModeRow = (ISymbolTableRow) iterator.next();
            compared = false;

            for (Iterator it = _otherModesRows.iterator(); it.hasNext();)
            {
                ISymbolTableRow otherModeRow = (ISymbolTableRow) it.next();

                // A match needs address, symbol and comment all to be equal under case-sensitive
                // String.equals. A row that differs only in its comment is still appended.
                // Removing through the iterator keeps the inner loop valid and drops every
                // matching other-mode row.
                compared = otherModeRow.getAddress().equals(thisModeRow.getAddress())
                        && otherModeRow.getSymbol().equals(thisModeRow.getSymbol())
                        && otherModeRow.getComment().equals(thisModeRow.getComment());

                if (compared == true)
                {
                    // this row is equal in this mode's symbol table and
                    // the other mode's symbol table - remove it.
                    it.remove();
                }
            }
        }

    }

    private void appendOtherModesRows()
    {
        // Insertion starts two positions past the current row count and moves on by one for each
        // row. With 40 rows, the indexes are 42, 43 and so on.
        int startIndex = new Long(_thisModesTable.GetTotalRows()).intValue() + 2;

        for (Iterator iterator = _otherModesRows.iterator(); iterator.hasNext();)
        {
            ISymbolTableRow row = (ISymbolTableRow) iterator.next();
            _thisModesTable.InsertRow(startIndex++,row);
            addMessageRowAdded(row);
        }
    }

    private void showSymbolTable(boolean synchronised)
    {

        // Show the symbol table.
        PGFrameFactory.getSoleInstance().openSymbolTable();
        PGSymbolTableFrameView view = PGSymbolTableFrameView.getFrameView();
        // The table is marked modified only when rows were appended, so the empty case opens
        // unmodified.
        view.getEditorView().getTableModel().setModified(_otherModesRows.size()>0);
        view.setTableSynchronised(synchronised);

        // Scroll to end of the table to show the synchronised rows.
        PGSymbolTableFrameView.getFrameView().getEditorView().getSymbolTableView().scrollToEnd();
    }

    private void changeMode()
    {
        // Switches the project to the other mode: FS becomes ST, and any other mode becomes FS.
        if (Application.instance().getProject().IsFS())
        {
            Application.instance().getProject().SetSTmode();
        }
        else if (Application.instance().getProject().IsFS() == false)
        {
            Application.instance().getProject().SetFSmode();
        }
    }

    private boolean continueSynchronisation()
    {
        boolean continueRename = false;
        Object[] options =
        { PilzResourceManager.instance().getResourceString("PG_INTER_YES"),
                PilzResourceManager.instance().getResourceString("PG_INTER_NO") };
        // Yes is options[0] and the default. Closing the dialog returns a value other than
        // YES_OPTION, so it counts as No.
        int chosen = Pilz_JOptionPane.showOptionDialog((JFrame) PGMainFrame.instance(), "" +
                PilzResourceManager.instance().getResourceString("PERFORM_SYNCHRONISATION_CHECK"),
                Application.instance().getDialogTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                null, options, options[0]);

        if (chosen == JOptionPane.YES_OPTION)
        {
            continueRename = true;
        }

        return continueRename;
    }

    private void displayEmptySynchronisationMessage()
    {
        String resource = null;
        // The empty-result message depends on the project's current mode.
        if (Application.instance().getProject().IsFS())
        {
            resource = PilzResourceManager.instance().getResourceString("EMPTY_FAILSAFE_SYNCHRONISATION");
        }
        else
        {
            resource = PilzResourceManager.instance().getResourceString("EMPTY_STANDARD_SYNCHRONISATION");
        }
        _output.addMessage(resource, INFORMATION_MESSAGE);
    }

    private void addMessageRowAdded(ISymbolTableRow row)
    {
        String msg;

        // The message depends on which fields are non-empty: both, symbol only, or address only. A
        // row with both fields empty logs nothing.
        if (!row.getSymbol().equals("") && !row.getAddress().equals(""))
        {
            Object args[] =
            { row.getAddress(), row.getSymbol() };
            msg = _resource.getArguementMessage("SYNCHRONISE_ROW_ADDED", args);
            _output.addMessage(msg, INFORMATION_MESSAGE);

        }
        else if (!row.getSymbol().equals(""))
        {
            Object args[] =
            { row.getSymbol() };
            msg = _resource.getArguementMessage("SYNCHRONISE_ROW_ADDED_BLANK_ADDRESS", args);
            _output.addMessage(msg, INFORMATION_MESSAGE);
        }

        else if (!row.getAddress().equals(""))
        {
            Object args[] =
            { row.getAddress() };
            msg = _resource.getArguementMessage("SYNCHRONISE_ROW_ADDED_BLANK_SYMBOL", args);
            _output.addMessage(msg, INFORMATION_MESSAGE);
        }

    }
}
