/*
 * Draws an on-delay timer function block with text fields, keeping 38 pixels above the body for
 * the block name and identifier. After base setup it configures the symbol field's alignment and
 * permanent blue foreground. Painting draws Start and Range labels beside its first two pins.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Timer FB block.
 */
class Timer extends AbstractFBBlockWithTextFields
{
    public Timer(IPGContainer container, IFBBlockModel model, int index)
    {
        super("FBONDELAYTIMER", index, container, model);
    }
    
    @Override
    protected void init()
    {
        this.keepHeadingClear(true);
        setGapAtTopOfBlock(38);	//room for Fb name and FB identifier
        
        super.init();
        // set up the symbol field
        getSymbolField().setDisplayAlignment((short) 1);
        getSymbolField().setPermanentForegroundColor(Color.BLUE);
    }

    @Override
    public void paint(Graphics g)
    {
        // The base drawing comes first so the labels land on top; font and colour are saved after
        // it and restored at the end.
        super.paint(g);

        Font oldFont = g.getFont();
        Color oldColor = g.getColor();
        
        g.setFont(getLabelFont());

        // Selected blocks use the application's selection text colour on screen but print in
        // black.
        if (isSelected() && !isPrinting())
        {
            g.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionFontColor());
        }
        else
        {
            g.setColor(Color.BLACK);
        }        
        
        // Scaled at paint time; at scale 1.5 the labels sit 22 pixels right of and 7 below each
        // pin's connection point.
        int extraYSpace = (int)( 5 * EditorScale.getCurrentScale());
		int extraXSpace = (int)( 15 * EditorScale.getCurrentScale());

        // draw the Name to the right of the start and range text fields
        g.drawString("Start", getSlot((byte) 0, 0).getConnectionPoint().x + extraXSpace, getSlot((byte) 0, 0).getConnectionPoint().y + extraYSpace);
        g.drawString("Range", getSlot((byte) 0, 1).getConnectionPoint().x + extraXSpace, getSlot((byte) 0, 1).getConnectionPoint().y + extraYSpace);
        
        g.setFont(oldFont);
        g.setColor(oldColor);
    }
}
