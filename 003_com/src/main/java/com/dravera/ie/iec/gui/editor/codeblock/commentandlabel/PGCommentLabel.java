/*
 * A focusable label that handles key presses for Tab, Up and Down, each with and without Shift.
 * Plain Up and Down move focus to the previous and next components given to its setters. Tab and
 * the Shift variants go to hooks in the superclass that do nothing there. Any other key, and any
 * event that is not a key press, goes to the superclass. A mouse press clears the editor's
 * selection and then selects this label.
 */
package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class PGCommentLabel extends PGSelectableLabel {

    /**
     * Both are null until the setters are called. While null, the matching arrow key does nothing.
     */
    private IPGComponent prev;
    private IPGComponent next;
    private ICompositeSelectionManager _man;

    public PGCommentLabel(IPGContainer owner, Font f, EditorComposite comp) {
        super(owner, f, comp);
        _man = comp.getSelMan();
    }

    protected ICompositeSelectionManager getSelMan() {
        return (_man);
    }

    @Override
    public void doKeyEvent(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            switch (keyCode) {
            case KeyEvent.VK_TAB:
                // The test is equality, so only Shift on its own counts. Shift with Ctrl, for
                // example, is handled as a plain Tab.
                if (e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) {
                    processShiftTabEvent();
                } else {
                    processTabEvent();
                }
                break;
            case KeyEvent.VK_DOWN:
                // Same exact-Shift test as for Tab: Shift with another modifier falls through to
                // plain Down.
                if (e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) {
                    processShiftDownArrowEvent();
                } else {
                    processDownArrowEvent();
                }
                break;
            case KeyEvent.VK_UP:
                if (e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) {
                    processShiftUpArrowEvent();
                } else {
                    processUpArrowEvent();
                }
                break;
            default:
                super.doKeyEvent(e);
            }
        } else {
            super.doKeyEvent(e);
        }
    }

    public void setNextFocusComponent(IPGComponent next) {
        this.next = next;
    }

    public void setPrevFocusComponent(IPGComponent prev) {
        this.prev = prev;
    }

    public void processUpArrowEvent() {
        if (prev != null) {
            prev.requestFocus();
        }
    }

    public void processDownArrowEvent() {
        if (next != null) {
            next.requestFocus();
        }
    }

    @Override
    public void doMouseEvent(MouseEvent e) {
        super.doMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            // The previous selection is cleared before this label is selected, so the selection
            // manager ends up holding only this label. A label that cannot take focus ignores the
            // press.
            if (this.isFocusable()) {
                getSelMan().clearSelection();
                setSelected(true);
            }
        }
    }

    /**
     * Clears only this label's selected flag and leaves the selection manager untouched.
     */
    public void deselect() {
        setSelected(false);
    }
}
