/*
 * Shows one LD composite from the model as a grid of element components and handles its editing,
 * keyboard navigation, mouse routing and position queries. loadModel is the core: it drops the
 * current children, asks CompositeElementFactory for one component per model element, adds each
 * with logical-grid constraints, and hands the new set to the CompositeSelectionManager. Every
 * edit (and, or, replace, negate, delete) changes the ICompositeLD model first, rebuilds through
 * loadModel, marks the code block modified and then puts focus back. The selection manager is
 * shared state used by key handling, focus queries and edits, so it must exist before the first
 * loadModel.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BPContainer;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.common.DefaultVirtualPrinting;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.IProgramElementsActions;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsFactory;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.NullPainter;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLDList;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Listens to its own focus changes so that focus landing on the container is passed on to one of
 * its elements.
 */
public class LDContainer extends CompositeContainer implements FocusChangeListener {

    /**
     * Shared constraint object that is mutated and reused for every add in loadModel, so its
     * logical X/Y and cell height must be set before each add.
     */
    private CompositeConstraints cons = new CompositeConstraints(0, 0);
    /**
     * Created in the constructor from the model rather than through the no-argument factory
     * method, which returns null here.
     */
    private CompositeSelectionManager _selMan;
    private ICompositeLD _compo;
    /**
     * Key codes held as compile-time constants so that keyPressed can use them as switch labels.
     */
    private static final int left = KeyEvent.VK_LEFT;
    private static final int right = KeyEvent.VK_RIGHT;
    private static final int down = KeyEvent.VK_DOWN;
    private static final int up = KeyEvent.VK_UP;
    private static final int tab = KeyEvent.VK_TAB;
    private static final int del = KeyEvent.VK_DELETE;
    private static final int home = KeyEvent.VK_HOME;
    private static final int end = KeyEvent.VK_END;
    private static final int F2 = KeyEvent.VK_F2;
    private static final int enter = KeyEvent.VK_ENTER;
    /**
     * Set after an element of one of the listed types so that the next element in the list is
     * shown as a NullElement.
     */
    private boolean _ignoreNextTwo = false;
    /**
     * Set while a NullElement is being placed so that the element after it is also shown as a
     * NullElement.
     */
    private boolean _ingoreNext = false;
    private LDComposite _composite;
    private boolean _readOnly = false;
    /**
     * Once one loaded element is reported as stand-alone, this stays true; loadModel only ever
     * sets it and never clears it.
     */
    private boolean _bIsStandAlone = false;

    /**
     * The selection manager is built before loadModel runs because loadModel ends by clearing it
     * and giving it the new elements.
     */
    public LDContainer(ICompositeLD compo, LDComposite composite, int row, DefaultContainer realOwner) {
        super(composite, realOwner);

        _selMan = createSelectionManager(compo);
        _composite = composite;

        loadModel(compo);

        setFocusable(true);

        addFocusChangeListener(this);
    }

    @Override
    public void FocusChanged(FocusChangedEvent event) {
        // Nothing is moved while the printing state is on; otherwise focus goes to the current
        // element or, if there is none, to getFirstElement(0).
        if (!(PilzStateManager.getSoleInstance().getState("IS_PRINTING").getState()) && event.getFocusGainedComponent() == this) {
            if (_selMan.getCurrentElement() != null) {
                _selMan.getCurrentElement().requestFocus();
            } else {
                _selMan.getFirstElement(0).requestFocus();
            }
        }
    }

    /**
     * Rebuilds everything from the given model and selects, exactly as loadModel(compo) does.
     */
    public void refreshData(ICompositeLD compo) {
        loadModel(compo);
    }

    public void loadModel(ICompositeLD compo) {
        loadModel(compo, true);
    }

    /**
     * Replaces every child with fresh components built from the model; doSelect is passed on to
     * the selection manager to decide whether the rebuilt set gets a selection.
     */
    public void loadModel(ICompositeLD compo, boolean doSelect) {
        _compo = compo;

        // The old children are collected before removal so the factory can release them after they
        // leave both containers.
        IPGComponent[] components = getPGComponents();
        CompositeElement[] elements = new CompositeElement[components.length];
        for (int i = 0; i < components.length; i++) {
            elements[i] = (CompositeElement) components[i];
        }

        // Children are removed from this container and from the real owner, which also holds the
        // painted components.
        this.removeAll();
        getRealOwner().removeAll();
        CompositeElementFactory.releaseElements(elements);

        // The layout manager is created once, on the first load, and reused by later loads.
        if (getPGLayoutManager() == null) {
            setPGLayoutManager(new CompositeLayoutManager(getComposite()));
        }
        IElementLDList list = new IElementLDList();
        list = compo.GetElements();
        Object[] ldElements = list.getLDElements().toArray();
        // Both flags are cleared so a null-element run left from the previous load cannot spill
        // into this one.
        _ignoreNextTwo = false;
        _ingoreNext = false;

        // Example trace: an element of type 32 is added normally and sets _ignoreNextTwo; the next
        // element goes down the else branch as a NullElement and sets _ingoreNext; the one after
        // that is also a NullElement and clears it; the fourth is built normally again. The type
        // check at the end of the loop also runs for NullElements.
        for (int i = 0; i < ldElements.length; i++) {
            IElementLD ldElement = (IElementLD) ldElements[i];

            // Logical grid coordinates come from the model element, so the layout places
            // components by model position, not by list order.
            cons.set_logicalX(ldElement.getLogicalX());
            cons.set_logicalY(ldElement.getLogicalY());
            // elements of type 38 are shown as type 26
            if (ldElement.getLDType() == 38) {
                ldElement.setLDType((short) 26);
            }
            // Asked only until it first answers true, with language id 2 and the element's type.
            if (!_bIsStandAlone) {
                _bIsStandAlone = IProgramElementsActions.singleton.getInstance().isStandAloneElementForLanguage((short) 2, ldElement.getLDType());
            }

            if (_ignoreNextTwo == false) {
                if (_ingoreNext == false) {
                    CompositeElement element = CompositeElementFactory.getCompositeElement(
                            ldElement.getLDType(), this, _compo, ldElement, _selMan);
                    // The factory can return null for a type; such an element gets no component
                    // and no grid cell.
                    if (element != null) {
                        // Cell height comes from the built element, while NullElements below
                        // always take a height of 1.
                        cons.setCellHeight(element.getCellHeight());
                        add(element, cons);
                    }
                } else {
                    _ingoreNext = false;
                    cons.setCellHeight(1);
                    NullElement element = new NullElement(new NullPainter(ldElement.getLDType()), this, _compo,
                            ldElement, _selMan);
                    add(element, cons);
                }
            } else {
                _ingoreNext = true;
                _ignoreNextTwo = false;
                cons.setCellHeight(1);
                NullElement element = new NullElement(new NullPainter(ldElement.getLDType()), this, _compo,
                        ldElement, _selMan);
                add(element, cons);
            }

            // the two elements following these types are added as null elements
            if (ldElement.getLDType() == 32
                    || ldElement.getLDType() == 29
                    || ldElement.getLDType() == 30
                    || ldElement.getLDType() == 27
                    || ldElement.getLDType() == 31
                    || ldElement.getLDType() == 28
                    || ldElement.getLDType() == 26) {
                _ignoreNextTwo = true;
            }
        }

        // Layout is redone before the children are read again, so the selection manager receives
        // components that have already been placed.
        revalidate();


        // Re-read because the children now are the components just added, not the released ones.
        components = getPGComponents();
        elements = new CompositeElement[components.length];
        for (int i = 0; i < components.length; i++) {
            elements[i] = (CompositeElement) components[i];
        }

        ((CompositeSelectionManager) getSelMan()).clearSelection();
        ((CompositeSelectionManager) getSelMan()).setNewComponents(elements, doSelect);

        // update the status bar once the current event has been processed
        SwingUtilities.invokeLater(new freeInstructionNotifier());
    }

    @Override
    public JComponent getRealComponent() {
        return null;
    }

    public LDComposite getComposite() {
        return _composite;
    }

    public int getCompositeIndex() {
        return _composite.getIndex();
    }

    /**
     * Each child must be a CompositeElement; the cast throws for any other kind of child.
     */
    public void update() {
        IPGComponent[] components = getPGComponents();
        for (int i = 0; i < components.length; i++) {
            ((CompositeElement) components[i]).update();
        }
    }

    /**
     * Passes the old and new text to every child, and each element decides whether it holds that
     * value.
     */
    public void updateWordElements(String oldValue, String newValue) {
        IPGComponent[] components = getPGComponents();
        for (int i = 0; i < components.length; i++) {
            ((CompositeElement) components[i]).updateWordElement(oldValue, newValue);
        }
    }

    /**
     * Read-only blocks the change before the model is touched. After the rebuild,
     * getBackFocus(true) puts the caret into the current element's address field so the new
     * operand can be typed at once.
     */
    public void andElement(short ldType) {
        if (_readOnly) {
            return;
        }
        _compo.AndElement(ldType);
        loadModel(_compo);
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
        getBackFocus(true);
    }

    /**
     * Unlike and/or, focus goes back to the element itself and not to its address field.
     */
    public void replaceElement(short ldType) {
        if (_readOnly) {
            return;
        }
        _compo.Replace(ldType);
        loadModel(_compo);
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
        getBackFocus(false);
    }

    public void orElement(short ldType) {
        if (_readOnly) {
            return;
        }
        _compo.OrElement(ldType);
        loadModel(_compo);
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
        getBackFocus(true);
    }

    /**
     * Does nothing when read-only or when nothing is selected, so the model is never asked to
     * delete an empty selection.
     */
    public void deleteElements() {

        if (_readOnly || _selMan.getSelectedComponents().length == 0) {
            return;
        }

        boolean requestFocus = false;
        int x = 0;
        int y = 0;
        // The focused element's logical position is saved now because its component is released by
        // the reload below.
        if (_selMan.getFocusedComponent() != null) {
            x = _selMan.getFocusedComponent().getIElementLD().getLogicalX();
            y = _selMan.getFocusedComponent().getIElementLD().getLogicalY();
            requestFocus = true;
        }

        _compo.DeleteElements();
        // Reloaded with doSelect false so selectClosest can then choose the element nearest the
        // deleted one, e.g. the cell at or next to logical (3, 1).
        loadModel(_compo, false);
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
        getBackFocus(false);

        if (requestFocus) {
            _selMan.selectClosest(x, y);
        }
    }

    /**
     * Same cast-and-copy as in loadModel; every child must be a CompositeElement.
     */
    public CompositeElement[] getCompositeElements() {
        IPGComponent[] components = getPGComponents();
        CompositeElement[] elements = new CompositeElement[components.length];
        for (int i = 0; i < components.length; i++) {
            elements[i] = (CompositeElement) components[i];
        }
        return elements;
    }

    public void negateElement() {
        if (_readOnly) {
            return;
        }
        // The model negates whatever lies in the selection manager's current selection rectangle.
        _compo.Negate(((CompositeSelectionManager) getSelMan()).getSelectionRect());
        loadModel(_compo);
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
        getBackFocus(false);
    }

    /**
     * set true sends focus into the element's address field and false to the element; with no
     * current element, focus goes to the real owner's window focus instead.
     */
    private void getBackFocus(boolean set) {
        CompositeElement element = _selMan.getCurrentElement();
        if (null != element) {
            if (set) {
                element.requestAddressFocus();
            } else {
                element.requestFocus();
            }
        } else {
            getRealOwner().requestFocusInWindow();
        }
    }

    // the selection manager is created in the constructor instead
    @Override
    protected ICompositeSelectionManager createSelectionManager() {
        return null;
    }

    /**
     * Starts with whatever children exist when it is called; loadModel later replaces them through
     * setNewComponents.
     */
    protected CompositeSelectionManager createSelectionManager(ICompositeLD compo) {
        IPGComponent[] components = getPGComponents();
        CompositeElement[] elements = new CompositeElement[components.length];
        for (int i = 0; i < components.length; i++) {
            elements[i] = (CompositeElement) components[i];
        }
        return new CompositeSelectionManager(elements, this, compo);
    }

    @Override
    public void doKeyEvent(KeyEvent event) {

        // The superclass sees every key event first; only KEY_PRESSED events then reach the
        // navigation switch, and typed and released events stop there.
        super.doKeyEvent(event);

        if (event.getID() == KeyEvent.KEY_PRESSED) {
            keyPressed(event);
        }
    }

    @Override
    public void doMouseEvent(MouseEvent event) {
        // Finds the child under the pointer by estimating a grid cell from sizes and then walking
        // toward the pointer. Example: comps[0][0] width 20 and comps[0][1] width 60 give a column
        // width of 40, so x = 130 gives column 3, clamped to the last column; with comps[0][0]
        // height 25, y = 60 gives row 2.
        IPGComponent component = super.getCurrentMouseComponent();

        IPGComponent[][] comps = ((CompositeLayoutManager) getPGLayoutManager()).getComponentGrid();

        int x = event.getX();
        int y = event.getY();
        int tempCol = 0;
        int tempRow = 0;
        // A pointer at x = 0 or y = 0 keeps column or row 0, and the estimate is skipped when the
        // reference cells are empty.
        if ((comps[0][0] != null) && (comps[0][1] != null) && (x != 0)) {
            tempCol = (comps[0][0].getWidth() + comps[0][1].getWidth()) / 2;
            tempCol = x / tempCol;
            tempCol = Math.min(tempCol, comps[0].length - 1);
        }
        if ((comps[0][0] != null) && (y != 0)) {
            tempRow = y / comps[0][0].getHeight();
            tempRow = Math.min(tempRow, comps.length - 1);
        }

        IPGComponent r = null;
        if ((tempRow < comps.length) && (tempCol < comps[tempRow].length)) {
            r = comps[tempRow][tempCol];
        }
        int counter = 0;
        // At most ten steps. An empty cell is replaced by a neighbour from findNearestComp, or the
        // search moves one row and one column up-left. Otherwise the cell moves one step toward
        // the pointer along each axis where the pointer lies outside its bounds.
        while (((r == null) || (!r.containsMouseEvent(event))) && (counter < 10)) {
            counter++;
            if (r == null) {
                r = findNearestComp(tempRow, tempCol, comps);
                if (r == null) {
                    tempRow = Math.max(tempRow - 1, 0);
                    tempCol = Math.max(tempCol - 1, 0);
                    r = comps[tempRow][tempCol];
                }

                continue;
            }
            boolean up = false;
            boolean down = false;
            boolean right = false;
            boolean left = false;
            if (x < r.getX()) {
                left = true;
            } else if (x > r.getX() + r.getWidth()) {
                right = true;
            }
            if (y < r.getY()) {
                up = true;
            } else if (y > r.getY() + r.getHeight()) {
                down = true;
            }
            if (left == true) {
                tempCol = Math.max(0, tempCol - 1);
            } else if (right == true) {
                tempCol = Math.min(tempCol + 1, comps[tempRow].length - 1);
            }
            if (up == true) {
                tempRow = Math.max(0, tempRow - 1);
            } else if (down == true) {
                tempRow = Math.min(tempRow + 1, comps.length - 1);
            }
            r = comps[tempRow][tempCol];
        }

        if (r != null && r.containsMouseEvent(event)) {

            // The event is shifted into the child's coordinates for dispatch and shifted back
            // afterwards, so later listeners see container coordinates.
            event.translatePoint((r.getX() * -1), (r.getY() * -1));
            System.currentTimeMillis();
            r.doMouseEvent(event);
            event.translatePoint(r.getX(), r.getY());
            if (component != r) {
                if (component != null) {
                    component.mouseExited(event);
                }
                component = r;
                component.mouseEntered(event);
            }
        } else {
            // When the grid walk finds no match, every child is tried from last to first until one
            // consumes the event.
            IPGComponent[] guests = getPGComponents();
            for (int i = guests.length - 1; !event.isConsumed() && i >= 0; i--) {
                if (guests[i].containsMouseEvent(event)) {
                    // swiching mouse event coord system to component coord system
                    event.translatePoint((guests[i].getX() * -1), (guests[i].getY() * -1));
                    guests[i].doMouseEvent(event);
                    // and switching back
                    event.translatePoint(guests[i].getX(), guests[i].getY());

                    if (component != guests[i]) {
                        if (component != null) {
                            component.mouseExited(event);
                        }
                        component = guests[i];
                        component.mouseEntered(event);
                    }
                }
            }
        }

        // Container-level mouse listeners are called only when no child consumed the event.
        if (!event.isConsumed()) {
            for (int i = 0; i < _mouseListeners.size(); i++) {
                ((PGMouseEventListener) _mouseListeners.get(i)).mouseAction(event, this);
            }
            if (component == null) {
                return;
            }
            if (!component.containsMouseEvent(event)) {
                component.mouseExited(event);
                component = null;
            }
        }
    }

    /**
     * Checks the eight neighbours in a fixed order: left, up-left, up, up-right, right,
     * down-right, down, down-left. Indices are clamped to the grid, so at an edge a "neighbour"
     * can be the cell itself; returns null when all are empty.
     */
    private IPGComponent findNearestComp(int row, int col, IPGComponent[][] comps) {

        if (comps[row][Math.max(0, col - 1)] != null) {
            return comps[row][Math.max(0, col - 1)];
        } else if (comps[Math.max(0, row - 1)][Math.max(0, col - 1)] != null) {
            return comps[Math.max(0, row - 1)][Math.max(0, col - 1)];
        } else if (comps[Math.max(0, row - 1)][col] != null) {
            return comps[Math.max(0, row - 1)][col];
        } else if (comps[Math.max(0, row - 1)][Math.min(comps[row].length - 1, col + 1)] != null) {
            return comps[Math.max(0, row - 1)][Math.min(comps[row].length - 1, col + 1)];
        } else if (comps[row][Math.min(comps[row].length - 1, col + 1)] != null) {
            return comps[row][Math.min(comps[row].length - 1, col + 1)];
        } else if (comps[Math.min(comps.length - 1, row + 1)][Math.min(comps[row].length - 1, col + 1)] != null) {
            return comps[Math.min(comps.length - 1, row + 1)][Math.min(comps[row].length - 1, col + 1)];
        } else if (comps[Math.min(comps.length - 1, row + 1)][col] != null) {
            return comps[Math.min(comps.length - 1, row + 1)][col];
        } else if (comps[Math.min(comps.length - 1, row + 1)][Math.max(0, col - 1)] != null) {
            return comps[Math.min(comps.length - 1, row + 1)][Math.max(0, col - 1)];
        } else {
            return null;
        }
    }

    /**
     * Keys not listed here are neither handled nor consumed and so reach other handlers.
     */
    public void keyPressed(KeyEvent event) {
        int code = event.getKeyCode();

        switch (code) {
            case left:
                doKeyLeft(event);
                break;
            case right:
                doKeyRight(event);
                break;
            case up:
                doKeyUp(event);
                break;
            case down:
                doKeyDown(event);
                break;
            case tab:
                doKeyTab(event);
                break;
            case home:
                doKeyHome(event);
                break;
            case end:
                doKeyEnd(event);
                break;
            case enter:
                doKeyEnter(event);
                break;
            case F2:
                doKeyF2(event);
                break;
        }

    }

    /**
     * The modifier test is an exact match, so Shift+Ctrl+Left counts as a plain move, not a
     * selection extension. The event is consumed in both cases.
     */
    private void doKeyLeft(KeyEvent event) {
        if (event.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) {
            ((CompositeSelectionManager) getSelMan()).doShiftLeft();
        } else {
            ((CompositeSelectionManager) getSelMan()).selectLeft();
        }
        event.consume();
    }

    private void doKeyRight(KeyEvent event) {
        if (event.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) {
            ((CompositeSelectionManager) getSelMan()).doShiftRight();
        } else {
            ((CompositeSelectionManager) getSelMan()).selectRight();
        }
        event.consume();
    }

    private void doKeyUp(KeyEvent event) {
        if (event.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) {
            ((CompositeSelectionManager) getSelMan()).doShiftUp();
        } else {
            ((CompositeSelectionManager) getSelMan()).selectUp();
        }
        event.consume();
    }

    private void doKeyDown(KeyEvent event) {
        if (event.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) {
            ((CompositeSelectionManager) getSelMan()).doShiftDown();
        } else {
            ((CompositeSelectionManager) getSelMan()).selectDown();
        }
        event.consume();
    }

    private void doKeyDelete(KeyEvent event) {
        deleteElements();
        event.consume();
    }

    /**
     * Ctrl+Tab returns without consuming the event so it can reach other handlers.
     */
    private void doKeyTab(KeyEvent event) {
        if (event.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK) {
            return;
        }

        CompositeElement element = ((CompositeSelectionManager) getSelMan()).getCurrentElement();
        // Shift+Tab goes backward: a binary element tries its symbol field and falls back to its
        // address field, while timer and compare elements go to their last address.
        if (event.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) {
            if (element instanceof BinaryElement) {
                if (!((BinaryElement) element).focusSymbol()) {
                    ((BinaryElement) element).focusAddress();
                }
            } else if (element instanceof TimerElement) {
                ((TimerElement) element).focusLastAddress();
            } else if (element instanceof CompareElement) {
                ((CompareElement) element).focusLastAddress();
            }
        } else {
            if (element instanceof BinaryElement) {
                ((BinaryElement) element).focusAddress();
            } else if (element instanceof TimerElement) {
                ((TimerElement) element).focusFirstAddress();
            } else if (element instanceof CompareElement) {
                ((CompareElement) element).focusFirstAddress();
            }
        }
        // Consumed even when the current element is none of the three editable kinds, so Tab never
        // leaves the container from here.
        event.consume();
    }

    /**
     * Plain Home selects the first element. Shift+Home adds getFirstElement(0) to the selection
     * and moves focus without replacing it, and Ctrl+Home only moves focus. Other combinations are
     * not consumed.
     */
    private void doKeyHome(KeyEvent event) {
        // Uses the older getModifiers here but getModifiersEx for the Shift and Ctrl cases.
        if (event.getModifiers() == 0) {
            focusFirstElement(true);
            event.consume();
        } else if (event.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) {
            this._selMan.addSelectedComponent(this._selMan.getFirstElement(0));
            focusFirstElement(false);
            event.consume();
        } else if (event.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK) {
            focusFirstElement(false);
            event.consume();
        }
    }

    /**
     * Same scheme as Home but toward the end element; Shift adds getEndElement to the selection.
     */
    private void doKeyEnd(KeyEvent event) {
        if (event.getModifiers() == 0) {
            focusEndElement(true);
            event.consume();
        } else if (event.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) {
            this._selMan.addSelectedComponent(this._selMan.getEndElement());
            focusEndElement(false);
            event.consume();
        } else if (event.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK) {
            focusEndElement(false);
            event.consume();
        }
    }

    /**
     * Enter is consumed only when it opens an editable field, so on other elements it passes on.
     */
    private void doKeyEnter(KeyEvent event) {
        CompositeElement element = ((CompositeSelectionManager) getSelMan()).getCurrentElement();
        if (element instanceof BinaryElement) {
            ((BinaryElement) element).focusAddress();
            event.consume();
        } else if (element instanceof TimerElement) {
            ((TimerElement) element).focusFirstAddress();
            event.consume();
        } else if (element instanceof CompareElement) {
            ((CompareElement) element).focusFirstAddress();
            event.consume();
        }
    }

    /**
     * F2 acts only with no modifiers and, like Enter, is consumed only for the three editable
     * element kinds.
     */
    private void doKeyF2(KeyEvent event) {
        CompositeElement element = ((CompositeSelectionManager) getSelMan()).getCurrentElement();
        if (event.getModifiers() == 0) {
            if (element instanceof BinaryElement) {
                ((BinaryElement) element).focusAddress();
                event.consume();
            } else if (element instanceof TimerElement) {
                ((TimerElement) element).focusFirstAddress();
                event.consume();
            } else if (element instanceof CompareElement) {
                ((CompareElement) element).focusFirstAddress();
                event.consume();
            }
        }
    }

    @Override
    public ICompositeSelectionManager getSelMan() {
        return _selMan;
    }

    @Override
    protected void selectComponentsInRectangle(Rectangle rect) {
        // A null rectangle means there is nothing to select and is ignored.
        if (rect == null) {
            return;
        }

        _selMan.performMultiSelection(rect);
    }

    /**
     * Pushes the validity flag into the text document of every editable field. A binary element's
     * address document must be an LdDocument, and its symbol field is optional.
     */
    @Override
    public void setValid(boolean valid) {
        super.setValid(valid);
        IPGComponent[] comps = this.getPGComponents();
        for (int i = 0; i < comps.length; i++) {
            IPGComponent single = comps[i];
            if (single instanceof BinaryElement) {
                BinaryElement single_ = (BinaryElement) single;
                ((LdDocument) (single_.getAddressField()).getDocument()).setValid(valid);
                if (single_.getSymbolField() != null) {
                    ((LdDocument) (single_.getSymbolField()).getDocument()).setValid(valid);
                }
            } else if (single instanceof CompareElement) {
                CompareElement single_ = (CompareElement) single;
                single_.getDocumentHolder().setValid(valid);
            } else if (single instanceof TimerElement) {
                TimerElement single_ = (TimerElement) single;
                single_.getDocumentHolder().setValid(valid);
            }
        }

    }

    /**
     * Looks at the component that follows this composite and returns its container only when that
     * is a BlockPanel holding a BPContainer; otherwise null.
     */
    public BPContainer getBlockPanel() {
        IEditorComponent comp = _composite.getNextComponent();
        if (comp != null && comp instanceof BlockPanel) {
            CompositeContainer cont = ((BlockPanel) comp).getContainer();
            if (cont instanceof BPContainer) {
                return (BPContainer) cont;
            }
        }
        return null;

    }

    /**
     * Returns the first CallElement in child order, or null if there is none.
     */
    public CallElement getCallElement() {
        IPGComponent[] comps = this.getPGComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof CallElement) {
                return (CallElement) comps[i];
            }
        }
        return null;
    }

    /**
     * The flag blocks all model edits in this class, and the same value is passed to every current
     * element.
     */
    @Override
    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
        IPGComponent[] comp = getPGComponents();
        for (int i = 0; i < comp.length; i++) {
            if (comp[i] instanceof CompositeElement) {
                ((CompositeElement) comp[i]).setReadOnly(readOnly);
            }
        }
    }

    @Override
    public boolean isReadOnly() {
        return _readOnly;
    }

    /**
     * Gathers the text areas of every TextHolderElement in child order into one array.
     */
    @Override
    public ITextArea[] getTextAreas() {
        IPGComponent[] components = getPGComponents();
        ArrayList list = new ArrayList();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof TextHolderElement) {
                PGTextArea[] areas = ((TextHolderElement) components[i]).getTextAreas();
                for (int u = 0; u < areas.length; u++) {
                    list.add(areas[u]);
                }
            }
        }
        Object[] tmp = list.toArray();
        ITextArea[] result = new PGTextArea[tmp.length];
        for (int i = 0; i < tmp.length; i++) {
            result[i] = (ITextArea) tmp[i];
        }
        return result;
    }

    @Override
    protected IVirtualPrinting getVirtualPrintingImpl(IPrintData context) {
        return new DefaultVirtualPrinting(context);
    }

    /**
     * True as soon as one text area has a selection; false when there are none.
     */
    public boolean HasTextSelection() {
        boolean result = false;
        ITextArea[] areas = getTextAreas();
        for (int i = 0; i < areas.length; i++) {
            if (areas[i].hasSelection() == true) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Runs later on the event thread so the status bar is written after the current event has been
     * handled.
     */
    private static class freeInstructionNotifier implements Runnable {

        public freeInstructionNotifier() {
            super();
        }

        @Override
        public void run() {
            CodeBlockUtils.writeFreeInstructionsToStatusBar();
        }
    }

    /**
     * Works on the text area that currently owns the field. It returns early when the document
     * text still equals its stored old string; otherwise each element holding that area reformats
     * it.
     */
    public void reformatCurrentLine() {
        PGTextArea area = PGTextArea.getFieldOwner();
        if (area == null) {
            return;
        }
        if (area.getDocument() instanceof ILadderDocument) {
            if (area.getDocument().getText().equals(((ILadderDocument) area.getDocument()).getOldString())) {
                return;
            }
        }
        IPGComponent[] components = getPGComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof TextHolderElement) {
                PGTextArea[] areas = ((TextHolderElement) components[i]).getTextAreas();
                for (int u = 0; u < areas.length; u++) {
                    if (areas[u] == area) {
                        ((TextHolderElement) components[i]).reformatField(area);
                    }
                }
            }
        }
    }

    /**
     * Reformats the address field of every CallElement so its display matches current data.
     */
    public void updateCals() {
        IPGComponent[] components = getPGComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof CallElement) {
                CallElement call = (CallElement) components[i];
                call.reformatField(call.getAddressField());
            }
        }
    }

    /**
     * Uses the first element that has focus. The additional coordinates equal the main ones,
     * component type 3 and selection type 1; returns null when no element is focused.
     */
    public IPosition getCaretPosition() {
        CompositeElement[] elements = getCompositeElements();
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].hasFocus() == true) {
                IXYPosition pos = new IXYPosition();
                pos.setCompositeIndex((short) this._composite.getIndex());
                pos.setXCoord(elements[i].getIElementLD().getLogicalX());
                pos.setYCoord(elements[i].getIElementLD().getLogicalY());
                pos.setAdditionalXCoord(elements[i].getIElementLD().getLogicalX());
                pos.setAdditionalYCoord(elements[i].getIElementLD().getLogicalY());
                pos.setCompType((short) 3);
                pos.setSelType((short) 1);
                return pos;
            }
        }
        return null;
    }

    /**
     * Hit test with both edges inclusive, e.g. an element at x = 10 with width 20 matches x = 10
     * through 30. Returns the first match in child order.
     */
    public IPosition getPositionFromXY(int x, int y) {
        CompositeElement[] elements = getCompositeElements();
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].getX() <= x && x <= elements[i].getX() + elements[i].getWidth()
                    && elements[i].getY() <= y && y <= elements[i].getY() + elements[i].getHeight()) {
                IXYPosition pos = new IXYPosition();
                pos.setCompositeIndex((short) this._composite.getIndex());
                pos.setXCoord(elements[i].getIElementLD().getLogicalX());
                pos.setYCoord(elements[i].getIElementLD().getLogicalY());
                pos.setCompType((short) 3);
                pos.setSelType((short) 1);
                return pos;
            }
        }
        return null;
    }

    /**
     * A later element replaces the current pick only if it is no farther on both axes. Example:
     * point (50, 50), current pick at (0, 50), candidate at (50, 0): its dy of 50 exceeds 0, so it
     * is not taken. Ties go to the later element, and selection type 2 is returned.
     */
    public IPosition getClosestPositionToXY(int x, int y) {
        CompositeElement[] elements = getCompositeElements();
        CompositeElement element = null;
        for (int i = 0; i < elements.length; i++) {
            if (element == null) {
                element = elements[i];
            } else if (Math.abs(elements[i].getX() - x) <= Math.abs(element.getX() - x)
                    && Math.abs(elements[i].getY() - y) <= Math.abs(element.getY() - y)) {
                element = elements[i];
            }
        }
        if (element != null) {
            IXYPosition pos = new IXYPosition();
            pos.setCompositeIndex((short) this._composite.getIndex());
            pos.setXCoord(element.getIElementLD().getLogicalX());
            pos.setYCoord(element.getIElementLD().getLogicalY());
            pos.setCompType((short) 3);
            pos.setSelType((short) 2);
            return pos;
        }
        return null;
    }

    @Override
    public boolean focusElementIn(Rectangle rect) {
        // Only components at or right of and below the rectangle's origin count. A later one
        // replaces the pick when both offsets are no larger, so the pick tends toward the top-left
        // corner.
        IPGComponent[] comps = _selMan.getComponentsInRect(rect);
        IPGComponent result = null;
        for (int i = 0; i < comps.length; i++) {
            if (result == null
                    && comps[i].getX() - rect.x >= 0 && comps[i].getY() - rect.y >= 0) {
                result = comps[i];
            } else if (result != null
                    && comps[i].getX() - rect.x >= 0
                    && ((comps[i].getX() - rect.x <= result.getX() - rect.x))
                    && comps[i].getY() - rect.y >= 0
                    && ((comps[i].getY() - rect.y <= result.getY() - rect.y))) {
                result = comps[i];
            }
        }
        if (result != null) {
            // The chosen component becomes the only selection before it receives focus; false
            // means nothing qualified and focus is unchanged.
            _selMan.setSelectedComponents(new IPGComponent[]{result});
            result.requestFocus();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean focusElementIn(Rectangle rect, boolean toLastIndex) {
        return _selMan.focusElementIn(rect, toLastIndex);
    }

    @Override
    public boolean canFocusElementIn(Rectangle rect) {
        // Uses the same origin test as focusElementIn and returns true at the first qualifying
        // component without changing focus.
        IPGComponent[] comps = _selMan.getComponentsInRect(rect);
        IPGComponent result = null;
        for (int i = 0; i < comps.length; i++) {
            if (result == null
                    && comps[i].getX() - rect.x >= 0 && comps[i].getY() - rect.y >= 0) {
                result = comps[i];
                if (result != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * select true selects the first element, and false only moves focus there; always reports
     * success.
     */
    @Override
    public boolean focusFirstElement(boolean select) {
        if (select == true) {
            ((CompositeSelectionManager) this.getSelMan()).selectFirstElement();
        } else {
            ((CompositeSelectionManager) this.getSelMan()).focusFirstElement();
        }
        return true;
    }

    @Override
    public boolean focusLastElement(boolean select) {
        if (select == true) {
            ((CompositeSelectionManager) this.getSelMan()).selectLastElement();
        } else {
            ((CompositeSelectionManager) this.getSelMan()).focusLastElement();
        }
        return true;
    }

    /**
     * Counterpart of focusLastElement but calls the selection manager's end-element methods, which
     * are separate from its last-element ones.
     */
    public boolean focusEndElement(boolean select) {
        if (select == true) {
            ((CompositeSelectionManager) this.getSelMan()).selectEndElement();
        } else {
            ((CompositeSelectionManager) this.getSelMan()).focusEndElement();
        }
        return true;
    }

    /**
     * True when the selection manager finds no element above the focused one's logical position;
     * false when nothing is focused.
     */
    @Override
    public boolean isFirstElementFocused() {
        CompositeElement focused = ((CompositeSelectionManager) this.getSelMan()).getFocusedComponent();
        if (focused == null) {
            return false;
        }
        IPGComponent comp = ((CompositeSelectionManager) this.getSelMan()).getElementAbove(focused.getIElementLD().getLogicalX(), focused.getIElementLD().getLogicalY());
        return (comp == null);
    }

    /**
     * True when no element lies below the focused one's logical position; false when nothing is
     * focused.
     */
    @Override
    public boolean isLastElementFocused() {
        CompositeElement focused = ((CompositeSelectionManager) this.getSelMan()).getFocusedComponent();
        if (focused == null) {
            return false;
        }
        IPGComponent comp = ((CompositeSelectionManager) this.getSelMan()).getElementBelow(focused.getIElementLD().getLogicalX(), focused.getIElementLD().getLogicalY());
        return (comp == null);
    }

    /**
     * Checks the model element behind each child. Because loadModel rewrites type 38 to 26 on the
     * model elements, a search for 38 after a load does not find them.
     */
    public boolean modelContains(short type) {
        IPGComponent[] components = this.getPGComponents();
        for (int i = 0; i < components.length; i++) {
            if (((CompositeElement) components[i]).getIElementLD().getLDType() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isStandAlone() {
        return _bIsStandAlone;
    }

    /**
     * Scales the shared graphics sizes and the current text areas, then rebuilds the children
     * without selecting so the new components are created at the new scale.
     */
    public void scale(double factor) {
        GraphicsFactory.getInstance().scaleComponents(factor);
        this.scaleTextAreas(factor);
        this.loadModel(_compo, false);
    }

    private void scaleTextAreas(double factor) {
        IPGComponent[] comps = this.getPGComponents();
        for (int i = 0; i < comps.length; i++) {
            IPGComponent comp = comps[i];
            if (comp instanceof TextHolderElement) {
                ((TextHolderElement) comp).scaleTextAreas(factor);
            }
        }
    }

    /**
     * The layout manager must be a CompositeLayoutManager. The whole composite is revalidated so
     * the new page size affects layout before this container repaints.
     */
    @Override
    public void updatePageBorders(int pageWidth, int pageHeight) {
        ((CompositeLayoutManager) getPGLayoutManager()).setPageDimensions(pageWidth, pageHeight);
        _composite.revalidate();
        this.repaint();
    }
}
