/*
 * Draws a shift-right function block with a shift-count field under its body, next to an N pin.
 * init sets the bottom gap and creates the field on block address 4. It runs the base setup, then
 * sizes the field, adds it and places it. setBounds and scaleComponent keep the field's position
 * and size in step with the block. paint frames the base drawing with a pin stub and the IN, FILL
 * and N labels, and the listener methods register each listener on both the block and the field.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

class ShiftRight extends AbstractFBBlock
{

    // text fields for the N paramater
    private int                   _shiftNumber;
    /**
     * The only text field of the block; _textField holds just this one, and focusTextField
     * highlights it for address 4.
     */
    private ShiftAmountTextField _shiftAmount;

    private PGTextArea[]          _textField;

    /**
     * Shared by all ShiftRight blocks because it is static; recomputed from the current editor
     * scale on every initTextFieldDimensions call.
     */
    private static Dimension      _shiftAmountSize;

    public ShiftRight(IPGContainer container, IFBBlockModel model, int index)
    {
        super("FBSHIFTRIGHT", index, container, model);
    }

    @Override
    protected void init()
    {
        keepHeadingClear(true);
        // extra space is for paramater text outside rectangle
        super.setBottomGap(35);

        initTextFieldDimensions();
        // Built before super.init because setBounds, if the base setup calls it, moves this field
        // through repositionTextFields.
        _shiftAmount = new ShiftAmountTextField(this, getModel().getBlockAddressModel((byte) 4));

        super.init();

        initialiseTextField();
        //give the size to the textfield before adding them :

        add(_shiftAmount);

        repositionTextFields();
    }

    private void initTextFieldDimensions()
    {
        // Scale 2.0, for example, gives a 50 by 32 pixel field.
        _shiftAmountSize = new Dimension((int) (25 * EditorScale.getCurrentScale()), (int) (16 * EditorScale.getCurrentScale()));
    }

    private void initialiseTextField()
    {
        _shiftAmount.setSize(_shiftAmountSize);
        _shiftAmount.setMinimumSize(_shiftAmountSize);
        _shiftAmount.setDisplayAlignment((short) 0);
        // Replaced on each call, so scaling also yields a fresh array from getAllTextFields.
        _textField = new PGTextArea[1];
        _textField[0] = _shiftAmount;
    }

    @Override
    public void paint(Graphics g)
    {

        // remember old values
        Font oldFont = g.getFont();
        Color oldColor = g.getColor();

        int x = getSlot((byte) 0, 1).getConnectionPoint().x;
        int y = getSlot((byte) 0, 1).getConnectionPoint().y;

        // the following variables are used so that all the values are scaled at
        // paint time, rather than setting the values when scaling.
        // Makes these values easier to recalculate.
        int xZoffset = (int) (10 * EditorScale.getCurrentScale());
        int yZoffset = (int) (5 * EditorScale.getCurrentScale());
        int xLineLength = (int) (4 * EditorScale.getCurrentScale());
        int yOffset = (int) (8 * EditorScale.getCurrentScale());
        int xAddOffset = (int) (15 * EditorScale.getCurrentScale());

        // draw a line from the N pin to the rect boundary
        g.setColor(Color.BLACK);
        // Painted before the base block so the body drawing comes after it; the stub is
        // xLineLength long and ends at the FILL pin's x.
        g.drawLine(x - xLineLength, getBodySize().height + getRowHeight(0) - yOffset, x, getBodySize().height + getRowHeight(0) - yOffset);

        super.paint(g);

        g.setFont(getLabelFont());

        if (isSelected() && !isPrinting())
        {
            g.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionFontColor());
        }
        else
        {
            g.setColor(Color.BLACK);
        }

        // Drawn after super.paint so the labels are not painted over; at scale 1.0 each label sits
        // 15 pixels right of and 5 below its pin's connection point.
        g.drawString("IN", getSlot((byte) 0, 0).getConnectionPoint().x + xAddOffset, getSlot((byte) 0, 0).getConnectionPoint().y + yZoffset);

        g.drawString("FILL", x + xAddOffset, y + yZoffset);

        // draw text to the right of the "N" connection point
        g.drawString("N", x + xZoffset, getBodySize().height + getRowHeight(0) - yZoffset);

        // Puts the saved font and colour back so whatever paints next with this Graphics starts
        // unchanged.
        g.setFont(oldFont);
        g.setColor(oldColor);
    }

    @Override
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        // Re-placing the field here keeps it under the body whenever the block is moved or
        // resized.
        repositionTextFields();
    }

    @Override
    public PGTextArea[] getAllTextFields()
    {
        return _textField;
    }

    @Override
    public void addPGMouseEventListener(PGMouseEventListener l)
    {
        super.addPGMouseEventListener(l);
        // The field gets the same listener as the block so mouse events on either one reach it.
        _shiftAmount.addPGMouseEventListener(l);
    }

    @Override
    public void addFocusListenersToTextFields(FocusChangeListener l)
    {
        // Skips registration when the field has not been created yet, as before init.
        if (_shiftAmount != null)
        {
            _shiftAmount.addFocusChangeListener(l);
        }

    }

    @Override
    public void removePGMouseEventListener(PGMouseEventListener l)
    {
        super.removePGMouseEventListener(l);
        _shiftAmount.removePGMouseEventListener(l);
    }

    @Override
    public boolean focusTextField(byte address)
    {
        boolean focusSuccess = false;
        switch (address)
        {
            case 4:
                // Address 4 matches the block address model given to the field in init; other
                // addresses report false.
                _shiftAmount.highlightField();
                focusSuccess = true;
                break;
            default:
                break;
        }

        return focusSuccess;
    }

    private void repositionTextFields()
    {
        int yMargin = (int) (16 * EditorScale.getCurrentScale());
        int xOffset = (int) (10 * EditorScale.getCurrentScale());
        // The field's y is 16 scaled pixels above body height plus first row height, its x 10
        // scaled pixels from the left.
        int yPos = getBodySize().height + getRowHeight(0) - yMargin;
        _shiftAmount.setLocation(xOffset, yPos);
    }

    @Override
    protected void setBottomGap(int gap)
    {
        // Based on _origInsets, so calling it again with a new gap replaces the old one instead of
        // adding to it.
        _insets.bottom = _origInsets.bottom + gap;
        _bottomGap = gap;
    }

    @Override
    public void scaleComponent(double scaleFactor)
    {
        super.scaleComponent(scaleFactor);
        // The field is re-sized from the editor's current scale, the array is rebuilt, and the
        // bottom gap becomes 35*scaleFactor before doLayout applies it.
        initTextFieldDimensions();
        initialiseTextField();
        _shiftAmount.scaleComponent(scaleFactor);
        setBottomGap((int) (35 * scaleFactor));
        doLayout();
    }

}
