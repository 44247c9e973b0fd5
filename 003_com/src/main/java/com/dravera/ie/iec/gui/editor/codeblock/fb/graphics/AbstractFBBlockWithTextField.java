package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.common.powerflow.PowerFlowLabel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSlot;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * This abstract class is the super class for the FB blocks which have a fixed
 * textfield and never a position adjuster.
 *
 */
class AbstractFBBlockWithTextField extends AbstractFBBlock implements IPowerFlowComponent
{

    /** The texts to insert */
    private PGTextArea[] _textFields;

    /** The text field to display formal function block address */
    private FBAddressField _textfield;

    /** Displays the actual value in online view */
    private PowerFlowLabel _powerflow;

    /** The default size of the textfields */
    private Dimension _textFieldSize;

    /** The new needed height of the textfields */
    private final int _fieldHeight = 29;

    /** if true a little windows with power flow values is shon on block */
    private boolean isPowerFlowOn = false;

    /**
     * Constructor of the AbstractFBBlockWithTextField class.
     *
     * @param type_in specifies the FB block to be created (see
     *            TOOLBAR_PROGRAMELEMENTS_... accordingly to the default
     *            ResourceMGR_DefaultBundle.properties-file).
     * @param id_in The ID of the block object.
     * @param container_in The parent frame which is responsible for interaction.
     * @param blockModel_in The model belonging to this block
     */
    AbstractFBBlockWithTextField(final String type_in, final int id_in, final IPGContainer container_in,
            final IFBBlockModel blockModel_in)
    {
        super(type_in, id_in, container_in, blockModel_in);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Additionally selects the whole text of the address field when the block gets
     * selected and clears the text selection when it gets deselected.
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.AbstractFBBlock#setSelected(boolean)
     */
    @Override
    public void setSelected(final boolean selected_in)
    {
        // Only acts on a real change, so repeated calls with the same state do not reset the text
        // selection or repaint.
        if (selected_in != isSelected())
        {
            super.setSelected(selected_in);
            if (selected_in == false)
            {
                _textfield.clearSelection();
            }
            else
            {
                _textfield.selectAll(false);
            }

            repaint();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.common.AbstractBlock#init()
     */
    @Override
    protected void init()
    {
        // Field sizes must be known before the fields are built, and the address field and power
        // flow label must exist before super.init(), which triggers layout and size calls that use
        // them.
        initTextFieldDimensions();

        // Information && Power Flow textfield.
        _textfield = new FBAddressField(this, getModel().getBlockAddressModel((byte) 2));
        _powerflow = new PowerFlowLabel(this, getModel().getPowerFlowDocument(), _textfield.getText());

        super.init();
        initialiseTextFields();
        // initSizes reads the text field height, so it must run after initialiseTextFields has set
        // the field size.
        initSizes();

        // we add our formal text
        add(_textfield);
    }

    /**
     * Effectively inits the dimensions of the text field (this is the one we edit
     * with formal address and informational part). We do this once to enable fast
     * handling afterwards.
     *
     */
    private void initTextFieldDimensions()
    {
        final FontMetrics textMetrics = getRealOwner().getFontMetrics(
                PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
        int height = Math.max(textMetrics.getHeight() + textMetrics.getLeading() + textMetrics.getDescent(),
                getMinimumSize().height);

        // the width is the width of one wide symbol plus descent and leading,
        // times 9
        int width = Math.max(textMetrics.charWidth('W') + textMetrics.getLeading() + textMetrics.getDescent(),
                getMinimumSize().width) * 9;

        _textFieldSize = new Dimension(width, height);
    }

    /**
     * Compute the new block rowsize and set it.
     */
    protected void initSizes()
    {

        // Row 0 is sized for three text field heights plus two gaps below the top inset. With
        // inset 2, height 20 and gap 3, that gives 68.
        int newRowSize = getInsets().top + _textfield.getHeight() * 3 + getComponentGap() * 2;

        setMinimumRowSize(0, newRowSize);
        setRowHeight(0, newRowSize);
    }

    /**
     * {@inheritDoc}
     *
     * Extended to scale the textfields too.
     *
     * @param scale_in the scale factor
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#scaleComponent(double)
     */
    @Override
    public void scaleComponent(final double scale_in)
    {

        // scale this component
        super.scaleComponent(scale_in);

        // scale and reset text field size
        initTextFieldDimensions();
        // These calls repeat the init order because the font metrics change with the scale. The
        // text field size must be set before the row size is derived from it.
        initialiseTextFields();
        initSizes();

        _textfield.scaleComponent(scale_in);

        doLayout();
    }

    /**
     * {@inheritDoc}
     *
     * @see java.awt.Component#setBounds(int, int, int, int)
     */
    @Override
    public void setBounds(final int x_in, final int y_in, final int width_in, final int height_in)
    {
        super.setBounds(x_in, y_in, width_in, height_in);
        // Text fields are placed relative to insets and row points, so they are moved on every
        // bounds change.
        repositionTextFields();
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.AbstractFBBlock#addFocusListenersToTextFields(com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener)
     */
    @Override
    public void addFocusListenersToTextFields(final FocusChangeListener listener_in)
    {

        if (_textfield != null)
        {
            _textfield.addFocusChangeListener(listener_in);
        }
    }

    /**
     * Initialises the textfields.
     */
    private void initialiseTextFields()
    {

        // textfield
        _textfield.setSize(_textFieldSize);
        _textfield.setMinimumSize(_textFieldSize);

        _textfield.setDisplayAlignment((short) 1);

        // we need the double row size
        FontMetrics textMetrics = getRealOwner().getFontMetrics(_powerflow.getFont());

        // The power flow label holds two lines of text, hence twice the font height.
        int height = Math.max(textMetrics.getHeight() * 2 + textMetrics.getLeading() + textMetrics.getDescent(),
                getMinimumSize().height);
        Dimension doubleRowSize = new Dimension(_textFieldSize.width, height);

        // powerflow
        _powerflow.setFixedSize(true, doubleRowSize);
        _powerflow.setMinimumSize(doubleRowSize);
        _powerflow.setDisplayAlignment((short) 1);

        // Only the address field is exposed through getAllTextFields. The power flow label is not
        // in the array.
        _textFields = new PGTextArea[1];
        _textFields[0] = _textfield;
    }

    /**
     * Adds a MouseEventListener to this component.
     *
     * @param listener_in The listener to add.
     */
    @Override
    public void addPGMouseEventListener(final PGMouseEventListener listener_in)
    {
        super.addPGMouseEventListener(listener_in);

        if (_textfield != null)
        {
            _textfield.addPGMouseEventListener(listener_in);
        }
    }

    /**
     * Removes a MouseEventListener from this component.
     *
     * @param listener_in The listener to remove.
     */
    @Override
    public void removePGMouseEventListener(final PGMouseEventListener listener_in)
    {
        super.removePGMouseEventListener(listener_in);

        if (_textfield != null)
        {
            _textfield.removePGMouseEventListener(listener_in);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent#getUpdatedFBRectangle()
     */
    @Override
    public Rectangle2D getUpdatedFBRectangle()
    {
        int height;

        if (isPowerFlowOn == true)
        {
            // With power flow on, the height includes the address field, the 29 pixel power flow
            // area, two gaps and the body. Without it, a fixed 32 pixels stands in for the fields.
            height = _textfield.getHeight() + _fieldHeight + getComponentGap() * 2 + getBodySize().height;
        }
        else
        {
            height = 32 + getComponentGap() * 2 + getBodySize().height;
        }

        // The rectangle starts at the address field, so it depends on repositionTextFields having
        // placed that field.
        getFbRectangle().setRect(_textfield.getX(), _textfield.getY(), _textfield.getWidth(), height);
        return getFbRectangle();
    }

    /**
     * {@inheritDoc}
     *
     * @see java.awt.Container#doLayout()
     */
    @Override
    public void doLayout()
    {
        int newRowHeight = 0;

        if (isPowerFlowOn == true)
        {
            newRowHeight = getInsets().top + _textfield.getHeight() + _fieldHeight + getComponentGap() * 2;
        }
        else
        {
            newRowHeight = getInsets().top + 32 + getComponentGap() * 2;
        }

        // newRowHeight is always positive here, so row 0 is always updated before the base layout
        // runs.
        if (newRowHeight > 0)
        {
            setMinimumRowSize(0, newRowHeight);
            setRowHeight(0, newRowHeight);

            repositionTextFields();
        }

        super.doLayout();

    }

    /**
     * Sets the text fields to their initial position.
     */
    private void repositionTextFields()
    {
        int x = 0;
        int y = 0;

        x = getInsets().left;

        if (isPowerFlowOn == true)
        {
            // With power flow on, the address field goes at the top of row 0 and the label is
            // stacked one gap below it.
            y = getRowPoint(0) + getInsets().top;
            _textfield.setLocation(x, y);

            y = _textfield.getY() + _textfield.getHeight() + getComponentGap();
            _powerflow.setLocation(x, y);
        }
        else
        {
            // Without power flow, the address field sits directly above row 1, separated from it
            // by one gap.
            y = getRowPoint(1) - _textfield.getHeight() - getComponentGap();

            // Setting the location only on change avoids extra move events while the field is
            // already in place.
            if (_textfield.getLocation().x != x || _textfield.getLocation().y != y)
            {
                _textfield.setLocation(x, y);
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.AbstractFBBlock#focusTextField(byte)
     */
    @Override
    public boolean focusTextField(final byte index_in)
    {
        boolean result = false;
        // 2 identifies the formal address field
        if (index_in == 2)
        {
            _textfield.requestFocus();
            result = true;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.AbstractFBBlock#updateRealDocuments()
     */
    @Override
    public void updateRealDocuments()
    {

        if (PGTextArea.getFieldOwner() != null && PGTextArea.getRealDocument() != null)
        {
            // Uses static state of PGTextArea: it only acts when a field owner and a real document
            // are both set.
            PGTextArea.getRealDocument().setSubDocument(PGTextArea.getFieldOwner().getDocument());

            _textfield.calcStrings();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.AbstractFBBlock#getConnectingLineForSlot(byte,
     *      int)
     */
    @Override
    public Point[] getConnectingLineForSlot(final byte slotFlag_in, final int idx_in)
    {
        // Flags other than 0 and 1 return two points at the origin.
        Point[] result = new Point[2];
        result[0] = new Point();
        result[1] = new Point();

        if (slotFlag_in == 0)
        {

            // we display a simple line to the beginning
            final ISlot theSlot = getSlot(slotFlag_in, idx_in);

            result[0].setLocation(theSlot.getConnectionPoint().x, theSlot.getConnectionPoint().y);
            result[1].setLocation(getInsets().left, theSlot.getConnectionPoint().y);
        }
        else if (slotFlag_in == 1)
        {

            // we paint backwards to the rectangle
            final ISlot theSlot = getSlot(slotFlag_in, idx_in);

            result[0].setLocation(theSlot.getConnectionPoint().x, theSlot.getConnectionPoint().y);
            // Output lines run back to the left edge of the last computed FB rectangle, so it
            // should be updated first.
            result[1].setLocation(getFbRectangle().getBounds().x, theSlot.getConnectionPoint().y);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.AbstractFBBlock#getAllTextFields()
     */
    @Override
    public PGTextArea[] getAllTextFields()
    {

        return _textFields;
    }

    /**
     * {@inheritDoc}
     * <p>
     * <b>Note:</b> The fb address field cannot focused for typing, but can
     * statically displayed
     *
     * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent#startPowerFlowView()
     */
    @Override
    public void startPowerFlowView()
    {
        isPowerFlowOn = true;
        // The label is added only while power flow is shown, and the address field is read-only
        // for that time.
        add(_powerflow);

        _textfield.setFocusable(false);
        _textfield.setReadOnly(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopPowerFlowView()
    {
        isPowerFlowOn = false;

        remove(_powerflow);

        _textfield.setFocusable(true);
        _textfield.setReadOnly(false);
    }

    /**
     * {@inheritDoc}
     *
     * Does nothing.
     *
     * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent#clearPowerFlowData()
     */
    @Override
    public void clearPowerFlowData()
    {

    }

    /**
     * {@inheritDoc}
     *
     * <code>do nothing</code>
     *
     * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent#updatePowerFlow()
     */
    @Override
    public boolean updatePowerFlow()
    {

        return false;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent#setPowerFlowDisplayType(short)
     */
    @Override
    public void setPowerFlowDisplayType(final short type_in)
    {

        if (_powerflow != null)
        {
            _powerflow.setDisplayType(type_in);
        }

        // lay out the owner again for the changed display
        getRealOwner().doLayout();
    }

    /**
     * {@inheritDoc}
     *
     * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent#setGrayed(boolean)
     */
    @Override
    public void setGrayed(final boolean grayified_in)
    {
        if (_powerflow != null)
        {
            _powerflow.setGrayed(grayified_in);
        }
    }

    /**
     * {@inheritDoc}
     *
     * Do the right positioning of outputs in compound blocks due to textfield
     */
    @Override
    public void setSlotPoints()
    {

        // The size is set before the base slot points are computed, and the slots below are then
        // placed over those base positions.
        setSize();

        super.setSlotPoints();

        // as we will do weired things below just say what we exacly want to be here
        int feedingSlotCenterY = getRowHeight(0) + getRowHeight(1) / 2 - (int) (6.0 * getScale());

        // try to position the slot as with an output
        ISlot slotIn = getSlot((byte) 0, 0);

        if (slotIn != null)
        {
            try
            {
                // If this slot's connection is the first one of the feeding output, nothing is
                // moved here and the code below still runs.
                if (((FBSlot) slotIn).getConnection(0).getOutputSlot().getConnections()[0] == ((FBSlot) slotIn)
                        .getConnection(0))
                {

                    // do nothing as we are connected to an s bus
                }
                else
                {
                    // do the "here we are connected to an output signal an tweak "
                    // the position of the slot a bit to make it nice
                    if (FBBlockUtils.isSlotInBranch((FBSlot) slotIn))
                    {
                        slotIn.setLocation(getInsets().left, feedingSlotCenterY);
                        slotIn.getConnectionPoint().setLocation(getInsets().left,
                                feedingSlotCenterY + slotIn.getHeight() / 2);
                        return;
                    }
                }
            }
            catch (final ArrayIndexOutOfBoundsException e)
            {
                return;
            }
        }

        IFBGraphicsComponent block = getModel().getConnectedBlockForInputSlot(0);

        int deliveredCenter = 0;

        if (block != null)
        {
            deliveredCenter = (int) block.getModel().getSlot((byte) 1, 0).getConnectionPoint().getY();
        }

        if (slotIn != null)
        {
            // A delivered centre of 0 counts as having no connected block, so a connected output
            // at y 0 falls back to the default centre.
            if (deliveredCenter != 0)
            {
                slotIn.setLocation(getInsets().left, deliveredCenter - slotIn.getHeight() / 2);
                slotIn.getConnectionPoint().setLocation(getInsets().left, deliveredCenter);
            }
            else
            {
                slotIn.setLocation(getInsets().left, feedingSlotCenterY);
                slotIn.getConnectionPoint().setLocation(getInsets().left, feedingSlotCenterY + slotIn.getHeight() / 2);
            }
        }

        ISlot slotOut = getSlot((byte) 1, 0);

        // The output slot is placed 11 scaled pixels inside the right body edge, so at scale 2 it
        // is 22 pixels inside.
        int newYPosition = (int) (11.0 * EditorScale.getCurrentScale());

        if (slotOut != null)
        {
            if (deliveredCenter != 0)
            {

                slotOut.setLocation(getInsets().left + getBodySize().width - newYPosition,
                        (deliveredCenter - slotOut.getHeight() / 2));
            }
            else
            {
                slotOut.setLocation(getInsets().left + getBodySize().width - newYPosition, feedingSlotCenterY);
            }
        }
    }

}
