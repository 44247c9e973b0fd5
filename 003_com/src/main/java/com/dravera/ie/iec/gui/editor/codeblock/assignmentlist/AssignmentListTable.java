/*
 * Shows the assignment list as a read-only table and lets the user choose between the current
 * segment and all segments through a right-click popup menu. Choosing a menu item sets a flag,
 * ticks the matching item and asks the current code block frame's AssignmentListAdapter to rebuild
 * the list at the caret position. The adapter's updater later reads the flag through
 * AssignmentListView.isShowingCurrentSegment. A focus listener marks this view as the focused
 * window and routes key events to the output window while the table holds focus.
 */
package com.dravera.ie.iec.gui.editor.codeblock.assignmentlist;

import com.dravera.ie.iec.gui.common.TableUtility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItem;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;

import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 *  This class displays the table for assignment list
 */
public class AssignmentListTable extends JTable {
  /**
   * Helper bound to this table; setupCellEditorsAndRenderers uses it to install each column's
   * editor or renderer, so it must exist before that call.
   */
  private TableUtility tableUtil;
  private JPopupMenu popupMenu = new JPopupMenu();
  AssignmentListPopupActionManager _popupMenuActionManager = null;
  /**
   * When true, the updater asks the code block for the symbol table of the caret's composite; when
   * false it queries composite index -1, meaning all segments.
   */
  private boolean _showCurrentSegment = true;
  /**
   * These two check items act as a pair: every branch that sets one also clears the other, so
   * exactly one is ticked and it matches _showCurrentSegment.
   */
  private Pilz_JCheckBoxMenuItem _allSegmentsMenuItem =
      new Pilz_JCheckBoxMenuItem(
          ResUtils.getResString("ASSIGNMENT_LIST_ALL_SEGMENTS"),
          "",
          "");
  private Pilz_JCheckBoxMenuItem _currentSegmentsMenuItem =
      new Pilz_JCheckBoxMenuItem(
          ResUtils.getResString("ASSIGNMENT_LIST_CURRENT_SEGMENTS"),
          "",
          "");

  public synchronized boolean isShowCurrentSegment() {
    return _showCurrentSegment;
  }

  
  /**
   * The model goes to the JTable constructor first, so the columns exist before the editors and
   * renderers are set up on them by column index.
   */
  AssignmentListTable(AssignmentListModel model) {
    super(model);
    tableUtil = new TableUtility(this);
    setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());
    setupCellEditorsAndRenderers();
    addFocusListener(new AssignmentListTableFocusAdapter());
    // Row and column selection are both off, so the table only displays the list.
    setRowSelectionAllowed(false);
    setColumnSelectionAllowed(false);
    getTableHeader().setReorderingAllowed(false);
    _popupMenuActionManager = new AssignmentListPopupActionManager();
    _allSegmentsMenuItem.addActionListener(_popupMenuActionManager);
    _currentSegmentsMenuItem.addActionListener(_popupMenuActionManager);
    popupMenu.add(_allSegmentsMenuItem);
    popupMenu.add(_currentSegmentsMenuItem);
    // The starting tick states match the flag's default of true, which shows the current segment.
    _allSegmentsMenuItem.setState(false);
    _currentSegmentsMenuItem.setState(true);
    addMouseListener(new AssignmentListViewMouseListener());
  }

  /**
	 * This setups the table up its cell editors and cell renderers */
  public void setupCellEditorsAndRenderers() {
    ColumnDefinition colDefAddress =
        new ColumnDefinition(
            ResUtils.getResString("COLUMN_TITLE_ADDRESS"),
            20);
    ColumnDefinition colDefSymbol =
        new ColumnDefinition(
            ResUtils.getResString("COLUMN_TITLE_SYMBOL"),
            25);
    // The comment column is given a multi-line renderer, unlike the single-line string editors on
    // the address and symbol columns.
    ColumnDefinition colDefComment =
        new ColumnDefinition(
            ResUtils.getResString("COLUMN_TITLE_COMMENT"),
            35);
    // All the columns are of type STRING
    tableUtil.setupStringEditor(colDefAddress, null, null, true, AssignmentListConstants.COLUMN_ADDRESS);
    tableUtil.setupStringEditor(colDefSymbol, null, null, true, AssignmentListConstants.COLUMN_SYMBOL);
    tableUtil.setupMultiLineRenderer(colDefComment, AssignmentListConstants.COLUMN_COMMENT);
  }

  /**
   * This class defines the ActionListener for the popup menu
   */
  public final class AssignmentListPopupActionManager implements ActionListener {

    /* (non-Javadoc)
     * 
     * @seejava.awt.event.ActionListener#actionPerformed(java.awt.event.
     * ActionEvent) */
    @Override
    public void actionPerformed(ActionEvent e) {
      // The action command is compared with the same resource strings used for the item labels. If
      // neither matches, the flag stays as it was, but the update below still runs. The adapter
      // only rebuilds the list while its frame is the selected one.
      if (e
          .getActionCommand()
          .equals(ResUtils.getResString("ASSIGNMENT_LIST_ALL_SEGMENTS"))) {
        // An example: picking "all segments" makes the next updater run build a position with
        // composite index -1 instead of using the caret position.
        _showCurrentSegment = false;
        _allSegmentsMenuItem.setState(true);
        _currentSegmentsMenuItem.setState(false);
      } else if (
          e
              .getActionCommand()
              .equals(
                  ResUtils.getResString("ASSIGNMENT_LIST_CURRENT_SEGMENTS"))) {
        _showCurrentSegment = true;
        _allSegmentsMenuItem.setState(false);
        _currentSegmentsMenuItem.setState(true);
      }
      // Get the gui to recompute the assignment list
      CodeBlockUtils
          .getCurrentCodeBlockFrame()
          .getCodeManager()
          .getAssignmentListAdapter()
          .update(
              CodeBlockUtils
                  .getCurrentCodeBlockFrame()
                  .getCodeManager()
                  .getCaretPosition());
    }

  }

  /**
   * This class defines the MouseListener that shows the popup menu
   */
  private class AssignmentListViewMouseListener extends MouseAdapter {

    /* (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent) */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /* (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent) */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /* (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent) */
    @Override
    public void mouseExited(MouseEvent e) {
    }

    /* (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent) */
    @Override
    public void mousePressed(MouseEvent e) {
    }

    /* (non-Javadoc)
     * 
     * @see
     * java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent) */
    @Override
    public void mouseReleased(MouseEvent e) {
      // The menu opens at the release point only when this release is reported as the popup
      // trigger.
      if (e.isPopupTrigger()) {
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
      }
    }

  }

  
  
  /**
   * This class is used to set the focus to the AssignmentListView
   */
  private class AssignmentListTableFocusAdapter extends FocusAdapter {

    /* (non-Javadoc)
     * 
     * @see
     * java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent) */
    @Override
    public void focusGained(FocusEvent e) {
      // 2 identifies the assignment list view
      WindowFocusManager.get().setFocusedWindow(2);

      KeyboardFocusManager kfm =
          DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager();
      PGMainFrame pgMainFrame = (PGMainFrame) PGMainFrame.instance();

      // Each focus gain registers the output window as a key event dispatcher. The matching
      // removal in focusLost keeps it from being registered more than once.
      kfm.addKeyEventDispatcher(PGMainFrame.getOutputWindow());

    }

    /* (non-Javadoc)
     * 
     * @see
     * java.awt.event.FocusAdapter#focusLost(java.awt.event.FocusEvent) */
    @Override
    public void focusLost(FocusEvent e) {
      // A temporary focus loss, such as to a popup or another window, keeps the selection. Only a
      // permanent loss clears it.
      if (!e.isTemporary()) {
        clearSelection();
      }
      KeyboardFocusManager kfm =
          DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager();
      PGMainFrame pgMainFrame = (PGMainFrame) PGMainFrame.instance();

      // This undoes the registration made in focusGained, so keys stop going to the output window
      // once the table loses focus.
      kfm.removeKeyEventDispatcher(PGMainFrame.getOutputWindow());

    }

  }

}
