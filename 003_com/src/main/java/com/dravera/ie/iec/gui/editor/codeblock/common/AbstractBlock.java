package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.LoadStatus;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.JComponent;

/**
 * This class represents abstract implementation for our block elements The code
 * block block is painted in this class
 */
public abstract class AbstractBlock extends DefaultContainer implements IBlockComponent {

    /**
     * Identifier handed in at construction and only ever read back through getBlockId.
     */
    private int _blockId;

    /** Our block model for the code block */
    protected IBlockModel _model;

    /** The font of the label */
    private static Font LABEL_FONT = new Font("Tahoma", Font.PLAIN, 11);
    
    /** Our background colour */
    private static final Color BACKROUND = new Color(220, 220, 220);

    /** Our border colour */
    private static final Color BORDER = Color.DARK_GRAY;

    /** Offset of the focus rectangle. **/
    private static final int FOCUS_RECT_OFFSET = 3;

    /**
     * Unscaled layout values. scaleComponent multiplies these by the scale, so the working fields
     * below can be rebuilt at any zoom without rounding building up.
     */
    private int _origRowWidth = 92;

    /** The gap above the first slot */
    private int _origFirstSlotGap = 15;

    /** The height of the initial row */
    private int _origInitialRowHeight = 45;

    /**
     * An Inset is a border around the edges of this component The Insets object
     * contains 4 integer fields top,left,bottom,right which specify the size of
     * the Insets.
     */
    protected Insets _origInsets = new Insets(15, 30, 15, 15);

    /**
     * Working values at the current scale. Each scaleComponent call overwrites them from the
     * matching original field.
     */
    private int _rowWidth = 92;

    /** The gap above the first slot */
    private int _firstSlotGap = 15;

    /** The height of the initial row */
    private int _initialRowHeight = 45;

    /**
     * Gap in pixels between accompanying components e.g. connection slot to slot
     * label
     */
    private static final int _componentGap = 2;

    /**
     * An Inset is a border around the edges of this component The Insets object
     * contains 4 integer fields top,left,bottom,right which specify the size of
     * the Insets.
     */
    protected Insets _insets = new Insets(15, 30, 15, 15);

    /** This is the size of our block body (excluding any insets) */
    private Dimension _bodySize;

    /** This array contains information about each row, it's position etc */
    protected int[] _rowPoint;

    /**
     * This array contains information about each row minimum height, it's position
     * etc
     */
    protected int[] _minimumRowHeight;

    /** This is the co-ordinates of all our input slots for this block */
    protected Point[] _inputPoints;

    /** This is the co-ordinates of all our output slots for this block */
    protected Point[] _outputPoints;

    /** Assume default bottom gap between last slot and bottom of block is zero */
    protected int _bottomGap = 0;

    /** Assume default Load status height is zero */
    private int _lsText1Height = 0;
    /**
     * Extra height taken by the load status text areas beyond their minimum. setSize adds both to
     * the body height.
     */
    private int _lsText2Height = 0;

    /**
     * Scale the working layout values were last built from. Row and slot offsets use it as well.
     */
    private double _scale = 1;

    /**
     * Constructor.
     * 
     * @param blockId
     *            the ID of the block.
     * @param container
     *            the container this block belongs to.
     * @param model
     *            the block model.
     */
    protected AbstractBlock(int blockId, IPGContainer container, IBlockModel model) {
        // The model must be assigned before init, because init reads slot counts and slots from
        // it.
        super(container);
        _blockId = blockId;
        _model = model;
        // init already builds rows and slots at scale 1. The following scaleComponent call
        // rebuilds them at the editor's current scale.
        init();
        scaleComponent(EditorScale.getCurrentScale());
    }

    /**
     * Recalculate all the draw for the diagram.
     * 
     * @param scale
     *            the scale to apply to draw.
     */
    protected void scaleComponent(double scale) {

    	// Casting truncates toward zero. For example, a row width of 92 at scale 1.5 gives 138,
    	// and at 0.75 gives 69.
    	_scale = scale;
    	_rowWidth = (int) (_origRowWidth * _scale);
    	_firstSlotGap = (int) (_origFirstSlotGap * _scale);
    	// A new Insets object is created each time, so a caller holding the insets from getInsets
    	// does not see them change in place.
    	_insets = new Insets((int) (_origInsets.top * _scale), (int) (_origInsets.left * _scale),
    							(int) (_origInsets.bottom * _scale), (int) (_origInsets.right * _scale));
    	_initialRowHeight = (int) (_origInitialRowHeight * _scale);
    	
    	// LABEL_FONT is static, so rescaling any block changes the label font for every block. It
    	// uses the editor's current scale, not the scale argument.
    	LABEL_FONT = new Font("Tahoma", Font.PLAIN, (int) (11 * EditorScale.getCurrentScale()));

    	// Slots are scaled first so that later layout steps read their new sizes and connection
    	// points.
    	scaleSlots(scale);
    	// Rebuilds the point arrays and row arrays from scratch. Any row heights changed through
    	// setRowHeight are lost here.
    	initialiseComponents();
    	setInitialRowPoints();
    	setSlotPoints();

    	repaint();
    	
    }	

    /**
     * Scale ALL THE Slots.
     * 
     * @param scale
     *            the scale to apply to draw.
     */
    private void scaleSlots(double scale) {
    	// Slot type 0 holds the inputs and type 1 the outputs, the same codes used throughout this
    	// class.
    	ISlot[] slots = getBlockModel().getSlots((byte) 0);
    	for (int i = 0; i < slots.length; i++) {
    		slots[i].scaleComponent(scale);
    	}
    	ISlot[] slots2 = getBlockModel().getSlots((byte) 1);
    	for (int i = 0; i < slots2.length; i++) {
    		slots2[i].scaleComponent(scale);
    	}
    }
    /**
     * Performs necessary initialisation's.
     */
    protected void init() {
        // Registration happens on every init call, including calls made again by subclasses.
        PGToolTipManager.getToolTipManager().registerComponent(this);
        // This must exist before setSlotPoints, which calls setSize and writes into it.
        _bodySize = new Dimension();
        initialiseComponents();
        setInitialRowPoints();
        setSlotPoints();
    }

    /**
     * Our paint method for this class, when we want to set the colour of our block
     * we set the fill colour and paint the background and draw the border, then we
     * unset the fill colour.
     */
    public void paint(Graphics graphics) {

        Graphics2D g2 = (Graphics2D) graphics;
        // The block body is painted first, so that child slot components drawn by super.paint
        // appear on top of it.
        paintImpl(g2);
        super.paint(g2);

    }

    /**
     * Row point 1 is the top of the body, so the fill and border start there rather than at y 0.
     */
    private void paintImpl(Graphics2D g2) {
        // get the current painting colour
        Color color = g2.getColor();

        // Selection colour is used only on screen. Printed output always gets the plain
        // background.
        if (isSelected() && !isPrinting()) {
            g2.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionColor());
        } else {
            g2.setColor(BACKROUND);
        }

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // now fill the background of our block
        g2.fillRect(_insets.left, _rowPoint[1], _bodySize.width, _bodySize.height);

        // set the colour to draw the border
        g2.setColor(BORDER);

        // One pixel is subtracted so the border falls inside the filled area.
        g2.drawRect(_insets.left, _rowPoint[1], _bodySize.width - 1, _bodySize.height - 1);

        // switch anti-aliasing off again
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        // paint aids when the block has 'focus', i.e. used for selection.
        if (hasFocus() && !isPrinting()) {
            // set the colour to the correct look
            // for the selection marker dotted line
            if (isSelected()) {
                // The dotted focus marker follows the selection font colour, so it stays visible
                // on the selection background.
                g2.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionFontColor());
            } else {
                g2.setColor(Color.BLACK);
            }

            // The stroke is saved and restored so the dash pattern does not leak into super.paint.
            Stroke stroke = g2.getStroke();
            // A dash array of 1.0 draws alternating one-pixel on and off segments, which gives the
            // dotted focus line.
            g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0f, new float[] {
                    1.0f }, 0f));
            // The focus rectangle is inset by 3 pixels on every side inside the border.
            g2.drawRect(_insets.left + FOCUS_RECT_OFFSET, _rowPoint[1] + FOCUS_RECT_OFFSET, _bodySize.width - 1
                    - FOCUS_RECT_OFFSET * 2, _bodySize.height - 1 - FOCUS_RECT_OFFSET * 2);
            g2.setStroke(stroke);
        }

        // set the colour back to what it was
        g2.setColor(color);

    }

    /**
     * Return the current slot points.
     * 
     * @param slotType
     *            the slot type
     * @return the connection points from the slot.
     */
    public final Point[] getSlotPoints(byte slotType) {

        // make sure the we have a valid slot type
        if (slotType == 0) {
            // The live array is returned, not a copy, so callers share it with this block.
            return _inputPoints;
        } else if (slotType == 1) {
            return _outputPoints;
        } else {
            // Only slot types 0 and 1 are accepted. Any other value fails fast.
            throw new IllegalArgumentException("Slot Type must be ITextTypes.INPUT or ITextTypes.OUTPUT");
        }

    }

    /**
     * Get the component that we are watching.
     * 
     * @return The component. Null if none.
     */
    public JComponent getRealComponent() {
        // Blocks never wrap another component.
        return null;
    }

    /**
     * Set the row height for a row
     * 
     * @param rowNo
     *            the row number starting from zero
     * @param height
     *            the new row height
     */
    public void setRowHeight(int rowNo, int height) {

        // get the difference
        int difference = height - (_rowPoint[rowNo + 1] - _rowPoint[rowNo]);

        // if this is the first row
        if (rowNo == 1) {
            // Row 1 is redirected to 0, so the shift applies from rowPoint[1], the body top,
            // onward.
            rowNo = 0;
        }
        // if it is the last row
        else if (rowNo == (_rowPoint.length - 3)) {
            // The last slot row is redirected, so that only the final boundary at the bottom of
            // the block moves.
            rowNo = _rowPoint.length - 2;
        }

        // set the row for the point beyond
        for (int i = rowNo + 1; i < _rowPoint.length; i++) {
            // Every boundary below the changed row moves by the same difference. This keeps the
            // other rows at their own heights.
            _rowPoint[i] += difference;
        }

        // set the new slot points
        setSlotPoints();

    }

    /**
     * Returns the height of a row
     * 
     * @param rowNo
     *            the row number starting from zero
     * @return the height of the row
     */
    public final int getRowHeight(int rowNo) {

        // if it's a valid row
        if ((rowNo >= 0) && (rowNo < (_rowPoint.length - 1))) {
            // A row's height is the gap between its boundary and the next one. Row numbers outside
            // the valid range give 0 instead of an exception.
            return (_rowPoint[rowNo + 1] - _rowPoint[rowNo]);
        } else {
            return 0;
        }

    }

    /**
     * Returns the minimum height of a row
     * 
     * @param rowNo
     *            the row number starting from zero
     * @return the height of the row
     */
    public final int getMinimumRowHeight(int rowNo) {

        // if it's a valid row
        if ((rowNo >= 0) && (rowNo < _minimumRowHeight.length)) {
            return _minimumRowHeight[rowNo];
        } else {
            return 0;
        }

    }

    /**
     * Our width of our row
     * 
     * @return the width in pixels of our row
     */
    public final int getRowWidth() {
        return _rowWidth;
    }

    /**
     * Allow to adjust the rowWidth.
     * 
     * @param rowWidth
     *            the new row width.
     */
    public final void setRowWidth(int rowWidth) {
        this._rowWidth = rowWidth;
    }

    /**
     * Return the current insets for our block
     * 
     * @return the insets for this drawn block
     */
    public final Insets getInsets() {
        return _insets;
    }

    /**
     * Returns the body size of the block
     * 
     * @return the size of our block body
     */
    protected final Dimension getBodySize() {
        return _bodySize;
    }

    /**
     * Returns a point of a row
     * 
     * @param rowNo
     *            the row number starting from zero
     * @return the y position of the row
     */
    public final int getRowPoint(int rowNo) {
        // There is no bounds check here, unlike getRowHeight. Valid indices run from 0 to
        // getNumberOfRows().
        return _rowPoint[rowNo];
    }

    /**
     * Returns the number of rows
     * 
     * @return the number of rows
     */
    protected int getNumberOfRows() {
        // With n boundaries there are n-1 rows. For example, 2 slots give 5 boundaries and 4 rows.
        return _rowPoint.length - 1;
    }

    /**
     * Returns true if is the bottom slot in the block
     * 
     * @param slotNo
     *            the slot number
     * @return true the slot is the last
     */
    protected final boolean isBottomSlot(int slotNo) {
        // The slot rows sit between the rows above the top and below the bottom. For example, slot
        // 1 is the bottom slot when there are 4 rows.
        return (slotNo + 3 == getNumberOfRows());
    }

    /**
     * Return our label font
     * 
     * @return the font to use for our label text field
     */
    protected final Font getLabelFont() {
        return LABEL_FONT;
    }

    /**
     * Returns the label offset, (how much to offset left input slot label by it to
     * look nice)
     * 
     * @return the label offset i.e. the number of pixels to offset from the slot
     */
    protected final int getComponentGap() {
        // Returns a fixed 2-pixel gap that does not change with the scale.
        return _componentGap;
    }

    /**
     * Return a list of the input slots for our block can be various components
     * 
     * @return the input slots
     */
    public final ISlot[] getInputSlotComponents() {
        // if there is no block model
        if (_model == null) {
            // Callers must handle a null result when the block has no model.
            return null;
        } else {
            return _model.getSlots((byte) 0);
        }

    }

    /**
     * Return a list of the output slots for our block can be various components
     * which represent the output slots
     * 
     * @return the output slots
     */
    public final ISlot[] getOutputSlotComponents() {
        // if there is no block model
        if (_model == null) {
            return null;
        } else {
            return _model.getSlots((byte) 1);
        }

    }

    /**
     * Returns the individual slot
     * 
     * @param slotType
     *            the slot type, i.e. INPUT_SLOT or OUTPUT_SLOT
     * @param slotNum
     *            the slot number to return
     * @return the slot requested
     */
    protected final ISlot getSlot(byte slotType, int slotNum) {
        // if there is no block model
        if (_model == null) {
            return null;
        } else if ((slotType == 0) || (slotType == 1)) {
            return _model.getSlot(slotType, slotNum);
        } else {
            // Here a WarningRuntimeException is thrown, where getSlotPoints throws
            // IllegalArgumentException for the same kind of fault.
            throw new WarningRuntimeException("Slot Type must be ISlot.INPUT_SLOT or ISlot.OUTPUT_SLOT");
        }

    }

    /**
     * Initializes our labels
     */
    protected void initialiseComponents() {
        // A null model fails here with an exception. The slot getters above tolerate a null model,
        // but this method does not.
        ISlot slotComponent;

        // get the number of slots required in the model
        int numberInputSlots = _model.getNumSlots((byte) 0);
        int numberOutputSlots = _model.getNumSlots((byte) 1);

        // get the slot point for the input and out put slots
        _inputPoints = new Point[numberInputSlots];
        _outputPoints = new Point[numberOutputSlots];

        // set up the row point array
        int size = Math.max(1, Math.max(numberInputSlots, numberOutputSlots));

        // Used to store the y co-ordinate(absolute) of the top of a row.
        // There is an entry for each row boundary, i.e. one representing the
        // top of the block body and one representing the bottom of the block body
        // and one for each row
        _rowPoint = new int[size + 3];

        // Used to store the minimum height of rows i.e. row between above top and
        // below bottom
        _minimumRowHeight = new int[size + 2];

        //
        // set up the slot point for the inputs
        //
        for (int i = 0; i < numberInputSlots; i++) {
            // get the current slot component
            slotComponent = _model.getSlot((byte) 0, i);
            _inputPoints[i] = slotComponent.getConnectionPoint();
            // Each slot is added as a child again on every rescale. This relies on the container's
            // add method behaving correctly when a component is added more than once.
            add(slotComponent);
        }

        //
        // Set up the slot point for the output slots
        //
        for (int i = 0; i < numberOutputSlots; i++) {
            // get the current slot component
            slotComponent = _model.getSlot((byte) 1, i);
            // The connection point objects are stored by reference, so later setLocation calls on
            // them show up in this array.
            _outputPoints[i] = slotComponent.getConnectionPoint();
            add(slotComponent);
        }

    }

    /**
     * Set the inital row points on the block
     */
    protected void setInitialRowPoints() {
        //
        // Position initial block points
        //

        // The inset is the offset from Nodes drawing coordinate to block body
        // Block body consists of block interior and block border
        _rowPoint[1] = getInsets().top;

        // Set vertical space from the top of the block exterior to first slot
        _rowPoint[2] += _rowPoint[1] + _firstSlotGap
                + CodeBlockUtils.getCharsHeight(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont(), 2) + 10 * _scale;

        // set the positions for the other rows
        for (int i = 3; i < (_rowPoint.length - 1); i++) {
            // Each later boundary adds two lines of the code font's height plus 15 pixels, scaled.
            _rowPoint[i] = _rowPoint[i - 1]
                    + CodeBlockUtils.getCharsHeight(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont(), 2) + (int) (15 * _scale);
        }

        // set the last row
        _rowPoint[_rowPoint.length - 1] += _rowPoint[_rowPoint.length - 2] + _insets.bottom;

        // set the inial minimum row heights
        for (int i = 0; i < _minimumRowHeight.length; i++) {
            // The minimum heights come from this initial layout. For example, boundaries 15 and 60
            // give a minimum of 45 for that row.
            _minimumRowHeight[i] = _rowPoint[i + 1] - _rowPoint[i];
        }
        
    }

    /**
     * This sets the points of our slots, it should be called if any heights or row
     * position/point changes
     */
    public void setSlotPoints() {

        // set the bounds for the block, should be done whenever anything changes
        setSize();
        // set the x slot point for the fixed right slot
        int slotX = _insets.left + _bodySize.width - (int)(11 * _scale);

        // Row 1 is the first slot row. Row 0 is the inset above the body.
        int rowNumber = 1;

        // get the number of input and out put points
        int numberInputPoints = _model.getNumSlots((byte) 0);
        int numberOutputPoints = _model.getNumSlots((byte) 1);

        // also get the block type
        short blockType = ((IFBBlockModel) _model).getType();

        //
        // loop around for the positions for input and output slots
        //
        for (int i = 0; (i < numberInputPoints) || (i < numberOutputPoints); rowNumber++, i++) {
            // set the slot position for this row is it's the first
            int slotY = _rowPoint[rowNumber]
                    + ((_rowPoint[rowNumber + 1] - _rowPoint[rowNumber]) / 2);
            // The first slot is centred within the initial row height above boundary 2, not within
            // row 1's own height.
            if (rowNumber == 1) {
                slotY = _rowPoint[2] - _initialRowHeight / 2;
            }
            // now place the slots in the right place
            if (i < numberInputPoints) {
                // get the slot
                ISlot slot = _model.getSlot((byte) 0, i);
                // blocks with several input slots (or of type 33/34) align the slot
                // to the connected block, otherwise it is placed on the edge
                if ((getInputSlotComponents().length > 1) || (blockType == ((short) 33))
                        || (blockType == ((short) 34))) {
                    // An input with no connection shows up as an ArrayIndexOutOfBoundsException
                    // from getConnection(0). In that case the slot falls back to the default
                    // position.
                    try {

                    FBSlot fSlot = ((FBSlot) slot).getConnection(0).getOutputSlot();
                    if(fSlot.getBlock().getGraphics() instanceof LoadStatus) {
                        PGTextArea[] ta = fSlot.getBlock().getGraphics().getAllTextFields();
                        if (i != 0) {
                             // Later inputs are pushed down by the height of the first text area
                             // in the load status block.
                             slotY = _rowPoint[rowNumber] + ta[0].getHeight();
                        }
                        if(i == (numberInputPoints-1)) {
                            // For the last input, the first text area's minimum height is counted
                            // twice and no second text area is counted. Otherwise both text areas
                            // count their growth beyond the minimum.
                            _lsText1Height = (int) (ta[0].getHeight() - (ta[0].getMinimumSize().getHeight()*2));
                            _lsText2Height = 0;
                        } else {
                            _lsText1Height = (int) (ta[0].getHeight() - ta[0].getMinimumSize().getHeight());
                            _lsText2Height = (int) (ta[1].getHeight() - ta[1].getMinimumSize().getHeight());
                        }
                        // The size is recalculated at once, because the load status heights feed
                        // into the body height.
                        setSize();
                        // move the slot to that position
                        slot.setLocation(_insets.left, slotY - (int) (5 * _scale)); 
                    } else {
                        if (i == 0) {
                            
                            int connectionY = (int) fSlot.getConnectionPoint().getY();
                            if (slot != null) {
                                Point[] x = fSlot.getBlock().getGraphics().getSlotPoints((byte) 1);
                                // The first input lines up with its source only when the source's
                                // first output sits at the same y, below this block's top, and no
                                // lower than row boundary 2. Otherwise it falls back to the row
                                // position.
                                if (connectionY != 0 && connectionY > this.getY() && (x[0].y == connectionY)
                                        && (connectionY <= this.getRowPoint(2))) {
                                    slot.setLocation(this.getInsets().left, connectionY - slot.getHeight() / 2);
                                    // The connection point is moved together with the slot, so
                                    // that connection lines attach at the aligned y.
                                    slot.getConnectionPoint().setLocation(this.getInsets().left, connectionY);
                                } else {
                                    slot.setLocation(this.getInsets().left, slotY - (int) (5 * _scale));
                                    slot.getConnectionPoint().setLocation(this.getInsets().left, slotY - (int) (5 * _scale) + (slot.getHeight()/2));
                                }
                            }
                        } else {
                            // move the slot to that position
                            slot.setLocation(_insets.left, slotY - (int) (5 * _scale));
                        }
                    }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        slot.setLocation(_insets.left, slotY - (int) (5 * _scale));
                    }
                } else {
                    // move the slot to that position
                    slot.setLocation(_insets.left, slotY - (int) (5 * _scale));
                }

            }
            // place the output slot
            if (i < numberOutputPoints) {
                ISlot slot = _model.getSlot((byte) 1, i);
                // Output slots always use the row position. They are never aligned to connected
                // blocks.
                slot.setLocation(slotX, slotY - (int) (5 * _scale));
            }
        }
    }

    /**
     * Set the size of the block. It is important to assign the block's bodysize
     * which is set as follows: Set by width by CodeBlock (default 20 pixels).
     * Height is defined as the last row position minus second row position (first
     * row being the top). The 2 lsTextheight are added to take account of the
     * height of a text field if a load status block is present
     * 
     */
    protected void setSize() {
        // The body runs from boundary 1 down to the last slot boundary, plus the bottom gap and
        // the load status heights.
        _bodySize.setSize(_rowWidth, (_rowPoint[_rowPoint.length - 2] - _rowPoint[1] + _bottomGap
                + _lsText1Height + _lsText2Height));
        // The component's height is the last boundary, which already includes the bottom inset.
        setSize((getInsets().left + _bodySize.width + getInsets().right), _rowPoint[_rowPoint.length - 1]);
    }

    /**
     * Sets the minimum row size
     * 
     * @param rowNumber
     *            the position of th row
     * @param height
     *            the heigh to set to
     */
    protected final void setMinimumRowSize(int rowNumber, int height) {
        // There is no bounds check. The valid range is 0 to number of rows minus 1.
        _minimumRowHeight[rowNumber] = height;
    }

    /**
     * This adds to both the working and the original bottom insets, so each call increases them
     * further. A later rescale keeps the extra height.
     */
    protected void setBottomGap(int lsTextHeight) {
        //
        // increase the bottom insets to accomodate the textfield in LoadStatus
        // block
        _insets.bottom += lsTextHeight;

        // increase the original bottom insets to accomodate the textfield in
        // LoadStatus block
        _origInsets.bottom += lsTextHeight;

        // alter the bottom GAP between last slot and bottom of block to accomodate
        // the textfield in LoadStatus block
        _bottomGap = lsTextHeight;

    }

    /**
     * Return the scale.
     * 
     * @return The scale associated to the instance.
     */
    public double getScale() {
        return _scale;
    }

    /**
     * Repaints at once so the selection background shows up.
     */
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        repaint();
    }

    public final int getBlockId() {
        return _blockId;
    }

    /**
     * Set the gap between the block top and the first slot.
     * 
     * @param gap
     *            the gap in pixels
     */
    protected void setGapAtTopOfBlock(int gap) {
        // The original value is updated too, so the gap survives rescaling. The gap is not
        // multiplied by the current scale here.
        _firstSlotGap = gap;
        _origFirstSlotGap = gap;
    }

    /**
     * Set the height of the initial row.
     * 
     * @param gap
     *            the height in pixels
     */
    protected void setInitialRowHeigh(int gap) {
        // As with the top gap, the value is stored unscaled and as the original, so it is not
        // multiplied by the current scale.
        _initialRowHeight = gap;
        _origInitialRowHeight = gap;
    }

    
    protected IBlockModel getBlockModel() {
    	return _model;
    }
    // //////////////////////////////////////////////
    // private utility method for debugging
    // //////////////////////////////////////////////

    /**
     * Draws a horizontal line at each row point for debugging purposes
     */
    private void printRowPoints(Graphics graphics) {
        // for each of the row points
        for (int i = 0; i < _rowPoint.length; i++) {
            // draw a line
            graphics.drawLine(_insets.left - 5, _rowPoint[i], _rowWidth, _rowPoint[i]);
        }
    }

}
