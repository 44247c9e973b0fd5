package com.dravera.ie.iec.gui.editor.codeblock.assignmentlist;

import com.dravera.ie.common.printing.JTableAdapter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.iec.gui.common.PilzTableManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;
import com.dravera.ie.iec.gui.operationresultviews.ITabView;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.TransferHandler;
import javax.swing.table.TableColumnModel;

/**
 * This class handles the displaying of the assignment list in the gui.
 * This is a singleton class
 * 
 */
public class AssignmentListView extends JPanel
    implements ITabView {
  /**
   * Stored from the main frame's output window at construction.
   */
  private PGOutputWin _outWin;

  // singleton
  private static AssignmentListView _instance = null;

  private AssignmentListTable _assListTable;
  private AssignmentListModel _assListModel;
  
  PGApplicationDefaults _appDefault = PGApplicationDefaults.getSoleInstance();

  /**
   * Private constructor; use get(). It registers the table with PilzTableManager, so a second
   * instance would register twice.
   */
  private AssignmentListView() {
    PGMainFrame pgMainFrame = (PGMainFrame) PGMainFrame.instance();
    _outWin = PGMainFrame.getOutputWindow();
    _assListModel = new AssignmentListModel();
    _assListTable = new AssignmentListTable(_assListModel);
    _assListTable.setFont(_appDefault.getDefaultTextFont());
    _assListTable.setForeground(_appDefault.getFontColor());
    _assListTable.setBackground(Color.white);
    setTableAttributes();
        // TableManager uses this list
    PilzTableManager.getInstance().addAssignmentListTable(_assListTable);
  }

  
  /* (non-Javadoc)
   * 
   * @see
   * com.dravera.ie.iec.gui.operationresultviews.ITabView#addMessage(com.dravera.ie
   * .iec.gui.middletiermodel.CodeBlockError, long) */
  @Override
  public void addMessage(CodeBlockError errorMsg, long line) {
  }

  public String getTitle() {
    return ResUtils.getResString("ASSIGNMENT_LIST_VIEW_TITLE");
  }

  /**
	 * @return the instance of this singleton class, create it if it does not exist 
	 */
  public static AssignmentListView get() {
    // Created lazily on first call with no locking, so first access should come from one thread,
    // such as the Swing event thread.
    if (null == _instance) {
      _instance = new AssignmentListView();
    }
    return _instance;

  } // get

  /* (non-Javadoc)
   * 
   * @see
   * com.dravera.ie.iec.gui.operationresultviews.ITabView#executeAction(java.lang
   * .String) */
  @Override
  public void executeAction(String action) {
    // Only the "COPY" action is handled; others are ignored.
    if (action.equals("COPY")) {
      _assListTable.getActionMap();
      ActionEvent copyEvent =
          new ActionEvent(_assListTable, 0, null);
      // Runs Swing's standard copy action with the table as the event source, so the table's
      // TransferHandler supplies the copied data.
      TransferHandler.getCopyAction().actionPerformed(copyEvent);
    }
  }

  /**
   * sets the GUI representation of the assignment list
   */
  private void setTableAttributes() {
    // Widths are preferred values only; the comment column at 1000 takes most extra space compared
    // to 200 for the others.
    TableColumnModel tcm = _assListTable.getColumnModel();
        // Set the preferred width of the address column
    tcm.getColumn(AssignmentListConstants.COLUMN_ADDRESS).setPreferredWidth(
        AssignmentListConstants.PREF_WIDTH_ADDRESS);
        // Set the preferred width of the symbol column
    tcm.getColumn(AssignmentListConstants.COLUMN_SYMBOL).setPreferredWidth(
        AssignmentListConstants.PREF_WIDTH_SYMBOL);
        // Set the preferred width of the comment column
    tcm.getColumn(AssignmentListConstants.COLUMN_COMMENT).setPreferredWidth(
        AssignmentListConstants.PREF_WIDTH_COMMENT);

  } // setTableAttributes()

  /* (non-Javadoc)
   * 
   * @see com.dravera.ie.iec.gui.operationresultviews.ITabView#clear() */
  @Override
  public void clear() {
    _assListModel.clear();

  }

  /* (non-Javadoc)
   * 
   * @see com.dravera.ie.iec.gui.operationresultviews.ITabView#getDisplayedComponent
   * () */
  @Override
  public JComponent getDisplayedComponent() {
    return _assListTable;
  }

  /* (non-Javadoc)
   * 
   * @see com.dravera.ie.iec.gui.operationresultviews.ITabView#getLines() */
  @Override
  public Enumeration getLines() {
    // No line enumeration is offered for this view.
    return null;
  }

  /* (non-Javadoc)
   * 
   * @see com.dravera.ie.iec.gui.operationresultviews.ITabView#removeTab() */
  @Override
  public boolean removeTab() {
    PGMainFrame pgMainFrame = (PGMainFrame) PGMainFrame.instance();
    return PGMainFrame.getOutputWindow().removeTab(this);

  }

  @Override
  public Vector getPrintAdapters() {
    Vector v = new Vector();
    // Table name and page name both use the localized title so printed output is labelled like the
    // tab.
    _assListTable.setName(getTitle());
    JTableAdapter adapter =
        new JTableAdapter(_assListTable, PGPrintManager.getInstance());
    adapter.setPageName(getTitle());
    v.add(adapter);
    return v;
  }



/* (non-Javadoc)
 * 
 * @see com.dravera.ie.iec.gui.operationresultviews.ITabView#addMessage(java.lang
 * .String, long) */
@Override
public void addMessage(String errorMsg, long line) {
	}

  public AssignmentListModel getAssListModel() {
    return _assListModel;
  }
 
  /**
   * @return true if the assignment list is currently showing only the current segment
   */
  public boolean isShowingCurrentSegment() {
    // Reads the popup choice held in the table; the adapter checks it on every rebuild.
    return  _assListTable.isShowCurrentSegment();
  }
}
