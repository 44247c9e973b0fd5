/*
 * Tracks and drives the selection of one block panel container. Mouse events from the container
 * arrive in MseListener: a left-button press inside the block selects the whole composite,
 * highlights the CAL element just before it in the code block manager and flags a CAL selection in
 * the shared selection range, and other presses clear selections. The selected flag, the
 * full-composite flag and the linked-CAL flag are shared by these methods and reset together by
 * clearSelection. A Swing timer grows a rectangular selection while scrolling, and hands the drag
 * to the code-wide selection manager once the rectangle reaches the container's top or bottom
 * edge.
 */
package com.dravera.ie.iec.gui.editor.codeblock.cal;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.event.SelectionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.SelectionData;
import com.dravera.ie.iec.gui.editor.codeblock.common.AbstractCompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * ISelectionManager für Block Panel.
 */
public class BPSelectionManager extends AbstractCompositeSelectionManager
{
    // members

    private int _lastX;

    /**
     * Holds the position of the last left-button press; MseListener writes it together with
     * _lastX.
     */
    private int _lastY;

    /**
     * isSelection reports this flag, and setSelected only pushes a change to the container when
     * the new value differs from it.
     */
    private boolean _selected = false; // true, wenn BodyPartContainer

    // selektiert ist (gehighlighted), false
    // sonst

    private Timer _timer = new Timer(100, new TimerListener());

    /**
     * Pixels added per timer tick to the visible rectangle and to the current corner, and the sign
     * picks the direction; for example, +10 moves down 10 pixels on every 100 ms tick.
     */
    private int _timerOffsX = 0;

    private int _timerOffsY = 0;

    /**
     * Anchor corner of the rectangular selection, set on a left-button press; _currentPoint is the
     * moving corner, which starts at the press point and is then advanced by the timer.
     */
    private Point _startPoint = new Point(0, 0);

    private Point _currentPoint = new Point(0, 0);

    // interdependencies

    private BPContainer _bpContainer;

    /**
     * Set by setSelectionForAllComponents and reset by both clear methods and
     * clearFullCompositeSelectionState.
     */
    private boolean _bFullCompositeSelected = false;
    
    /*
     * keeps track if Linked CAL (linked with this BPContainer) is
     * selected.
     */
    private boolean _linkedCalSelected = false;
    
    // constructor

    /**
     * Erstellt einen BPSelectionManager.
     * 
     * @param container
     *            dieser Selection Manager ist zuständig für diesen
     *            BPContainer
     */
    public BPSelectionManager(BPContainer container)
    {
        super(container);
        // All mouse handling for the container goes through MseListener, which reads and writes
        // this manager's fields.
        container.addPGMouseEventListener(new MseListener());
        this._bpContainer = container;
    }

    // methods

    public void clearFullCompositeSelectionState()
    {
        _bFullCompositeSelected = false;
    }

    public IPGComponent[] getSelection()
    {
        // TODO: implement!

        return null;
    }

    protected void setSelectionForAllComponents(boolean s)
    {
        // The flag is set before delegating, so it becomes true even when s is false.
        _bFullCompositeSelected = true;
        setSelected(s);
    }

    /**
     * Hebt die Selektion auf.
     */
    public void clearSelection()
    {
        // Clears in this order: the base selection, the container's text selection, the linked CAL
        // if this manager highlighted it, and finally the CAL flag in the code-wide selection
        // range.
        super.clearSelection();
        _bFullCompositeSelected = false;
        _bpContainer.clearTextSelection();

		// The previous component is only cleared when selectCalElement marked it, so a CAL
		// selection this manager did not make is left alone.
		if (_linkedCalSelected)
		{
			// clear linked CAL
			getPreviousComponent().getSelMan().clearSelection();
			_linkedCalSelected = false;
		}

        _bpContainer.getBlockPanel().getCodeBlockManager().getSelectionManager().getSelectionRange().setCalSelection(
                false);

    }

    /**
     * Works like clearSelection(), but does not clear Text Field Selections
     */
    public void clearSelectionIgnoreTextFields()
    {
        // Runs the same sequence as clearSelection but skips the container's text selection, so
        // selected text in address or symbol fields survives.
        super.clearSelection();
        _bFullCompositeSelected = false;

		if (_linkedCalSelected)
		{
			// clear linked CAL
			getPreviousComponent().getSelMan().clearSelection();
			_linkedCalSelected = false;
		}

        _bpContainer.getBlockPanel().getCodeBlockManager().getSelectionManager().getSelectionRange().setCalSelection(
                false);

    }

    public void clearSelection(IEditorComponent element)
    {
        // The element argument is ignored, and the whole selection is cleared.
        clearSelection();
    }

    public boolean isSelection()
    {
        return _selected;
    }

    /**
     * Rechteckige Selektion wurde gezeichnet
     * 
     * @param sr
     */
    public void doSelectionRectangle(Rectangle sr)
    {
        // A null rectangle does nothing; otherwise the code-wide selection range is recomputed for
        // this block panel before TEXT_HIGHLIGHTED is raised and the linked CAL is highlighted.
        if (sr != null)
        {

            _bpContainer.getBlockPanel().getCodeBlockManager().getSelectionManager().getSelectionRange()
                    .updateSelectionRange(_bpContainer.getBlockPanel());

            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);

            _bpContainer.repaint();

            this.selectCalElement();
        }
    }

    /**
     * Selektiert alle Komponenten.
     */
    public void selectAll()
    {
        // Marks the full composite as selected, notifies the selection listeners and then raises
        // TEXT_HIGHLIGHTED; the timer calls this on every tick.
        setSelectionForAllComponents(true);
        notifySelectionChange(new SelectionEvent(this));

        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
    }

    /**
     * Selektiert das mit dem BodyPart korrespondierende CAL-Element.
     */
    private void selectCalElement()
    {
        IEditorComponent aPreviousIEditorComponent = null;

        aPreviousIEditorComponent = getPreviousComponent();

        // At index 0 there is no previous component, so nothing is highlighted and
        // _linkedCalSelected keeps its old value.
        if (aPreviousIEditorComponent != null)
        {
			aPreviousIEditorComponent.highLightCAL(true, true, false);
			// highlight linked CAL
			_linkedCalSelected = true;
        }
    }

	public IEditorComponent getPreviousComponent()
	{
		// ToDo "Previous" funktioniert nur, wenn pro Netzwerk genau ein CAL
		// vorhanden ist!

		IEditorComponent aPreviousIEditorComponent = null;

		// The previous element is the one at this block panel's index minus one; for example,
		// index 3 gives element 2 and index 0 gives null.
		int aIndex = _bpContainer.getBlockPanel().getCodeBlockManager().getIndex(_bpContainer.getBlockPanel());
		if (aIndex >= 1)
		{
			aPreviousIEditorComponent = _bpContainer.getBlockPanel().getCodeBlockManager().getIEditorComponent(
					aIndex - 1);
		}

		return aPreviousIEditorComponent;
	}

	public IEditorComponent getNextComponent()
	{
		// ToDo "Next" funktioniert nur, wenn pro Netzwerk genau ein CAL
		// vorhanden ist!

		IEditorComponent aNextIEditorComponent = null;

		// Asks for the element at index plus one; MseListener checks the result for null before
		// using it.
		int aIndex = _bpContainer.getBlockPanel().getCodeBlockManager().getIndex(_bpContainer.getBlockPanel());

		aNextIEditorComponent = _bpContainer.getBlockPanel().getCodeBlockManager().getIEditorComponent(aIndex + 1);

		return aNextIEditorComponent;
	}

	/**
	 * <p>
	 * returns, whether the user clicked within the address or symbol fields
	 * of this Block panel
	 * </p>
	 * 
	 * @param mouseEvent
	 *            the mouse event
	 * 
	 * @return <code>true</code> if either the address- or symbol field
	 *         contained the location where the mouse was clicked.
	 */
	private boolean isOverTextArea(final MouseEvent mouseEvent)
	{
		// cycle the inputs
		for (int i = 0; i < _bpContainer.getInputs().length; i++)
		{
			// Checks each input pair's address and symbol fields, then each output pair's, and
			// returns true on the first field that contains the event.
			if (_bpContainer.getInputs()[i].getAddressField().containsMouseEvent(mouseEvent)) { return true; }
			if (_bpContainer.getInputs()[i].getSymbolField().containsMouseEvent(mouseEvent)) { return true; }
		}

		// cycle the outputs
		for (int i = 0; i < _bpContainer.getOutputs().length; i++)
		{
			if (_bpContainer.getOutputs()[i].getAddressField().containsMouseEvent(mouseEvent)) { return true; }
			if (_bpContainer.getOutputs()[i].getSymbolField().containsMouseEvent(mouseEvent)) { return true; }
		}

		return false;
	}

    /**
     * Select given componentPos.
     */
    public void select(IPosition componentPos)
    {
        // The X coordinate chooses inputs (0) or outputs (1) and the Y coordinate indexes the
        // pair; any other X value does nothing.
        IXYPosition compPos = (IXYPosition) componentPos;
        int lPosition = (int) compPos.getXCoord();
        int i = (int) compPos.getYCoord();
        BPContainer.AddressPair[] pair = null;
        switch (lPosition)
        {
            // input
            case 0:
                pair = _bpContainer.getInputs();
                // Focus is requested before the Selector is added; the Selector selects the
                // field's text when it sees focus gained on that field.
                pair[i].getAddressField().requestFocus();
                pair[i].getAddressField().addFocusChangeListener(new Selector(pair[i].getAddressField()));
                break;
            // output
            case 1:
                pair = _bpContainer.getOutputs();
                pair[i].getAddressField().requestFocus();
                pair[i].getAddressField().addFocusChangeListener(new Selector(pair[i].getAddressField()));
                break;
        }

    }

    /**
     * Returns selectionData or null
     */
    public SelectionData getSelectionData()
    {
        // Builds a one-entry position list with component and selection type 2 and this block
        // panel's index as the composite index; the selection text is empty.
        IXYPosition compPos = new IXYPosition();
        compPos.setCompType((short) 2);
        compPos.setSelType((short) 2);

        // The cast needs the container's editor component to be a BlockPanel.
        compPos.setCompositeIndex((short)((BlockPanel)_bpContainer.getIEditorComponent()).getIndex());

        // build list
        IPositionList posList = new IPositionList();
        posList.addPosition(compPos);

        // deliver selection data
        return new SelectionData("", posList);
    }

    /**
     * Ruft setSelected(boolean) des übergeordneten IPlatformContainers auf und
     * repaint()s des IPlatformContainers anschließend.
     * 
     * @param s
     *            true selektiert
     */
    public void setSelected(boolean s)
    {
        // writes the last edited IL line into the model before a new
        // selection is painted.
        ILTextArea aSmallestUnit;
        // LAST_UPDATED_IL_TEXT_AREA is shared by all instances, and null means there is no pending
        // line to flush.
        aSmallestUnit = ILTextArea.LAST_UPDATED_IL_TEXT_AREA;
        if (aSmallestUnit != null)
            aSmallestUnit.updateLineInModel(aSmallestUnit.getCaretLine());

        // The container is only updated and repainted on a real change, but the state updates
        // below run on every call.
        if (_selected != s)
        {
            this._selected = s;
            getContainer().setSelected(s);
            getContainer().repaint();
        }

        // Skipped during a multi-block-panel selection. Otherwise INVALID_CAL_SELECTED becomes
        // true only when selecting an updateable block that is not read-only; for example, s true
        // on a read-only block gives false.
        if (!_bpContainer.getBlockPanel().getCodeBlockManager().getSelectionManager().isMultiBlockPanelSelection())
        {
            IBooleanSubject aInvalidCalState = PilzStateManager.getSoleInstance().getState(
                    "INVALID_CAL_SELECTED");
            boolean bStability = _bpContainer.getBlockPanel().isBlockUpdateable();
            aInvalidCalState.setState(s && bStability && !_bpContainer.getBlockPanel().isReadOnly());

            // Deselecting also clears the CAL flag in the selection range.
            if (s == false)
                this._bpContainer.getBlockPanel().getCodeBlockManager().getSelectionManager().getSelectionRange()
                        .setCalSelection(false);
        }
    }

    // inner classes

    /**
     * When a textArea gets focus then select it
     */
    private class Selector implements FocusChangeListener
    {
        PGTextArea _area;

        public Selector(PGTextArea area)
        {
            this._area = area;
        }

        /**
         * Ignores focus events for other components; on the first focus gain by its own field it
         * selects all text and unregisters, so each Selector acts only once.
         */
        public void FocusChanged(FocusChangedEvent e)
        {
            if (e.getFocusGainedComponent() == _area)
            {
                _area.selectAll(false);
                _area.removeFocusChangeListener(this);
            }
        }
    }

    class TimerListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {

            // While the code-wide manager reports a multi selection, the timer stops and the tick
            // does nothing.
            if (CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().isMultiSelection())
            {
                _timer.stop();
                return;
            }

            // scroll
            Rectangle r = getContainer().getRealOwner().getVisibleRect();
            // Shifts the visible rectangle of the owning view by the offsets, which scrolls one
            // step.
            r.y += _timerOffsY;
            r.x += _timerOffsX;
            getContainer().getRealOwner().scrollRectToVisible(r);

            // update selection
            int currentWidth = getContainer().getWidth();
            int currentHeight = getContainer().getHeight();

            // Moves the current corner by the offsets and clamps it to 0 through the container
            // size; for example, y 195 plus 10 in a container 200 high becomes 200.
            _currentPoint.y = Math.max(0, _currentPoint.y + _timerOffsY);
            _currentPoint.y = Math.min(currentHeight, _currentPoint.y);
            _currentPoint.x = Math.max(0, _currentPoint.x + _timerOffsX);
            _currentPoint.x = Math.min(currentWidth, _currentPoint.x);

            int top, height, left, width;

            // Turns anchor and corner into a rectangle with non-negative size; for example, start
            // y 50 and current y 20 give top 20 and height 30.
            if (_currentPoint.y >= _startPoint.y)
            {
                top = _startPoint.y;
                height = _currentPoint.y - top;
            }
            else
            {
                top = _currentPoint.y;
                height = _startPoint.y - top;
            }
            if (_currentPoint.x >= _startPoint.x)
            {
                left = _startPoint.x;
                width = _currentPoint.x - left;
            }
            else
            {
                left = _currentPoint.x;
                width = _startPoint.x - left;
            }

            // Clamps again so the rectangle stays inside the container.
            left = Math.max(0, left);
            top = Math.max(0, top);
            width = Math.min(width, getContainer().getWidth() - left);
            height = Math.min(height, getContainer().getHeight() - top);

            // update selection
            Rectangle r2 = new Rectangle(left, top, width, height);

            // Sets the selection rectangle and then selects the full composite on every tick.
            getContainer().setSelectionRect(r2);
            selectAll();

            // When the rectangle touches the bottom while scrolling down, or the top while
            // scrolling up, both points are offset by the container's and the owner's positions.
            // This timer then stops, and the drag continues in the code-wide manager's timer.
            if ((r2.y + r2.height >= getContainer().getHeight() && _timerOffsY > 0) 
                    || (r2.y <= 0 && _timerOffsY < 0))
            {
                Point aStartPoint = (Point) _startPoint.clone();
                aStartPoint.translate(getContainer().getX()
                                + getContainer().getRealOwner().getX(),
                        getContainer().getY()
                                + getContainer().getRealOwner().getY());
                Point aCurrentPoint = (Point) _currentPoint.clone();
                aCurrentPoint.translate(getContainer().getX()
                                + getContainer().getRealOwner().getX(),
                        getContainer().getY()
                                + getContainer().getRealOwner().getY());
                _timer.stop();

                CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().startTimer(
                        aStartPoint, aCurrentPoint, _timerOffsX, _timerOffsY);
            }

        }

    }

    class MseListener implements PGMouseEventListener
    {

        public void mouseAction(MouseEvent e, IPGComponent owner)
        {

            // Moves and drags both stop the timer, and drags are also forwarded to mouseDragged.
            if (e.getID() == MouseEvent.MOUSE_MOVED)
            {
                _timer.stop();
            }

            else if (e.getID() == MouseEvent.MOUSE_DRAGGED)
            {
                _timer.stop();
                mouseDragged(e, owner);
            }

            else if (e.getID() == MouseEvent.MOUSE_RELEASED)

            {
                // alte Selektion aufheben

                getContainer().setSelectionRect(null);
                // A release removes the drawn selection rectangle.
                _timer.stop();
            }

            // message goes to all editors so don't do anything when mouse was
            // pressed on another component which is not yet recognized, e.g.
            // TextFields
            else if (e.getID() == MouseEvent.MOUSE_CLICKED)
            {
                // Only single clicks on the container itself reformat the current line; double
                // clicks do nothing here.
                if (e.getClickCount() == 1)
                {
                    _timer.stop();

                    if (owner == getContainer())
                    {
                        _bpContainer.getBlockPanel().getCodeBlockManager().reformatCurrentLine();
                    }
                }
            }

            // message goes to all editors so don't do anything when mouse was
            // pressed on another component which is not yet recognized, e.g.
            // TextFields
            else if (e.getID() == MouseEvent.MOUSE_PRESSED)
            {
                // Only the left button starts a selection, and the press point becomes both the
                // anchor and the current corner.
                if (e.getButton() == MouseEvent.BUTTON1)
                {
                    _lastX = e.getX();
                    _lastY = e.getY();

                    _startPoint = e.getPoint();
                    _currentPoint = e.getPoint();

                    _timer.stop();

                    if (owner == getContainer())
                    {
                        _bpContainer.getBlockPanel().getCodeBlockManager().reformatCurrentLine();

                        // A press inside the block, outside any address or symbol field and while
                        // nothing is selected, selects the composite and its linked CAL, focuses
                        // the next component's first element and flags the CAL selection. Any
                        // other press without Shift clears the selection here and in the previous
                        // component.
                        if (!isSelection() && !isOverTextArea(e)
                                && _bpContainer.isInsideBlock(_currentPoint))
                        {
                            selectAll();

                            selectCalElement();

                            if (getNextComponent() != null)
                            {
                                getNextComponent().focusFirstElement(false);
                            }

                            _bpContainer.getBlockPanel().getCodeBlockManager().getSelectionManager()
                                    .getSelectionRange().setCalSelection(true);

                            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED")
                                    .setState(true);
                        }
                        else
                        {
                            if (!CodeBlockUtils.isShiftModifier(e.getModifiersEx()))
                            {
                                clearSelection();

                                if (getPreviousComponent() != null)
                                {
                                    getPreviousComponent().getSelMan().clearSelection();
                                }
                            }
                        }
                    }
                }
            }
        }

        public void mouseEntered(MouseEvent e, IPGComponent owner)
        {
        }

        public void mouseExited(MouseEvent e, IPGComponent owner)
        {
        }

        public void mouseDragged(MouseEvent e, IPGComponent owner)
        {
        }

    }

}
