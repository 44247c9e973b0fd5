package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Single straight rung segment sized to the binary width of the layout.
 */
class HorizontalLine extends GraphicsObject
{
    public HorizontalLine(short position)
    {
        super(position);
        super.setSize(new Dimension(getBinaryWidth(), getHeight()));
    }


    /** paints a horizontal line through the vertical centre
     * of the supplied size.
     * @param g graphics context.
     * @param isSelected true if the component is selected
     * @param hasFocus true if the component has focus
     * @param size dimension of the container in which to 
     *  paint
     */
    @Override
    public void paint(final Graphics g,
                      boolean isSelected,
                      final boolean hasFocus,
                      final short selectedConnections,
                      final boolean connectedToLeft,
                      final short connectedPowerFlow,
                      final boolean connectedToRight,
                      final Dimension size)
    {
        // The caller's colour is saved here and restored at the end, so painting leaves the
        // context as it found it.
        final Color paintedColor = g.getColor();
        final int width = size.getSize().width;
        
        // Rounds half the height down, so for a height of 21 the line is drawn at y = 10.
        final int heightPos = new Float(Math.floor(size.getSize().height * 0.5)).intValue();
        final Graphics2D g2 = initialiseGraphics(g);        
        
        // A powered left connection takes priority over selection, so a powered line is never
        // drawn in selection colours.
        if (connectedToLeft && connectedPowerFlow == GraphicsObject.POWER_ON)
        {
            // draw horizontal line without selection colouring
            drawHorizontalPowerFlowLine(g2, 0, heightPos, width, connectedPowerFlow);            
        }
        else if (isSelected && 
                !connectedToLeft &&
                !connectedToRight)
        {
            // draw the selected line normally
            if (hasFocus == true)
            {
                g.setColor(getFocusedAndSelectedColor());
            }
            else
            {
                g.setColor(getSelectedColor());
            }
            drawSelectedLine(g2, 0, heightPos, width, true);
        }
        else
        {
            g.setColor(getUnSelectedColor());
            
            g2.draw(new Line2D.Double(0, heightPos, width, heightPos));
        }
        
        // paint a focusing rectangle over the selection line
        if (hasFocus && !connectedToRight)
        {
            // The focus rectangle is 8 pixels high, centred on the line from heightPos - 4 to
            // heightPos + 4.
            setDashedStroke(g);
            g.setColor(Color.BLACK);
            g.drawRect(0, heightPos-4, width, 8);
            resetStroke(g);
        }
        g2.setColor(paintedColor);
    }
}
