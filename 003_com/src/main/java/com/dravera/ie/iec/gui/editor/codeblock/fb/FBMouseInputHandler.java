/*
 * Turns mouse events on an FB editor component and its children into focus and selection changes.
 * mouseAction stops auto-drag and dispatches by event id. A left press picks toggle (Ctrl), path
 * (Shift) or single selection, and redirects focus for connections. A drag turns on compound
 * selection, and a release turns it off and clears the selection rectangle. The auto-scroll
 * listener forwards finished scrolls to the current frame's selection-manager timer, and the popup
 * holds a Negate item.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.LoadStatus;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

class FBMouseInputHandler implements PGMouseEventListener {
     private FBComponent _comp;
     /**
      * Last left-press point, in _comp coordinates.
      */
     private int _lastX, _lastY;
     private JPopupMenu _popup;
     private Action _negateAction;
     private Action _replaceAction;
     private AutoScrollListener _autoListener = new AutoScrollListener();
     private boolean _doDrag = true;
     private boolean _firstTimeDrag = true;
     private static final int SELECTION_RECT_THRESHOLD = 5;

     /**
      * Callback from CodeBlockUtils auto-scrolling that passes the start and end points and the
      * scroll deltas on, and sets the selection rectangle on _comp.
      */
     private final class AutoScrollListener implements CodeBlockUtils.AutoScrollListener {
          public void finishedScrolling(Point start, Point end, int dx, int dy) {
               CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().startTimer(start, end, dx, dy);
          }

          public void setSelectionRect(Rectangle rect) {
               _comp.setSelectionRect(rect);
          }
     }

     public FBMouseInputHandler(FBComponent comp) {
          _comp = comp;
          init();
     }

     private void init() {
          _popup = new JPopupMenu();
          _negateAction = new NegateAction();
          _negateAction.putValue(Action.NAME, "Negate");
          _negateAction.putValue(Action.SHORT_DESCRIPTION, "Negate selection");

          _replaceAction = new ReplaceAction();
          _replaceAction.putValue(Action.NAME, "Replace");
          _replaceAction.putValue(Action.SHORT_DESCRIPTION, "Replace selection");

          _popup.add(new JMenuItem(_negateAction));
     }

     public void mouseAction(MouseEvent e, IPGComponent comp) {
          // Runs before dispatch, so any event passed here stops an auto-drag in progress.
          CodeBlockUtils.stopAutoDrag();
          switch (e.getID()) {
          case MouseEvent.MOUSE_PRESSED:
               mousePressed(e, comp);
               break;
          case MouseEvent.MOUSE_DRAGGED:
               mouseDragged(e, comp);
               break;
          case MouseEvent.MOUSE_RELEASED:
               mouseReleased(e, comp);
          default:
               ;
          }
     }

     public void mouseEntered(MouseEvent e, IPGComponent comp) {

     }

     public void mouseExited(MouseEvent e, IPGComponent comp) {

     }

     private void mousePressed(MouseEvent e, IPGComponent comp) {
          // Only the left and right buttons are handled, and a right press does nothing.
          if (e.getButton() == MouseEvent.BUTTON1) {
               mousePressedLeft(e, comp);
          } else if (e.getButton() == MouseEvent.BUTTON3) {
               mousePressedRight(e, comp);
          }
     }

     private void mousePressedRight(MouseEvent e, IPGComponent comp) {

     }

     private void mousePressedLeft(MouseEvent e, IPGComponent comp) {
          // Extended modifiers are used. When both keys are held, Ctrl takes precedence over
          // Shift.
          boolean ctrlDown = ((e.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) == MouseEvent.CTRL_DOWN_MASK);
          boolean shiftDown = ((e.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) == MouseEvent.SHIFT_DOWN_MASK);
          if (comp instanceof PGTextArea) {
               // PGTextAreas may contain a selection => dragging should not be possible
               _doDrag = false;
          } else {
               _doDrag = true;
          }

          // Converted to _comp coordinates via translate before being stored.
          Point pp = translate(e.getPoint(), comp);
          _lastX = pp.x;
          _lastY = pp.y;
          // A press on the background clears the selection only when focus is managed and the
          // focus owner lies outside _comp. Otherwise the selection is left as it is.
          if (comp == _comp) {
               if (PGFocusManager.instance().isManagingFocus() && !CodeBlockUtils.isDescendingFrom(PGFocusManager.instance().getFocusOwner(), _comp)) {
                    _comp.requestFocus();
                    _comp.getSelMan().clearSelection();
               }
          } else {
               // only allow selection of a IPGComponent if the mouse was pressed on the real graphics of a FBBlock
               boolean selPress = false;
               if (comp instanceof IFBGraphicsComponent) {
                    Rectangle2D rect = ((IFBGraphicsComponent) comp).getUpdatedFBRectangle();
                    // The event point is in the clicked component's own coordinates. A press on
                    // the component outside its FB rectangle selects nothing and is not consumed.
                    if (rect != null && CodeBlockUtils.isPointInRect(e.getX(), e.getY(), rect)) {
                         selPress = true;
                    }
               } else {
                    // all other components can be selected anywhere
                    selPress = true;
               }
               if (selPress) {
                    if (ctrlDown) {
                         ((FBSelectionManager) _comp.getSelMan()).toggleSelected(comp);
                    } else if (shiftDown) {
                         // Runs before requestFocus below, so the path ends at the component that
                         // had focus before this press.
                         mouseContiguousSelection(comp);
                    } else {
                         ((FBSelectionManager) _comp.getSelMan()).setSelection(comp);
                    }
                    // for a clicked connection the focus goes to its input slot,
                    // unless the connection starts at an input block
                    if (comp instanceof FBBlockConnection) {
                         FBBlockConnection fbbc = (FBBlockConnection) comp;
                         IPGComponent p_comp = fbbc.getInputSlot();
                         if (!FBBlockUtils.isInputBlock(fbbc.getOutputSlot().getBlock()) && p_comp != null) {
                              comp = p_comp;
                         }
                    }
                    // Focus goes to the clicked component, or to the input slot substituted above,
                    // after the selection has changed.
                    comp.requestFocus();

                    // if a label is selected, the first output slot takes over its selection state
                    if (comp instanceof LoadStatus) {
                         FBSlot slot = (FBSlot) ((LoadStatus) comp).getModel().getSlot((byte) 1, 0);
                         if (slot != null) {
                              slot.setSelected(comp.isSelected());
                         }
                    }

                    // Consumed only when the press changed the selection.
                    e.consume();
               }
          }
     }

     /**
      * Dragging only sets the compound-selection flag, which stays set until release.
      */
     private void mouseDragged(MouseEvent e, IPGComponent comp) {
          ((FBSelectionManager) _comp.getSelMan()).setCompoundSelection(true);
     }

     private void mouseContiguousSelection(IPGComponent comp) {
          _comp.getSelMan().clearSelection();
          FBSelectionUtils.selectPath(comp, PGFocusManager.instance().getFocusOwner());
     }

     private void mouseReleased(MouseEvent e, IPGComponent comp) {
          // The selection rectangle is cleared only when the release is reported on _comp itself.
          if (comp == _comp) {
               _comp.setSelectionRect(null);
          }
          ((FBSelectionManager) _comp.getSelMan()).setCompoundSelection(false);
          _firstTimeDrag = true;
     }

     /**
      * Adds each ancestor's offset until _comp is reached, working on a clone so the event's point
      * is untouched. For example, (5,5) in a child at (10,20) of a container at (100,0) inside
      * _comp becomes (115,25). For a component outside _comp, the offsets of all its ancestors are
      * summed.
      */
     private Point translate(Point translateP, IPGComponent comp) {
          Point curr;
          curr = (Point) translateP.clone();
          while (comp != _comp && comp != null) {
               curr.translate(comp.getX(), comp.getY());
               comp = comp.getParent();
          }
          return curr;
     }

     /**
      * Needs an Integer stored under "ID". The assert checks it only with assertions enabled, and
      * a missing value otherwise throws at the cast or at intValue.
      */
     private final class NegateAction extends AbstractAction {
          public void actionPerformed(ActionEvent e) {
               Object value = getValue("ID");
               assert value != null && value instanceof Integer;

               _comp.getOperationActionHandler().negate(((Integer) value).intValue());
          }
     }

     /**
      * Shows a message dialog whose parent is _comp's real owner.
      */
     private final class ReplaceAction extends AbstractAction {
          public void actionPerformed(ActionEvent e) {
               JOptionPane.showMessageDialog(_comp.getRealOwner(),
                       "Replace selected");
          }
     }
}
