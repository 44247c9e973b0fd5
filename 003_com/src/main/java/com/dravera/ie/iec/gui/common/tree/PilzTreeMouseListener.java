package com.dravera.ie.iec.gui.common.tree;

import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.swing.gui.BasePopupMenu;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class PilzTreeMouseListener implements MouseListener {
  protected boolean _toggleNodeSelected = true;
  protected TreePath _lastSelection = null;
  protected boolean _isPopup = false;
  protected int _clickCount = 2;
  protected BasePopupMenu _treeNodePopup;

  public PilzTreeMouseListener() {
  }

  public void resetLastSelection() {
    _lastSelection = null;
  }

  public void mouseClicked(MouseEvent me) {
    int row;
    JTree tree = (JTree) me.getSource();
    TreePath path = tree.getPathForLocation(me.getX(),me.getY());
    // A repeated single click on the same path alternates _toggleNodeSelected; paths are compared
    // by identity.
    if (me.getClickCount() == 1 && !_isPopup) {
      if (_lastSelection != null && _lastSelection == path
          && _toggleNodeSelected == true)
        _toggleNodeSelected = false;
      else _toggleNodeSelected = true;
    } else if (me.getClickCount() % 2 == 0 && !_isPopup &&
            me.getSource() instanceof JTree) {

      row = tree.getRowForLocation(me.getX(), me.getY());
      ((JTree)me.getSource()).setSelectionRow(row);
      if(row != -1) {
            ((PilzTreeNode) path.getLastPathComponent()).execute();
            this._toggleNodeSelected = true;
          }
        }
        _lastSelection = path;

    } // end of mouseClicked (MouseEvent)

    public void mousePressed(MouseEvent me) {
      // assign the value if single click or double click

      JTree tree = (JTree) me.getSource();
      // edit count for expansion of the tree

      if(me.getClickCount() % 2 == 0) {
        // Makes the current even click count the toggle count, so this click does not also expand
        // or collapse the node.
        tree.setToggleClickCount (me.getClickCount());
      }

      this.showPopupMenu(me);
    } // end of mousePressed (MouseEvent)

    /**
     * The popup-trigger state is remembered for the next mouseClicked. Both press and release try
     * the popup, since platforms differ in which one is the trigger.
     */
    public void mouseReleased(MouseEvent me) {
      if (me.isPopupTrigger())
        _isPopup = true;
      else
        _isPopup = false;
        this.showPopupMenu(me);
    } // end of mouseReleased (MouseEvent)

    public void mouseEntered(MouseEvent me) {
    } // end of mouseEntered (MouseEvent)

    public void mouseExited(MouseEvent me) {
    } // end of mouseExited (MouseEvent)

    public void showPopupMenu(MouseEvent me) {
      if (me.getSource() instanceof JTree) {
        // check the selected nodes at the pg tree under the
        // entire block nodes of the program
        if (me.getSource() instanceof PGBrowserTree) {
          ((PGBrowserTree)me.getSource()).checkIfBlockNodeFocused();
        }

        JTree tree = (JTree) me.getSource();
        int row = tree.getRowForLocation(me.getX(),me.getY());
        TreePath path = tree.getPathForLocation(me.getX(),me.getY());

        if (row != -1 && me.isPopupTrigger()) {

          // On a PGBrowserTree with no selection, the row under the mouse is selected before its
          // menu opens.
          if (me.getSource() instanceof PGBrowserTree &&
              ((PGBrowserTree) me.getSource()).getSelectionModel().getSelectionPaths() == null){
            // if no node is present as selected,
            // on a popupevent the node is then selected
            tree.setSelectionRow(row);
          }

          PilzTreeNode node = (PilzTreeNode) path.getLastPathComponent();

          if (me.getSource() instanceof PGBrowserTree) {
            ((PGBrowserTree)me.getSource()).updatePopupMenuStates();
          }
          node.showPopupMenu(me);
          _toggleNodeSelected = true;
          _lastSelection = path;
        } // end of if
      } // end of if
    }
}
