package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableUI;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

/**
 * TableUI for the DiagnosticItem tables
 */


public class ItemTableUI extends PilzGenericTableUI {


  @Override
  protected MouseInputListener createMouseInputListener() {
    // Replaces the default handler so that a single click does not stop the cell editor.
    return new ItemMouseInputHandler();
  }


  /**
   * Adapted MouseInputHandler. Don't stop CellEditor by single click (if the
   * table was selected previously).
   * 
   */
  class ItemMouseInputHandler extends MouseInputHandler {

    /**
     * The component inside the editor that receives mouse events reposted from the table. It is
     * cleared on release.
     */
    private Component dispatchComponent;

    /**
     * True when the press has already updated focus and selection. The release then only finishes
     * the gesture and does not select again.
     */
    private boolean selectedOnPress;


    @Override
    public void mousePressed(MouseEvent e) {

      // A press consumed elsewhere is skipped. Because the flag is cleared, the release falls back
      // to adjustFocusAndSelection.
      if (e.isConsumed()) {
        selectedOnPress = false;
        return;
      }

      Object source = e.getSource();
      if (source instanceof PilzGenericTable) {
        PilzGenericTable table = (PilzGenericTable)source;
        if (table.getSelectionMode() != 3) {
          table.setSelectionMode(3);
        }
      }

      // Left and right presses both select the cell under the pointer. A right press then also
      // opens the main popup at the pointer.
      if (SwingUtilities.isLeftMouseButton(e)) {
        selectedOnPress = true;
        adjustFocusAndSelection(e);
      }

      if (SwingUtilities.isRightMouseButton(e)) {

        selectedOnPress = true;
        adjustFocusAndSelection(e);

        if (source instanceof PilzGenericTable) {
          PilzGenericTable table = (PilzGenericTable)source;
          if (table.getMainPopupMenu() != null) {
            table.getMainPopupMenu().show((Component)e.getSource(), e.getX(), e.getY());
          }
        }
      }
    }


    //
    // Private Methods
    //

    /**
     * Finds the <code>Component</code> that should receive events
     * interpreted from the passed in <code>MouseEvent</code>. The
     * component will be the <code>Component</code> returned from
     * <code>JTable.getEditorComponent()</code> and is messaged from the
     * <code>JTable's</code> cell editor <code>shouldSelectCell</code> is
     * invoked. The component will also be the component that receives mouse
     * dragged/released events if the cell editor from <code>JTable</code>
     * returns true from <code>isCellEditable</code>.
     * 
     * @param event
     *          Mouse event from which to interpret the destination component to
     *          deliver mouse events to.
     */
    private void setDispatchComponent(MouseEvent event) {
      // Converts the point into editor coordinates and takes the deepest child there, for example
      // a text field inside a panel editor.
      Component editorComponent = table.getEditorComponent();
      Point p = event.getPoint();
      Point p2 = SwingUtilities.convertPoint(table, p, editorComponent);
      dispatchComponent = SwingUtilities.getDeepestComponentAt(editorComponent, p2.x, p2.y);
    }


    /**
     * Returns true if the event was dispatched to a <code>Component</code>,
     * false if no dispatch occurred.
     * 
     * @param event
     *          Mouse event to dispatch
     */
    private boolean repostEvent(MouseEvent event) {
      // Nothing is reposted when no target was found or editing has already stopped.
      if (dispatchComponent == null || !table.isEditing()) {
        return false;
      }
      MouseEvent e = SwingUtilities.convertMouseEvent(table, event, dispatchComponent);
      dispatchComponent.dispatchEvent(e);
      return true;
    }


    /**
     * Row and column selection models are switched together so listeners see one adjusting change.
     * That change ends on release.
     */
    private void setValueIsAdjusting(boolean isAdjusting) {
      table.getSelectionModel().setValueIsAdjusting(isAdjusting);
      table.getColumnModel().getSelectionModel().setValueIsAdjusting(isAdjusting);
    }


    private boolean shouldIgnore(MouseEvent e) {

      JTable table = ItemTableUI.this.table;
      Point p = e.getPoint();
      int row = ItemTableUI.this.table.rowAtPoint(p);
      int column = ItemTableUI.this.table.columnAtPoint(p);

      // A right click on an already selected cell is ignored, so the existing selection stays for
      // the popup.
      if (SwingUtilities.isRightMouseButton(e) && table.isCellSelected(row, column)) {
        return true;

      }
      else {
        return e.isConsumed() || !ItemTableUI.this.table.isEnabled();
      }
    }


    void adjustFocusAndSelection(MouseEvent event) {
      // This method is called from press and release.
      if (shouldIgnore(event)) {
        return;
      }

      Point p = event.getPoint();
      int row = table.rowAtPoint(p);
      int column = table.columnAtPoint(p);

      // A value of -1 means the point lies outside every row or column.
      if (column == -1 || row == -1) {
        return;
      }

      // When editing starts, the same event is forwarded into the editor so the click acts inside
      // it. Otherwise focus goes to the table.
      if (table.editCellAt(row, column, event)) {
        setDispatchComponent(event);
        repostEvent(event);
      }
      else if (table.isRequestFocusEnabled()) {
        table.requestFocusInWindow();
      }

      CellEditor editor = table.getCellEditor();
      // The selection changes only if there is no editor or the editor allows it. Adjusting is
      // true only for a press, so a release ends it. Ctrl toggles and Shift extends.
      if (editor == null || editor.shouldSelectCell(event)) {
        setValueIsAdjusting(event.getID() == MouseEvent.MOUSE_PRESSED);
        table.changeSelection(row, column, event.isControlDown(), event.isShiftDown());
      }
    }


    @Override
    public void mouseReleased(MouseEvent e) {
      // After a handled press, the release only forwards to the editor and ends adjusting. This
      // leaves the editor running and the selection unchanged.
      if (selectedOnPress) {
        if (shouldIgnore(e)) {
          setValueIsAdjusting(false);
          return;
        }
        repostEvent(e);
        dispatchComponent = null;
        setValueIsAdjusting(false);
      }
      else {
        adjustFocusAndSelection(e);
      }
    }
  }

}
