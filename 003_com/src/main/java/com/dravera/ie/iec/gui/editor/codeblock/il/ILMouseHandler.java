package com.dravera.ie.iec.gui.editor.codeblock.il;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.text.InputHandler;
import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.common.text.ViewCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockSelectionManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Listens for mouse events and forwards them to responsible methods.
 */
public class ILMouseHandler extends MouseAdapter implements MouseMotionListener
{

    private ILTextArea _textArea;

    /** Main Selection Manager */
    private CodeBlockSelectionManager _mainSelMan;

    /** Stores the start of the current markcaret */
    private ModelCoord _markCaretPos;

    // ----------------------------------------------------------------
    /**
     * Constructor, with a handle to the corresponding textArea.
     * 
     * @param smsa
     *            a handle to the corresponding Selection Manager
     * @param ta
     *            a handle to the corresponding TextArea
     */
    // ----------------------------------------------------------------
    public ILMouseHandler(CodeBlockSelectionManager smsa, ILTextArea ta)
    {
        _textArea = ta;
        _mainSelMan = smsa;
    }

    // ----------------------------------------------------------------
    /**
     * Handles a pressed mouse event (sets magic cursor position in textArea).
     * 
     * @param evt
     *            the mouse event
     */
    // ----------------------------------------------------------------
    public void mousePressed(MouseEvent evt)
    {
        // The selection manager may consume the event first; then no caret or model update
        // happens.
        if (_mainSelMan.handleMouseEvent(evt, _textArea))
        {
            return;
        }

        // Uses the old modifier mask, even though the name and the click handlers say extended
        // modifiers.
        int modifiersEx = evt.getModifiers();
        // The previously edited line is written back to the model before coordinates are mapped,
        // so the mapping sees the current text.
        _textArea.updateLineInModel(_textArea.getPreviousLineUpdated());

        int lineAtSelEnd = ((ILSelectionManager) _textArea.getSelMan()).getSelectionEnd().getY();
        // always update model
        _textArea.updateLineInModel(lineAtSelEnd);

        popupEvent(evt);

        // only the first mouse button moves the caret
        if (evt.getButton() == MouseEvent.BUTTON1)
        {
            // set the start of the markcaret
            _markCaretPos = _textArea.viewToModel(new ViewCoord(evt.getX(), evt.getY()));
            // ensure the textArea has focus
            _textArea.requestFocusInWindow();
            // ensure the caret is visible
            _textArea.setCaretVisible(true);

            // Must be set before the click handlers, which may rely on the unlock state.
            InputHandler.setTriggerInUnlockPosition();

            // distinguish between single, double and triple click
            switch (evt.getClickCount())
            {
                case 1:
                    doSingleClick(modifiersEx, _markCaretPos);
                    break;

                case 2:
                    doDoubleClick(modifiersEx, _markCaretPos);
                    break;

                case 3:
                    doTripleClick(modifiersEx, _markCaretPos);
                    break;
            }
        }

        // magic caret shall be set to new position
        InputHandler.setInitialMagicCaretPosition(_textArea.getMagicCaretPosition());

        _textArea.notifyCursorListeners();
    }

    // ----------------------------------------------------------------
    /**
     * Just handles the popup event at clicking.
     * 
     * @param evt
     *            the mouse event
     */
    // ----------------------------------------------------------------
    public void mouseClicked(MouseEvent evt)
    {
        // clicking on a text view enables keyboard input.
        _textArea.requestFocusInWindow();
        // to prevent caret miss positioning after menu popup
        _textArea.updateLineInModel(_textArea.getPreviousLineUpdated());
        if (_mainSelMan.handleMouseEvent(evt, _textArea))
        {
            return;
        }
        popupEvent(evt);
    }

    // ----------------------------------------------------------------
    /**
     * Ends the selection for example, and updates the parent object.
     * 
     * @param evt
     *            the mouse event
     */
    // ----------------------------------------------------------------
    public void mouseReleased(MouseEvent evt)
    {
        if (_mainSelMan.handleMouseEvent(evt, _textArea))
        {
            return;
        }
        popupEvent(evt);
        boolean select = _mainSelMan.isSelection();
        // The highlighted state follows the selection after every release, so menu actions enable
        // or disable with it.
        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(select);
    }

    // ----------------------------------------------------------------
    /**
     * Handles the popup event; does nothing here.
     * 
     * @param evt
     */
    // ----------------------------------------------------------------
    public void popupEvent(MouseEvent evt)
    {
    }

    // ----------------------------------------------------------------
    /**
     * Sets a selection (Mark) to the text area.
     * 
     * @param evt
     *            the mouse event
     */
    // ----------------------------------------------------------------
    public void mouseDragged(MouseEvent evt)
    {
        if (_mainSelMan.handleMouseEvent(evt, _textArea))
        {
            return;
        }

        // only drag with nothing but the first mouse button held down (BUTTON1_DOWN_MASK)
        if (evt.getModifiersEx() != 1024)
        {
            return;
        }

        ModelCoord coord = _textArea.viewToModel(evt.getX(), evt.getY());
        // The selection extends from the mark set on press to the current pointer position.
        _textArea.select(_textArea.getMarkPosition(), coord);

        _textArea.notifyCursorListeners();

        // requesting the focus must be done at the end
        if (!_textArea.hasFocus())
        {
            _textArea.requestFocusInWindow();
        }
    }

    // ----------------------------------------------------------------
    /**
     * Handles mousemoved events.
     * 
     * @param evt
     *            the mouse event
     */
    // ----------------------------------------------------------------
    public void mouseMoved(MouseEvent evt)
    {
        if (_mainSelMan.handleMouseEvent(evt, _textArea))
        {
            return;
        }
    }

    /**
     * Handles a single click event by delegating it to the text area.
     * 
     * @param modifiersEx
     * @param coord
     *            the ModelCoord, same coordinates as for double clicks
     */
    protected void doSingleClick(int modifiersEx, ModelCoord coord)
    {
        _textArea.doSingleClick(coord, modifiersEx);
    }

    /**
     * Handles a double click event: selects the operator, operand or symbol
     * under the coordinate, otherwise delegates it to the text area.
     * 
     * @param modifiersEx
     * @param coord
     *            the ModelCoord, same coordinates as for single clicks
     */
    protected void doDoubleClick(int modifiersEx, ModelCoord coord)
    {
        // if the line is empty, we don't do anything
        if (_textArea.getDocument().getLineLen(coord.getY()) == 0)
        {
            // An empty line is skipped, since it holds nothing to select and the parser needs a
            // first token.
            return;
        }

        // get the line at the mouse position
        int line = coord.getY();
        String temp = _textArea.getLineText(line);

        // The parser is bound to the painter component so its metrics match the painted font;
        // getTypeAtChar also fills the stored parts.
        short type = ILLineParser.instance(_textArea.getPainter()).getTypeAtChar(temp, coord.getX());
        if (type == ILLineParser.UNKNOWN)
        {
            _textArea.doDoubleClick(coord, modifiersEx);
            return;
        }

        if (type == ILLineParser.BLANK)
        {
            // exit if blank
            _textArea.doDoubleClick(coord, modifiersEx);
            return;
        }

        if (type == ILLineParser.COMMENT)
        {
            // exit if comment
            _textArea.doDoubleClick(coord, modifiersEx);
            return;
        }

        // start stays unassigned until one of the branches below sets it; every other path
        // returns.
        int start, end = 0;
        if (type == ILLineParser.OPERATOR)
        {
            ILLineParser.LimitObject opLimits = ILLineParser.instance(_textArea.getPainter()).getOperatorLimits(temp);
            if (opLimits == null)
            {
                // exit if operator limits cannot be retrieved
                _textArea.doDoubleClick(coord, modifiersEx);
                return;
            }

            start = opLimits.getStart();
            end = opLimits.getEnd();

            // Set before the selection is made, so the state is on even though mouseReleased later
            // recomputes it.
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);

        }
        else if (type == ILLineParser.OPERAND)
        {
            ILLineParser.LimitObject opLimits = ILLineParser.instance(_textArea.getPainter()).getOperandLimits(temp);
            if (opLimits == null)
            {
                // exit if operand limits cannot be retrieved
                _textArea.doDoubleClick(coord, modifiersEx);
                return;
            }

            start = opLimits.getStart();
            end = opLimits.getEnd();
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
        }
        else if (type == ILLineParser.SYMBOL)
        {
            ILLineParser.LimitObject opLimits = ILLineParser.instance(_textArea.getPainter()).getSymbolLimits(temp);
            if (opLimits == null)
            {
                // exit if symbol limits cannot be retrieved
                _textArea.doDoubleClick(coord, modifiersEx);
                return;
            }

            start = opLimits.getStart();
            end = opLimits.getEnd();

            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
        }
        else
        {
            // exit if type does not match one of the standard options
            _textArea.doDoubleClick(coord, modifiersEx);
            return;
        }

        // begin string selection in markcaret
        ((ILSelectionManager) _textArea.getSelMan()).select(start, coord.getY(), end, coord.getY());
    }

    /**
     * Handles a triple click event: delegates it to the text area and selects
     * the whole line.
     * 
     * @param modifiersEx
     * @param coord
     *            the ModelCoord, same coordinates as for single and double
     *            clicks
     */
    protected void doTripleClick(int modifiersEx, ModelCoord coord)
    {
        // The text area handles the click first, then the full-line selection replaces whatever it
        // selected.
        _textArea.doTripleClick(coord, modifiersEx);
        // select the whole line
        ((ILSelectionManager) _textArea.getSelMan()).select(0, coord.getY(), _textArea.getLineLen(coord.getY()),
                coord.getY());
    }
}
