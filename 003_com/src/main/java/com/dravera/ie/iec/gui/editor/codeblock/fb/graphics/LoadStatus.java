package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.common.powerflow.PowerFlowLabel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.IFBSlot;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Graphic for a load status block: an address field above a symbol field, or above a powerflow
 * label while powerflow is running, aligned to the right edge where the single slot sits.
 */
public class LoadStatus
        extends DefaultContainer
        implements IFBGraphicsComponent, IPowerFlowComponent {
    /**
     * Vertical alignment, 1 or 0; positionFields, getSlotOffsetInRow and getUpdatedFBRectangle
     * branch on it, and 1 is the default.
     */
    private byte _currentAlignment = 1;
    private FBAddressField _address;
    private FBSymbolField _symbol;
    private PowerFlowLabel _powerflow;
    private PGTextArea[] _textFields;
    private IFBBlockModel _model;
    private IFBGraphicsKeyListener _keyListener;
    private Dimension _intialFieldSize;
    private Rectangle2D _rectangle;
    private Point[] _inputPoint; //from symbolic representation
    private Point[] _outputPoint; //this is not used
    private int _minimumHeight;
    private int _preferredHeight;
    private int _lineYPos;
    private Insets _insets = new Insets(0, 5, 0, 0);
    private int _previousAddressHeight;
    private int _previousSymbolHeight;
    private boolean _isPowerflowRunning = false;
    /**
     * Static, so the column limit is shared by every instance; the constructor overwrites it from
     * the preferences each time one is created.
     */
    private static int _userConfiguredColumns = 9;
    private int _oneCharPixelWidth = 0;
    private int _oneCharPixelHeight = 0;
    private int _maxWidth;
    private int _oppositeSlotYPos = 0; //from signal input
    /**
     * Guards doLayout against reentry, since calculateLayout resizes this container and can
     * trigger layout again.
     */
    boolean _layingOut = false;

    /**
     * constructor
     *
     * @param parent the parent container
     * @param model  the Function Block Model
     */
    public LoadStatus(IPGContainer parent, IFBBlockModel model) {
        super(parent);
        _model = model;
        setToolTipText(PilzResourceManager.instance().getResourceString("CMD_ACTION_PROGRAM_ELEMENTS_FBINPUT"));
        _rectangle = new Rectangle();

        _inputPoint = new Point[1];
        _inputPoint[0] = new Point();

        _outputPoint = new Point[1];
        _outputPoint[0] = new Point();

        //configure the columns on the textarea
        try {
            String temp = WinProPreferences.getInstance().getPreferenceValue(
                    "MAX_NUM_CHARS_PER_ROW_FB");
            // A value that is not a number leaves the current column count unchanged, 9 unless set
            // earlier.
            _userConfiguredColumns = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            //doesnt matter we have a default
        }

        // Order matters: the fields must exist and be sized before the minimum height and the
        // overall size are derived from them.
        setupTextFields();
        calculateMinimumHeight();
        //lastly, set size of the fb
        int width = Math.max(_symbol.getWidth(), _address.getWidth());

        setSize(new Dimension(_insets.left + width + _insets.right, _symbol.getHeight() + _address.getHeight()));

        //position the textfields and mark the 'line pos'
        _lineYPos = _insets.top + _address.getHeight();
        // _lineYPos is set just above, but positionFields recomputes it from the alignment and the
        // opposite slot position.
        positionFields();

        //make the fb focusable
        setFocusable(true);
    }

    /**
     * Row count is the larger of the input and output slot counts, at least 1; a null slot array
     * counts as no rows.
     */
    public int getNumRows(FBBlockModel model) {
        FBSlot[] slotsIn = model.getSlotsIn();
        FBSlot[] slotsOut = model.getSlotsOut();

        int result = 1;
        if (slotsIn != null) {
            result = slotsIn.length;
        }
        if (slotsOut != null) {
            result = Math.max(result, slotsOut.length);
        }
        return Math.max(result, 1);
    }

    /**
     * Sets up the address, symbol and powerflow fields
     */
    protected void setupTextFields() {
        // setup address
        _address = new FBAddressField(this, _model.getBlockAddressModel((byte) 2));

        // symbol comes after address
        _symbol = new FBSymbolField(this, _model.getBlockAddressModel((byte) 3), _address);

        //powerflow
        _powerflow = new PowerFlowLabel(this, _model.getPowerFlowDocument(), _address.getText());

        // Needs the address text already present, because the field widths are derived from the
        // text length.
        setupTextFieldDimensions();

        add(_address);
        add(_symbol);
    }


    /**
     * Sets up the address, symbol and powerflow field's dimensions
     */
    private void setupTextFieldDimensions() {
        _address.setDisplayAlignment((short) 2);
        _symbol.setDisplayAlignment((short) 2);
        _powerflow.setDisplayAlignment((short) 1);

        {
            Font currentFont = null;
            if (getRealOwner().getFont() != null) {
                currentFont = getRealOwner().getFont();
            } else {
                currentFont = PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
            }
            FontMetrics fontMetrics = getRealOwner().getFontMetrics(currentFont);
            // One character cell is the width of 'W' plus leading and descent, which sizes for the
            // widest glyph with some padding.
            int pixelsPerCharWidth = fontMetrics.charWidth('W') + fontMetrics.getLeading() + fontMetrics.getDescent();
            int pixelsPerCharHeight = fontMetrics.getHeight() + fontMetrics.getLeading() + fontMetrics.getDescent();

            _oneCharPixelWidth = pixelsPerCharWidth;
            _oneCharPixelHeight = pixelsPerCharHeight;
        }

        // The address and symbol get a minimum of 4 character cells on one line; powerflow is
        // fixed at 9 cells by 2 lines.
        Dimension addrDim = new Dimension(_oneCharPixelWidth * 4, _oneCharPixelHeight);
        Dimension powerflowDim = new Dimension(_oneCharPixelWidth * 9, _oneCharPixelHeight * 2);
        _address.setMinimumSize(addrDim);
        _symbol.setMinimumSize(addrDim);
        _powerflow.setMinimumSize(powerflowDim);
        _powerflow.setFixedSize(true, powerflowDim);

        setTextfieldSizes();

        _address.setDisplayAlignment((short) 2);
        _symbol.setDisplayAlignment((short) 2);
        _powerflow.setDisplayAlignment((short) 1);

        // Only the address and symbol are reported as text fields; the powerflow label is not part
        // of this array.
        _textFields = new PGTextArea[2];
        _textFields[0] = _address;
        _textFields[1] = _symbol;
    }

    /**
     * Set the User Defined number of Columns.
     *
     * @param numColumns the number of columns
     */
    public static void setUserDefinedColumns(int numColumns) {
        _userConfiguredColumns = numColumns;
        // Also stores the value so later instances pick it up from the preferences in their
        // constructor.
        WinProPreferences.getInstance().setPreferencesValue(
                "MAX_NUM_CHARS_PER_ROW_FB", Integer.toString(numColumns));
    }

    /**
     * Get the User Defined number of Columns.
     *
     * @return int Number of columns.
     */
    public static int getUserDefinedColumns() {
        return _userConfiguredColumns;
    }

    /**
     * Sets the auto sizing of the text fields
     */
    protected void setTextfieldSizes() {
        String addressStr = _address.getText();
        String symbolStr = _symbol.getText();
        if (addressStr.length() < _userConfiguredColumns) {
            //single line
            if (addressStr.length() >= 4) {
                _address.setSize(new Dimension(addressStr.length() * _oneCharPixelWidth, _oneCharPixelHeight));
            } else {
                //set minimum of 4 columns
                _address.setSize(new Dimension(4 * _oneCharPixelWidth, _oneCharPixelHeight));
            }
        } else {
            //resize based on the number of columns the user has configured.
            int numRows = addressStr.length() / _userConfiguredColumns;
            // Ceiling division, for example 20 characters at 9 columns gives 2 full rows plus a
            // remainder, so 3 rows.
            if (((addressStr.length() % _userConfiguredColumns)) > 0) {
                numRows++;
            }
            _address.setSize(new Dimension(_oneCharPixelWidth * _userConfiguredColumns, numRows * _oneCharPixelHeight));
        }
        if (symbolStr.length() < _userConfiguredColumns) {//single line
            if (symbolStr.length() >= 4) {
                _symbol.setSize(new Dimension(symbolStr.length() * _oneCharPixelWidth, _oneCharPixelHeight));
            } else {
                //set minimum of 4 columns
                _symbol.setSize(new Dimension(4 * _oneCharPixelWidth, _oneCharPixelHeight));
            }
        } else {
            int numRows = symbolStr.length() / _userConfiguredColumns;
            if (((symbolStr.length() % _userConfiguredColumns)) > 0) {
                numRows++;
            }
            _symbol.setSize(new Dimension(_oneCharPixelWidth * _userConfiguredColumns,
                    numRows * _oneCharPixelHeight));
        }
        //fixed number of columns used by powerflow
        if (_isPowerflowRunning) {
            _powerflow.setSize(new Dimension(_oneCharPixelWidth * 9, 2 * _oneCharPixelHeight));
        }

        // Every field is widened to a common width so they line up on the right edge; powerflow
        // only counts while it is shown.
        int maxWidth = Math.max(_address.getWidth(), _symbol.getWidth()) + 3;   //3 pixels extra
        if (_isPowerflowRunning) {
            maxWidth = Math.max(maxWidth, _powerflow.getWidth());
        }
        if (_address.getWidth() < maxWidth) {
            _address.setWidth(maxWidth);
        }
        if (_symbol.getWidth() < maxWidth) {
            _symbol.setWidth(maxWidth);
        }
        if (_powerflow.getWidth() < maxWidth) {
            _powerflow.setWidth(maxWidth);
        }
    }

    /**
     * @see IFBGraphicsComponent
     */
    public int getSlotOffsetInRow(byte type, int rowNum) {
        // Only type 1 is accepted; any other slot type throws.
        if (type != 1) {
            throw new WarningRuntimeException("Slot Type must be ITextTypes.OUTPUT for primitive type LoadStatus");
        }

        // Stays -1 for an alignment other than 0 or 1.
        int dx = -1;

        if (_currentAlignment == 1) {
            dx = _insets.bottom + _symbol.getHeight();
        } else if (_currentAlignment == 0) {
            dx = getHeight() - _insets.top;
        }

        return dx;
    }

    /**
     * Gets the real component
     *
     * @return JComponent Always return null - This object is a real container
     */
    public JComponent getRealComponent() {
        return null;
    }

    /**
     * @see IFBGraphicsComponent
     */
    public Rectangle getSlotBounds(byte type, int slotNum) {
        return new Rectangle();
    }

    /**
     * @see IFBGraphicsComponent
     */
    public int getRowHeight(int rowNum) {
        return 0;
    }

    /**
     * The insets for the FB
     *
     * @return java.awt.Insets
     */
    public java.awt.Insets getInsets() {
        return _insets;
    }

    /**
     * Returns the location of the points relative to the upper left corner
     * of this component. Note that this array is internally re-used and thus you
     * MUST copy the results. Failure to do so will result in undefined behavior.
     *
     * @param inputOutput the slot type
     * @return the slot points
     */
    public Point[] getSlotPoints(byte inputOutput) {
        // The single slot point sits on the right edge at the line position; the returned array is
        // reused on every call.
        if (inputOutput == 1) {
            _inputPoint[0].x = (getSize().width - _insets.right);   //slot is at the right
            _inputPoint[0].y = _lineYPos;   //_horizontal line location

            return _inputPoint;
        }
        if (inputOutput == 0) {
            // Type 0 has no points, so callers get an empty array rather than null.
            return new Point[0];
        }
        throw new IllegalArgumentException("Slot Type must be ITextTypes.OUTPUT for a load status");

    }

    public void setSelected(boolean v) {
        // Selection is only changed and repainted when it actually differs.
        if (v != isSelected()) {
            super.setSelected(v);
            if (!v) {
                //if unselection, clear the text
                _address.clearSelection();
                _symbol.clearSelection();
            } else {
                //if selection, select all in each of the text areas
                _address.selectAll(false);
                _symbol.selectAll(false);
            } //end if
            repaint();
        }
    }

    /**
     * retrieves the actual bounds of this FB
     *
     * @return the bounds of the actual FB block
     */
    public Rectangle2D getUpdatedFBRectangle() {
        // The block occupies the right-hand part of this component, as wide as the wider field
        // plus the right inset.
        int width = Math.max(_symbol.getWidth(), _address.getWidth()) + _insets.right;
        int x = getWidth() - (width);
        int y = 0;
        int height = getHeight();
        if (_currentAlignment == 1) {
            y = _address.getY();
            height = _symbol.getHeight() + _address.getHeight();
        }

        _rectangle.setRect(x, y, width, height);
        return _rectangle;
    }

    /**
     * return a rect that includes the FB and its inputs
     *
     * @return the bounds including inputs and FB block
     */
    public Rectangle2D getRectangleWithInputs() {
        // Extends the rectangle leftwards by 10 pixels at scale 1 to cover the input lines.
        int buffer = (int) (10 * EditorScale.getCurrentScale());
        Rectangle2D result = getUpdatedFBRectangle();
        result.setRect(result.getX() - buffer, result.getY(), result.getWidth() + buffer, result.getHeight());
        return result;
    }

    public void addPGMouseEventListener(PGMouseEventListener li) {
        super.addPGMouseEventListener(li);
        _symbol.addPGMouseEventListener(li);
        _address.addPGMouseEventListener(li);
    }

    public void removePGMouseEventListener(PGMouseEventListener li) {
        super.removePGMouseEventListener(li);
        _symbol.removePGMouseEventListener(li);
        _address.removePGMouseEventListener(li);
    }

    public final void setFBKeyListener(IFBGraphicsKeyListener listener) {
        _keyListener = listener;
    }

    /**
     * Gets the model in the form of a IFBBlockModel
     *
     * @return IFBBlockModel
     */
    public final IFBBlockModel getModel() {
        return _model;
    }

    /**
     * Interface specific method.
     */
    public void doKeyEvent(KeyEvent ev) {
        super.doKeyEvent(ev);
        if (_keyListener != null) {
            _keyListener.handleKeyEventInput(ev, this);
        } //end if
    }


    /**
     * Sets the height to use as needed by the slots. The
     * LoadStatus uses the slot to determine the height as it is the only input.
	 * Note - this is only set if the minimum height specified is higher than the 
	 * default height otherwise retain default height.
	 * 
     *
     * @param row    the row
     * @param minimumHeight minimumHeight for the slot
     */
    public void setRowHeight(int row, int minimumHeight) {
        // Layout is only recalculated when the requested height changes and exceeds the minimum; a
        // smaller request is stored but not applied.
        if (_preferredHeight != minimumHeight) {
            _preferredHeight = minimumHeight;
            /**check if the minimum is higher than the default minimum, if so use this height as a minimum. */
            if (_preferredHeight > _minimumHeight) {
                calculateLayout();
            } // end if
        }
    }

    /**
     * Overridden so that the width and height are readjusted at layout time if any
     * of the text fields have resized.
     */
    public void doLayout() {
        //prevent reentrance
        if (_layingOut) {
            return;
        } // end if
        _layingOut = true;

        if (_symbol != null && _address != null && _powerflow != null) {
            // Layout is only recalculated when a field height changed since the last pass, for
            // example after text wraps to another row.
            if (_previousAddressHeight != _address.getHeight() || _previousSymbolHeight != _symbol.getHeight()) {
                calculateLayout();
            } // end if
            _previousAddressHeight = _address.getHeight();
            _previousSymbolHeight = _symbol.getHeight();
        } //end if

        super.doLayout();

        _layingOut = false;
    }

    /**
     * Method necessary for the IFBGraphicsComponent
     *
     * @return int
     */
    public int getMinimumRowHeight(int row) {
        return _minimumHeight;
    }

    /**
     * @see IFBGraphicsComponent
     */
    public boolean focusTextField(byte type) {
        boolean result = false;
        if (type == 2) {
            _address.requestFocus();
            result = true;
        } else if (type == 3) {
            _symbol.requestFocus();
            result = true;
        }

        return result;
    }

    /**
     * Add the FB to interested focus listeners for the textfields.
     *
     * @param li to add to the listeners
     */
    public void addFocusListenersToTextFields(FocusChangeListener li) {
        if (_address != null) {
            _address.addFocusChangeListener(li);
        }
        if (_symbol != null) {
            _symbol.addFocusChangeListener(li);
        }
    }

    /**
     * Passes the field owner's document to the real document and recalculates the field strings
     */
    public void updateRealDocuments() {
        if (PGTextArea.getFieldOwner() != null && PGTextArea.getRealDocument() != null) {
            PGTextArea.getRealDocument().setSubDocument(PGTextArea.getFieldOwner().getDocument());
            _address.calcStrings();
            _symbol.calcStrings();
        }
    }

    /**
     * Repositions the LoadStatus input slots to match the opposite slot on the signal input
     */
    public void repositionInputSlotsToOppositeOutputSlots() {
        ISlot[] inputSlots = _model.getSlots((byte) 1);
        // Only a single input slot is handled; with none or several nothing is repositioned.
        if (inputSlots.length == 1) {
            ISlot inputSlot = inputSlots[0];
            if (inputSlot instanceof IFBSlot) {
                // Assumes the slot has a connection at index 0.
                IFBSlot oppositeSlot = ((IFBSlot) inputSlot).getConnection(0).getInputSlot();
                // Middle of the opposite slot relative to this component, for example absolute 120
                // against own 100 with height 10 gives 25.
                _oppositeSlotYPos = (int) (oppositeSlot.getAbsolutePosition().getY() - getAbsolutePosition().getY() +
                        (oppositeSlot.getHeight() / 2));
                // Change the connection point of the opposite slot
                CodeBlockUtils.translate(oppositeSlot.getConnectionPoint(),
                        ((FBSlot) oppositeSlot).getParent().getLocation());
                positionFields();
            }
        }
    }

    /**
     * Called to get the connecting lines
     *
     * @param fbSlotType the type of slot as defined by ITextTypes
     * @param index      the index of the slot on this fb
     * @return Point[] an array of connecting points
     */
    public Point[] getConnectingLineForSlot(byte fbSlotType, int index) {
        return new Point[0];
    }

    /**
     * Gets the text fields in this FB
     *
     * @return PGTextArea The text areas in this FB
     */
    public PGTextArea[] getAllTextFields() {
        return _textFields;
    }

    /**
     * Calculates and resets the FB size to accommodate the max font size
     */
    private void calculateLayout() {
        //now, set the text field sizes based on the new widths
        setTextfieldSizes();

        //recalc the heights
        calculateMinimumHeight();

        //set this fb to the max height based on the slot height or minimum height
        setHeight(Math.max(_minimumHeight, _preferredHeight));

        //set the updated width based on the size of the largest text field
        _maxWidth = Math.max(_maxWidth, _symbol.getWidth());
        // _maxWidth never shrinks here; it only grows to fit the wider field.
        _maxWidth = Math.max(_maxWidth, _address.getWidth());

        //aligning to the right, so change the minimum size since the ideal size will change
        //maxwidth is true for all but the smallest size
        if (_maxWidth != getWidth()) {
            setMinimumSize(new Dimension(_maxWidth, getHeight()));
        }

        //set the line position of the slot
        positionFields();
    }

    /**
     * Recalculates the minimum height of this fb
     */
    private void calculateMinimumHeight() {
        // The symbol height is counted at 1.25, giving room below it; for example 2 + 0 + 14 +
        // (int)(14 * 1.25) = 33.
        _minimumHeight = _insets.top + _insets.bottom + _address.getHeight() + (int) (_symbol.getHeight() * 1.25);
    }


    /**
     * Positions the fields such that they are aligned horizontally. The address is always above the symbol
     */
    private void positionFields() {
        // Fields are right-aligned within _maxWidth when it is set, otherwise placed at the left
        // inset.
        int fieldLocationX = 0 + _insets.left;
        int addressLocationY = 0;
        int symbolLocationY = 0;
        int powerflowLocationY = 0;

        //change the x position if the max width is positive - for resize or multiline text
        if (_maxWidth > 0) {
            fieldLocationX = _maxWidth - _address.getWidth();
        }

        if (_currentAlignment == 1) {
            int toSlotSymbolY = getHeight() - _insets.bottom - _symbol.getHeight();
            int toSlotAddressY = getHeight() - _insets.bottom - _address.getHeight() - _symbol.getHeight();

            if (_isPowerflowRunning) {
                powerflowLocationY = getHeight() - _insets.bottom - _powerflow.getHeight();
            }

            //_horizontal line location
            symbolLocationY = Math.min(_oppositeSlotYPos, (getHeight() - _insets.bottom) - _symbol.getHeight());
            if (_isPowerflowRunning) {
                powerflowLocationY = Math.min(_oppositeSlotYPos, (getHeight() - _insets.bottom) -
                        _powerflow.getHeight());
            }

            //the address sits above the symbol or the powerflow label
            if (!_isPowerflowRunning) {
                addressLocationY = symbolLocationY - _address.getHeight();
                // The connecting line then sits at the opposite slot height, or at the top of the
                // powerflow label while powerflow runs.
                _lineYPos = _oppositeSlotYPos;
            } else {
                addressLocationY = powerflowLocationY - _address.getHeight();
                _lineYPos = powerflowLocationY;
            }
        } else {
            symbolLocationY = _address.getHeight() - _insets.bottom;
            addressLocationY = 0 + _insets.bottom;
            if (_isPowerflowRunning) {
                powerflowLocationY = _address.getHeight() - _insets.bottom;
            }
            _lineYPos = _address.getHeight();
        }
        // Only the visible one of symbol and powerflow label is positioned.
        if (_isPowerflowRunning) {
            _powerflow.setLocation(fieldLocationX, powerflowLocationY);
        } else {
            _symbol.setLocation(fieldLocationX, symbolLocationY);
        }
        _address.setLocation(fieldLocationX, addressLocationY);
    }

    /**
     * @see IPowerFlowComponent
     */
    public void startPowerFlowView() {
        _isPowerflowRunning = true;
        // The symbol is swapped out for the powerflow label, and the address becomes read-only
        // while powerflow is shown.
        remove(_symbol);
        add(_powerflow);

        //set address read only
        _address.setFocusable(false);
        _address.setReadOnly(true);

        repaint();
    }

    /**
     * @see IPowerFlowComponent
     */
    public void stopPowerFlowView() {
        _isPowerflowRunning = false;
        remove(_powerflow);
        // Restores the symbol and makes the address editable again.
        add(_symbol);

        //enable editing of address
        _address.setFocusable(true);
        _address.setReadOnly(false);

        repaint();
    }

    /**
     * @see IPowerFlowComponent
     */
    public void clearPowerFlowData() {

    }

    /**
     * @see IPowerFlowComponent
     */
    public boolean updatePowerFlow() {
        return false;
    }

    /**
     * @see IPowerFlowComponent
     */
    public void setPowerFlowDisplayType(short v) {
        if (_powerflow != null) {
            _powerflow.setDisplayType(v);
        }
    }

    /**
     * @see IPowerFlowComponent
     */
    public void setGrayed(boolean grayed) {
        if (_powerflow != null) {
            _powerflow.setGrayed(grayed);
        }
    }


    /**
     * paints the fb
     */
    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Returns true, if component's physical footprint overlaps with another
     * IPGComponents footprint.
     */
    public boolean isOverlapping(IPGComponent component) {
        if (_address != null && _address.isOverlapping(component)) {
            return true;
        }
        // check powerflow label or symbol
        if (_isPowerflowRunning) {
            // Tests the powerflow label shown in place of the symbol.
            if (_powerflow != null && _powerflow.isOverlapping(component)) {
                return true;
            }
        } else {
            if (_symbol != null && _symbol.isOverlapping(component)) {
                return true;
            }
        }
        return false;
    }

    /**
     * sets the text alignment, top or bottom
     *
     * @param alignment the vertical alignment
     */
    public void setVerticalAlignment(byte alignment) {
        // Fields move at once to match the new alignment.
        _currentAlignment = alignment;
        positionFields();
    }

    /**
     * Sets the max width specified for a group of fb textfields. This is only needed for
     * the fbs that have multiple text fields - not single text fields and this is
     * specifed by all FB textfields if it does anything else. This causes the component to
     * render the text field to be used as the max width.
     *
     * @param maxWidth the new max width
     */
    public void setMaxWidth(int maxWidth) {
        // Width is set first so calculateLayout compares the new _maxWidth against it.
        _maxWidth = maxWidth;
        setWidth(maxWidth);
        calculateLayout();
    }

    /**
     * gets the minimum width of the fb - this is called to determine if resize is required
     *
     * @return the ideal width of the fb
     */
    public int getMinimumWidth() {
        if (_isPowerflowRunning) {
            return Math.max(_powerflow.getWidth(), _address.getWidth());
        }

        return Math.max(_symbol.getWidth(), _address.getWidth());
    }

    /**
     * checks to see if the FB should be resized
     *
     * @return true if resize is required
     */
    public boolean isResizeNeeded() {
        // currentWidth is computed but plays no part in the result.
        int currentWidth = Math.max(_maxWidth, _symbol.getWidth());
        int actualWidth = Math.max(_maxWidth, _address.getWidth());

        return actualWidth != getWidth();
    }

    /**
     * scales the component
     *
     * @param scale the new scale
     */
    public void scaleComponent(double scale) {
        // Character cell sizes are recomputed first so the fields resize for the current font.
        setupTextFieldDimensions();
        _address.scaleComponent(scale);
        _symbol.scaleComponent(scale);
        // special case: powerflow uses the default code font at 90%
        Font currentFont = PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
        // The powerflow label always uses the default code font at 90%, for example 10 pt becomes
        // 9 pt, whatever the owner font.
        _powerflow.setFont(currentFont.deriveFont((float) (currentFont.getSize() * 0.9)));
    }

    /**
     * @see JComponent
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Fields are repositioned on every bounds change because their positions depend on height
        // and width.
        positionFields();
    }
}
