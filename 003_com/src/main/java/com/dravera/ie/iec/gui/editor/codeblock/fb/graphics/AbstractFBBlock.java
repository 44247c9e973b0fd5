package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.AbstractBlock;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockConnection;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSlot;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

/**
 * This abstract class is the super class for all FB blocks.
 * <p>
 * It implements some functions for FB blocks.
 *
 */
public abstract class AbstractFBBlock extends AbstractBlock implements IFBGraphicsComponent {
    /**
     * Offset in pixels (unscaled) added on each side of the rectangle with inputs.
     */
    public static final int OFFSET_RECTANGLE_WITH_INPUTS = 10;

    /**
     * Identifier to specify that the slot should be aligned to the top of its row.
     */
    public final static byte TOP_ALIGNMENT = 0;

    /**
     * Identifier to specify that the slot should be aligned to the bottom of its
     * row.
     */
    public final static byte BOTTOM_ALIGNMENT = 1;

    /**
     * The rectangle of the FB block.
     */
    private Rectangle2D _fbRectangle;

    /**
     * The keyListener for the FB.
     */
    private IFBGraphicsKeyListener _keyListener;

    /** determines if a clear space exists for the heading */
    private boolean keepHeadingAreaClear;

    /** The drawer of the heading */
    private FBHeadingDrawer _headingDrawer;

    /** The heading string shown in the block */
    private String _heading;

    /** A shared rectangle which should be reused */
    private Rectangle _sharedRect = new Rectangle();

    /** The tooltip text */
    private String _toolTipText;
    private static final int OFFSET = 3;

    /**
     * Constructor of the AbstractFBBlock class.
     *
     * @param type specifies the FB block to be created
     *             (see TOOLBAR_PROGRAMELEMENTS_... accordingly to the default
     *             ResourceMGR_DefaultBundle.properties-file).
     * @param id_in The ID of the block object.
     * @param owner_in The parent frame which is responsible for interaction.
     * @param model_in The model belonging to this block
     */
    AbstractFBBlock(final String type, final int id_in, final IPGContainer owner_in, final IFBBlockModel model_in) {
        // The super constructor runs before the tooltip and heading fields are assigned, so any
        // overridden method it calls sees them still null.
        super(id_in, owner_in, model_in);

        _toolTipText = PilzResourceManager.instance().getResourceString(
                "CMD_ACTION_PROGRAM_ELEMENTS_" + type);
        _heading = PilzResourceManager.instance().getResourceString(
                "CMD_ACTION_PROGRAM_ELEMENTS_SHORTNAME_" + type);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Creates the heading drawer and the FB rectangle and initialises the slot
     * positions.
     */
    @Override
    protected void init() {
        // The heading drawer and rectangle must exist before super.init(), because the base
        // initialisation may already call paint or getUpdatedFBRectangle, which dereference them.
        _headingDrawer = new FBHeadingDrawer();
        _fbRectangle = new Rectangle2D.Double();
        super.init();
        // Runs after super.init() because it reads the slot components, insets and width that the
        // base initialisation sets up.
        initSlotPositions();
    }

    /**
     * Initialises the slot positions for input and output slots.
     */
    private void initSlotPositions() {
        ISlot[] inputSlotComponents = getInputSlotComponents();
        for (int i = 0; i < inputSlotComponents.length; i++) {
            // Input connection points sit one pixel left of the left inset, so with an inset of 4
            // the x value is 3, just outside the body edge.
            inputSlotComponents[i].setConnectionXValue(getInsets().left - 1);
        }

        ISlot[] outputSlotComponents = getOutputSlotComponents();
        for (int i = 0; i < outputSlotComponents.length; i++) {
            // Output connection points sit exactly at the right inset edge, so with width 80 and
            // right inset 4 the x value is 76.
            outputSlotComponents[i].setConnectionXValue(getWidth() - getInsets().right);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#paint(java.awt.Graphics)
     */
    @Override
    public void paint(final Graphics g) {
        super.paint(g);

        _headingDrawer.drawHeading(this, g, _heading);
    }

    /*
     * Draws debug markers at the input slot points
     */
    private void paintDebug(final Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        g2.setColor(Color.ORANGE);

        // Flag 0 selects the input slots, following the same 0 = input, 1 = output convention as
        // selectSlot.
        Point[] slotPoints = getSlotPoints((byte) 0);

        for (int i = 0; i < slotPoints.length; i++) {
            // Each marker is a square of side 2 * OFFSET centred on the slot point, so with OFFSET
            // 3 a point at (20, 40) gets a 6x6 square from (17, 37).
            g2.fillRect(slotPoints[i].x - OFFSET, slotPoints[i].y - OFFSET, OFFSET * 2, OFFSET * 2);
        }
    }

    /**
     * Sets the selection status of one slot.
     *
     * @param slotFlag_in specifies the slot type, 0 for input and 1 for output slots
     * @param inputIndex_in specifies the n-th slot for which the selection status is to be set
     * @param isSlotSelected_in specifies the selection status to be set
     */
    public void selectSlot(final byte slotFlag_in, final int inputIndex_in, final boolean isSlotSelected_in) {
        if (slotFlag_in == 0) {
            // Out-of-range indices and flags other than 0 or 1 are silently ignored rather than
            // raising an exception.
            if (inputIndex_in >= 0 && inputIndex_in < getInputSlotComponents().length) {
                getInputSlotComponents()[inputIndex_in].setSelected(isSlotSelected_in);
            }
        } else if (slotFlag_in == 1) {
            if (inputIndex_in >= 0 && inputIndex_in < getOutputSlotComponents().length) {
                getOutputSlotComponents()[inputIndex_in].setSelected(isSlotSelected_in);
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#getSlotBounds(byte,
     *      int)
     */
    @Override
    public Rectangle getSlotBounds(final byte slotFlag_in, final int idx_in) {
        return getSlot(slotFlag_in, idx_in).getBounds();
    }

    /**
     * Adds a MouseEventListener to this component.
     *
     * Note: In case of a block this overwritten method additionally adds a
     * listener to all slots.
     *
     * @param listener1 The listener to add.
     */
    @Override
    public void addPGMouseEventListener(final PGMouseEventListener listener1) {
        super.addPGMouseEventListener(listener1);

        ISlot[] inputSlotComponents = getInputSlotComponents();
        // The null checks let this run while the slot arrays are not yet built or hold empty
        // entries, for example when a listener is added during construction.
        for (int i = 0; (inputSlotComponents != null) && (i < inputSlotComponents.length); i++) {
            if (inputSlotComponents[i] != null) {
                inputSlotComponents[i].addPGMouseEventListener(listener1);
            }
        }

        ISlot[] outputSlotComponents = getOutputSlotComponents();
        for (int i = 0; (outputSlotComponents != null) && (i < outputSlotComponents.length); i++) {
            if (outputSlotComponents[i] != null) {
                outputSlotComponents[i].addPGMouseEventListener(listener1);
            }
        }
    }

    /**
     * Removes any attached MouseEventListeners from this component.
     *
     * Note: In case of a block this overwritten method additionally removes all
     * listeners from all slots.
     *
     * @param listener1 The listener to remove.
     */
    @Override
    public void removePGMouseEventListener(final PGMouseEventListener listener1) {
        super.removePGMouseEventListener(listener1);
        ISlot[] inputSlotComponents = getInputSlotComponents();
        // Mirrors addPGMouseEventListener so that the same listener is detached from every slot it
        // was attached to.
        for (int i = 0; (inputSlotComponents != null) && (i < inputSlotComponents.length); i++) {
            if (inputSlotComponents[i] != null) {
                inputSlotComponents[i].removePGMouseEventListener(listener1);
            }
        }

        ISlot[] outputSlotComponents = getOutputSlotComponents();
        for (int i = 0; (outputSlotComponents != null) && (i < outputSlotComponents.length); i++) {
            if (outputSlotComponents[i] != null) {
                outputSlotComponents[i].removePGMouseEventListener(listener1);
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#getUpdatedFBRectangle()
     */
    @Override
    public Rectangle2D getUpdatedFBRectangle() {
        // Reuses the single _fbRectangle instance, so callers that keep the returned object see it
        // change on the next call.
        _fbRectangle.setRect(getInsets().left, getRowPoint(1), getBodySize().width, getBodySize().height);

        return _fbRectangle;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#getRectangleWithInputs()
     */
    @Override
    public Rectangle2D getRectangleWithInputs() {
        // The unscaled offset of 10 is scaled and truncated, so at scale 1.5 each side grows by 15
        // pixels, and at scale 0.25 by 2.
        final int offset = (int) (OFFSET_RECTANGLE_WITH_INPUTS * EditorScale.getCurrentScale());

        // This returns the shared _fbRectangle, so the setRect calls below also change what
        // getFbRectangle returns.
        Rectangle2D fbRect = getUpdatedFBRectangle();

        fbRect.setRect(fbRect.getX() - offset, fbRect.getY(), fbRect.getWidth() + 2 * offset, fbRect.getHeight());

        int inputLenghtMax = 0;
        FBSlot[] fbSlotsIn = ((FBBlockModel) getBlockModel()).getSlotsIn();
        if (fbSlotsIn != null && fbSlotsIn.length > 0) {
            FBBlockModel blockModel = null;
            int maxLength_buf = 0;
            for (int i = 0; i < fbSlotsIn.length; i++) {
                FBBlockConnection[] connections = fbSlotsIn[i].getConnections();
                // Only the first connection of each input slot is considered, and only when it
                // comes from an input block.
                if (connections.length > 0) {
                    blockModel = connections[0].getOutputSlot().getBlock();
                    if (FBBlockUtils.isInputBlock(blockModel)) {
                        // Keeps the widest connected input block, so inputs of widths 30 and 45
                        // leave inputLenghtMax at 45.
                        maxLength_buf = Math.max(inputLenghtMax,
                                (int) blockModel.getGraphics().getUpdatedFBRectangle().getWidth());
                        inputLenghtMax = maxLength_buf;
                    }
                }
            }
        }

        if (inputLenghtMax > 0) {
            // The left inset is added so that the widened rectangle also covers the gap between
            // the block edge and its body.
            inputLenghtMax += getInsets().left;
            // The rectangle grows to the left by the input width plus one more offset, while its
            // width grows by the input width plus two offsets. With x 20, width 60, offset 10 and
            // input width 40 after the inset, x becomes -30 and width 120.
            fbRect.setRect(fbRect.getX() - inputLenghtMax - offset, fbRect.getY(),
                    fbRect.getWidth() + inputLenghtMax + 2 * offset, fbRect.getHeight());
        }
        return fbRect;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#setFBKeyListener(com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsKeyListener)
     */
    @Override
    public final void setFBKeyListener(final IFBGraphicsKeyListener keyListener1) {
        _keyListener = keyListener1;
    }

    /**
     * @return The suitable model for this FB block.
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#getModel()
     */
    @Override
    public final IFBBlockModel getModel() {
        return (IFBBlockModel) super.getBlockModel();
    }

    /**
     * Processes key events occurring on FB blocks.
     *
     * @param e The event to be processed.
     */
    @Override
    public void doKeyEvent(final KeyEvent e) {
        super.doKeyEvent(e);
        if (_keyListener != null) {
            _keyListener.handleKeyEventBlock(e, this);
        }
    }

    /**
     * Sets the selection status of all slots before or behind this block.
     *
     * @param isSlotSelected_in specifies the selection status to be set
     */
    public void selectAllSlots(final boolean isSlotSelected_in) {
        final ISlot[] slotsIn = getInputSlotComponents();
        for (int index = 0; index < slotsIn.length; index++) {
            slotsIn[index].setSelected(isSlotSelected_in);
        }
        final ISlot[] slotsbehind = getOutputSlotComponents();
        for (int index = 0; index < slotsbehind.length; index++) {
            slotsbehind[index].setSelected(isSlotSelected_in);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent#isOverlapping(com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent)
     */
    @Override
    public boolean isOverlapping(final IPGComponent component_in) {
        // A block never overlaps itself, so callers can test a block against a list that contains
        // it.
        if (component_in == this) {
            return false;
        }

        boolean result = false;

        // Only the body area is tested, not the whole bounds, so slots and heading outside the
        // body do not count as overlap.
        final Rectangle fbRect = getBodyRect();

        if (component_in != this) {
            if (CodeBlockUtils.isRectsIntersecting(component_in.getBounds(), fbRect)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Calculates the block body rect in absolute coordinates.
     *
     * <b>Note:</b> The rectangle is a shared instance
     *
     * @return This blocks working rect
     */
    private Rectangle getBodyRect() {

        // The rectangle is in parent coordinates, since the block's own x and y are added to the
        // inset and the row point.
        _sharedRect.setBounds(getInsets().left + getX(), getRowPoint(1) + getY(), getBodySize().width,
                getBodySize().height);

        return _sharedRect;
    }

    /**
     * {@inheritDoc}
     *
     * @param align_in in case of an input block (pure function name rider/slot)
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#setVerticalAlignment(byte)
     */
    @Override
    public void setVerticalAlignment(final byte align_in) {
    }

    /**
     * Repositions the slot to the other position of its row.
     *
     * @param slotFlag_in 0 for input slots, 1 for output slots
     * @param subIdx_in index of slot in one row
     * @param offset_in offset in the coordinates for the center point of slot to be repositioned
     */
    private void setRowOffset(final byte slotFlag_in, final int subIdx_in, final int offset_in) {

        // get needed assets for calculations
        ISlot slot = getSlot(slotFlag_in, subIdx_in);
        // Slot rows begin at row index 2, so slot subIdx_in uses the row point at subIdx_in + 2.
        int top = getRowPoint(subIdx_in + 2);
        int newOffset = top - offset_in;

        if (isBottomSlot(subIdx_in)) {
            newOffset = getSize().height - offset_in;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsSlotController#getSlotOffsetInRow(byte,
     *      int)
     */
    @Override
    public int getSlotOffsetInRow(final byte slotFlag_in, final int subIdx_in) {

        // For slot 0 with the row at y 50 and a connection point at y 62, the offset is -12.
        // Bottom slots then add the last row's height.
        int offset = getRowPoint(subIdx_in + 2) - getSlot(slotFlag_in, subIdx_in).getConnectionPoint().y;
        if (isBottomSlot(subIdx_in)) {
            offset += getRowHeight(getNumberOfRows() - 1);
        }
        return offset;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void repositionInputSlotsToOppositeOutputSlots() {

        int rowOffsetForConnectedOutputSlot = -1;

        // The getModel() check ends the loop as soon as the block has no model, instead of failing
        // inside it.
        for (int subIdx = 0; subIdx < getInputSlotComponents().length && getModel() != null; subIdx++) {

            // hack to align BLOCKS in right postion
            setAlignmentOfConnectedBlock(subIdx);

            // request offset of connected slot to align this slot to its origin
            rowOffsetForConnectedOutputSlot = getModel().getRowOffsetForConnectedOutputSlot(subIdx);

            // test if there is a connected slot and the position is allowed
            if ((rowOffsetForConnectedOutputSlot != -1)
                    && isNewSlotPositionAllowed(rowOffsetForConnectedOutputSlot, subIdx)) {

                // Input and output slots of the same row receive the same offset. The output is
                // only moved when that row has an output slot.
                setRowOffset((byte) 0, subIdx, rowOffsetForConnectedOutputSlot);

                if (subIdx < getSlotPoints((byte) 1).length) {
                    setRowOffset((byte) 1, subIdx, rowOffsetForConnectedOutputSlot);
                }
            }
        }
    }

    /**
     * @return the _headerDrawer
     */
    protected FBHeadingDrawer getHeaderDrawer() {
        return _headingDrawer;
    }

    /**
     * Hack but there is know other possibility to ensure slot positioning without
     * intruding the slot position mechanism
     *
     * @param slotIdx_in the slot idx
     */
    private void setAlignmentOfConnectedBlock(final int slotIdx_in) {
        final int ownBlockType = getModel().getType();

        // Slot 0 is excluded, so only second and later inputs that are bottom slots align their
        // connected input block to the top.
        if (slotIdx_in > 0 && isBottomSlot(slotIdx_in)) {
            IFBGraphicsComponent connectedBlock = getModel().getConnectedBlockForInputSlot(slotIdx_in);

            if (connectedBlock != null) {

                IFBBlockModel model = connectedBlock.getModel();

                // in case of a 2. input, we have to align the connected block up
                if (model != null) {
                    int type = model.getType();

                    if (FBBlockUtils.isInputType(type)) {

                        connectedBlock.setVerticalAlignment(AbstractFBBlock.TOP_ALIGNMENT);
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Point[] getConnectingLineForSlot(final byte slotFlag, final int index) {

        return new Point[0];
    }

    /**
     * Keep the area on the top of a block clear for the graphical text in case of
     * an input block or a unary logic function block.
     *
     * @param keepHeadingAreaClear_in value
     */
    protected void keepHeadingClear(final boolean keepHeadingAreaClear_in) {
        keepHeadingAreaClear = keepHeadingAreaClear_in;
    }

    /**
     * Returns whether a new slot position ist allowed. This is the corresponding
     * FB-special implementation of the abstract method in the IBlock class.
     *
     * @param newOffset_in The new offset for the slot point
     * @param row_in The number of the row in which the slot is located
     *
     * @return _true_: new position is allowed, _false_ otherwise
     */
    private boolean isNewSlotPositionAllowed(int newOffset_in, final int row_in) {
        boolean result = true;
        // Row indexes here are offset by one relative to the slot index, unlike getRowPoint, which
        // uses subIdx + 2.
        int rowHeight = this.getRowHeight(row_in + 1);

        // we dont allow inside text area
        if (keepHeadingAreaClear && row_in == 0) {
            // In the first row, the heading height is subtracted when the heading area must stay
            // clear, so slots are not placed over the heading text.
            rowHeight -= _headingDrawer.getHeadingHeight();
        }

        if (isBottomSlot(row_in)) {
            // For bottom slots the offset is measured from the last row, matching the addition
            // made in getSlotOffsetInRow.
            newOffset_in -= getRowHeight(getNumberOfRows() - 1);
        }

        // correct new offset we allow some buffer area
        if (newOffset_in < 5 || newOffset_in > rowHeight - 5) {
            result = false;
        }

        return result;
    }

    /**
     * Getter of the updated rectangle. In case of an action block (or any derived
     * block) this rectangle does not contain any of the input slots.
     *
     * @return The updated rectangle.
     */
    protected Rectangle2D getFbRectangle() {
        return _fbRectangle;
    }

    /**
     * {@inheritDoc} WARNING: This method very probably has to be overwritten by
     * derived classes.
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#getAllTextFields()
     */
    @Override
    public PGTextArea[] getAllTextFields() {
        return new PGTextArea[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateRealDocuments() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean focusTextField(final byte index_in) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addFocusListenersToTextFields(final FocusChangeListener listener_in) {
    }

    /**
     * Gets called from classes which implement IFocusChangedNotifier to inform the
     * FocusChangeListener that this Component gains focus.
     * <p>
     * Thus we extend this to check if this block is active (focused) and if true we
     * call the pm2onstate fot text highlighting.
     *
     * @param e The event to handle.
     */
    @Override
    protected void notifyFocusChange(final FocusChangedEvent e) {
        super.notifyFocusChange(e);

        // The highlighted state is only set, never cleared here. It needs both focus on this block
        // and a selected block.
        if ((e.getFocusGainedComponent() == this && isSelected() == true)) {
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getToolTipText(final MouseEvent e) {

        // getBodyRect already adds getX/getY, and translate adds them once more, so the tested
        // area is shifted by the block position twice.
        Rectangle rectangle = this.getBodyRect();
        // Translating changes the shared rectangle, so the next getBodyRect call resets it.
        rectangle.translate(getX(), getY());

        // test if mouse point is inside rect
        if (e.getX() > rectangle.getX() && e.getX() < rectangle.getX() + rectangle.getWidth()
                && e.getY() > rectangle.getY() && e.getY() < rectangle.getY() + rectangle.getHeight()) {
            return _toolTipText;
        }

        return null;
    }

    /**
     * {@inheritDoc} Normally this method is only called be base components - which
     * does not apply here
     *
     * @return the tooltip without parameter
     *
     * @see javax.swing.JComponent#getToolTipText()
     */
    @Override
    public String getToolTipText() {
        return null;
    }

    /**
     * {@inheritDoc} Does nothing. Especially does not set the max size of an
     * object.
     * <p>
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#setMaxWidth(int)
     */
    @Override
    public void setMaxWidth(final int max_in) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMinimumWidth() {
        return getWidth();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isResizeNeeded() {
        return false;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#scaleComponent(double)
     */
    @Override
    public void scaleComponent(final double scale_in) {

        super.scaleComponent(scale_in);

        // some components need these calls because of the resized slots
        repositionInputSlotsToOppositeOutputSlots();
        initSlotPositions();

        _headingDrawer.scale(scale_in);
    }

    /**
     * Retrieve the Number of rows this block will have.
     *
     * The returned row count will be greater {@code 0}.
     *
     * @param  model_in form which number of rows has to be initiated
     * @return number of to shown block rows
     */
    @Override
    public int getNumRows(final FBBlockModel model_in) {

        final FBSlot[] inputs = model_in.getSlotsIn();
        final FBSlot[] outputs = model_in.getSlotsOut();

        // Rows are the larger of the input and output counts, and never fewer than 1, so a model
        // with no slots or empty slot arrays still gets one row.
        int count = 1;

        if (inputs != null) {
            count = inputs.length;
        }

        if (outputs != null) {
            count = Math.max(count, outputs.length);
        }

        return Math.max(count, 1);
    }

    /**
     * Tells whether this block should be kept as it is and only be split after all
     * other splitting possibilities are exhausted.
     *
     * @return {@code false}, this block may be split
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#isSplittingPreventable()
     */
    @Override
    public boolean isSplittingPreventable() {
        return false;
    }
}
