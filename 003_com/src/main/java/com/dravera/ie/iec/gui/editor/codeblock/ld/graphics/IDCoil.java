/*
 * Paints a ladder-diagram coil labelled "ID": a horizontal rung line broken at its centre by two
 * arcs that enclose the two letters. The line is coloured by selection, focus and the power flow
 * arriving from the left. The same arguments are then passed to the BinaryPainter superclass
 * paint. The caller's colour is saved on entry and restored on exit.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

class IDCoil extends BinaryPainter
{
    public IDCoil(short position)
    {
        super(position);
        // The initial size is the binary width by the object height, but paint lays out from the
        // size it is given.
        super.setSize(new Dimension(getBinaryWidth(), getHeight()));
    }
    /** paints the "ID" coil for the instance with the
     * supplied connection state.
     * @param g graphics context.
     * @param isSelected true if the component is selected
     * @param hasFocus true if the component has focus
     * @param size dimension of the container in which to paint
     */
    @Override
    public void paint(final Graphics g,
            final boolean isSelected,
            final boolean hasFocus,
            final short selectedConnections,
            final boolean connectedToLeft,
            final short connectedPowerFlow,
            final boolean connectedToRight,
            final Dimension size)
    {
        final Color paintedColor = g.getColor();
        // The focused-and-selected colour applies only when selected, focused and unconnected on
        // both sides; unfocused in that state keeps the selected colour; every other state uses
        // the unselected colour.
        Color selectionPaintColor = getSelectedColor();
        if (isSelected &&
                !connectedToLeft &&
                !connectedToRight)
        {
            // draw the selected line normally
            if (hasFocus == true)
            {
                selectionPaintColor = getFocusedAndSelectedColor();
            }
        }
        else
        {
            selectionPaintColor = getUnSelectedColor();
        }
        g.setColor(selectionPaintColor);
        final Graphics2D g2 = initialiseGraphics(g);
        
        final int width = size.getSize().width;
        final int height = size.getSize().height;
        
        // The 26-pixel gap is centred on the width. With width 60 and height 40 the rung runs at
        // y=20, the left segment ends at 17 and the right segment starts at 43.
        if (connectedToLeft && connectedPowerFlow == GraphicsObject.POWER_ON)
        {
            drawHorizontalPowerFlowLine(g2, 0, (int)(height * 0.5), (int) (width * 0.5 - 13.0), connectedPowerFlow);
            // The arcs and label use the unselected colour even when power flows; the right
            // segment then returns to the chosen colour.
            g.setColor(getUnSelectedColor());
            LadderLogicGraphicsUtilities.drawTwoLetterArcs(g2, width, height);
            LadderLogicGraphicsUtilities.drawTwoCentreLetters(g2, "ID", width, height);
            g.setColor(selectionPaintColor);
            drawHorizontalPowerFlowLine(g2, (int) (width * 0.5 + 13.0), (int)(height * 0.5), (int) (width * 0.5 - 13.0), connectedPowerFlow);
        }
        else if (isSelected && 
                !connectedToLeft)
        {
            drawSelectedLine(g2, 0, new Double(height * 0.5).intValue(), new Double(width * 0.5 - 13.0).intValue(), true);
            g2.setColor(getSelectedColor());
            LadderLogicGraphicsUtilities.drawTwoLetterArcs(g2, width, height);
            LadderLogicGraphicsUtilities.drawTwoCentreLetters(g2, "ID", width, height);
            g2.setColor(selectionPaintColor);
            drawSelectedLine(g2, new Double(width * 0.5 + 13.0).intValue(), new Double(height * 0.5).intValue(), new Double(width * 0.5 - 13.0).intValue() + 1, true);
        }
        else
        {
            // draw unselected line normally
            g2.draw(new Line2D.Double(0, height * 0.5, width * 0.5 - 13.0, height * 0.5));
            LadderLogicGraphicsUtilities.drawTwoLetterArcs(g2, width, height);
            LadderLogicGraphicsUtilities.drawTwoCentreLetters(g2, "ID", width, height);
            g2.draw(new Line2D.Double(width * 0.5 + 13.0, height * 0.5, width, height * 0.5));
        }
        // draw lines on the side
        super.paint(g2, isSelected, hasFocus, selectedConnections, connectedToLeft, connectedPowerFlow, connectedToRight, size);
        // Restoring here also covers any colour change made by the superclass paint.
        g2.setColor(paintedColor);
    }
    
}
