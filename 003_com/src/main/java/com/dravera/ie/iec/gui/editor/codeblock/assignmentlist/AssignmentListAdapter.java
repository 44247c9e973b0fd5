package com.dravera.ie.iec.gui.editor.codeblock.assignmentlist;

import com.dravera.ie.iec.gui.common.PilzTableManager;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGFocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.caret.ICaretListener;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRowList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * This class is used to update the components displaying the assignment list.
 * 
 */
public class AssignmentListAdapter
    implements IPGFocusChangeListener, ICaretListener {
  private CodeBlockManager _codeBlockManager;
  /**
   * One Runnable is reused for every posted update, so repeated requests share a single pending
   * run.
   */
  private Updater _updater = new Updater();
  private IPosition _position = null;
  /**
   * Set when an Updater run is posted and reset at the end of that run; while set, further update
   * calls only record the position.
   */
  private boolean _updateInProgress = false;
  private boolean _isDisposing = false;

  public AssignmentListAdapter(CodeBlockManager manager) {
    _codeBlockManager = manager;
    init();
  }

  private void init() {
    PGFocusManager.instance().addFocusChangeListener(this);
    _codeBlockManager.getCaretController().addCaretListener(this);
  }

  public void dispose() {
    // Set before update(null) so the posted run clears the list instead of rebuilding it.
    _isDisposing = true;
    update(null);
    PGFocusManager.instance().removeFocusChangeListener(this);
    _codeBlockManager.getCaretController().removeCaretListener(this);
  }

  /**
   * @param p
   */
  public void update(IPosition p) {
    // The assignment list will be updated ONLY if the CodeBlockFrame this adapter belongs to is the current active frame
    // in the gui
    if (_codeBlockManager
        .getOwner()
        .isSelected()) {
      // set new position
      if (p != null) {
        // A null position keeps the last known one, so dispose and refocus do not erase it.
        _position = p;
      }
      // Coalesces bursts of caret events: only one Updater is queued at a time and it reads the
      // latest _position when it runs.
      if (!_updateInProgress) {
        _updateInProgress = true;
        SwingUtilities.invokeLater(_updater);
      }
    }

  } // update()

  /* (non-Javadoc)
   * 
   * @see
   * com.dravera.ie.iec.gui.common.pgcomponents.IPGFocusChangeListener#pgFocusChanged
   * (com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent)
   */
  @Override
  public void pgFocusChanged(FocusChangedEvent e) {
    e.getFocusGainedComponent();
    update(_codeBlockManager.getCaretPosition());

  }

  /* (non-Javadoc)
   * 
   * @see com.dravera.ie.iec.gui.editor.codeblock.caret.ICaretListener#handleCaretEvent
   * (com.dravera.ie.iec.gui.middletiermodel.IPosition)
   */
  @Override
  public void handleCaretEvent(IPosition p) {
    update(p);
  }

  private void clearAssignmentList() {
    AssignmentListView.get().clear();
  }

  /**
   * This class encapsulates the steps required to update the assignment list.
   * 
   */
  private class Updater implements Runnable {
    /* (non-Javadoc)
     * 
     * @see java.lang.Runnable#run() */
    @Override
    public void run() {
      // Disposing wins over any pending position; the list is emptied and the table manager told.
      if (_isDisposing) {
        clearAssignmentList();
        // Table manager uses this to clear this table
        PilzTableManager.getInstance()
            .assignmentListCleared();

      } else if (_position != null && !_codeBlockManager.isClosing() && _codeBlockManager.getOwner().isSelected()) {
        // Name the table after the code block frame that is using this list

        String title = _codeBlockManager.getOwner().getTitle();

        // The table name is the frame title wrapped in a fixed prefix and suffix, e.g. title
        // "Main" gives FS_OR_ST_STRING + "Main_Assignment_Table".
        PilzTableManager.getInstance()
            .updateAssignmentListTableName(
                PilzTableManager.FS_OR_ST_STRING + title + "_Assignment_Table");

        ISymbolTableRowList symTabRowList = null;
        IPosition position;
        // If display mode is set to ALL SEGMENTS, then we need to pass the defined
        // constant for indicating
        // the entire segment
        if (AssignmentListView.get()
            .isShowingCurrentSegment()) // CURRENT_SEGMENT
          position = _position;
        else {
          // All segments: composite index -1
          position = new IPosition();
          // Composite index -1 asks the code block for rows of all segments rather than one.
          position.setCompositeIndex((short) -1);
        }
        // Get the symbol table with the current composite index set
        symTabRowList = _codeBlockManager.getCodeBlock()
            .GetSymbolTableForComposite(position);
        // Set it in the view for rendering
        if (symTabRowList != null) {
          {
            List symbolTableRowList = symTabRowList.getSymbolTableRowList();
            // An empty list gets one blank row so the table shows an empty line, not nothing; this
            // adds to the list returned by the code block.
            if (symbolTableRowList.size() == 0) {
              symbolTableRowList.add(new ISymbolTableRow());
            }
            AssignmentListView.get()
                .getAssListModel()
                .setSymbolTableRows(symbolTableRowList);
          }
        } // if
        else {
          // Show blank lists when the symbol table row is null
          List symRowList = new ArrayList();
          symRowList.add(new ISymbolTableRow()); // Show blank row
          AssignmentListView.get()
              .getAssListModel()
              .setSymbolTableRows(symRowList);

        } // else
      } // else if
      // Reset on every path, including when nothing was shown, so later updates can post again.
      _updateInProgress = false;
    }

  }
}
