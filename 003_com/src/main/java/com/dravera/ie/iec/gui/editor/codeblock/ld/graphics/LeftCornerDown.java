package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Corner where a horizontal line from the right turns down to the bottom edge at the horizontal
 * centre.
 */
public  class LeftCornerDown extends GraphicsObject
{

    public LeftCornerDown(short position)
    {
        super(position);
        super.setSize(new Dimension(getConnectionWidth(), getHeight()));
    }


/* (non-Javadoc)
* @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsObject#paint(java.awt.Graphics, boolean, boolean, short, boolean, short, boolean, java.awt.Dimension)
*/
@Override
public  void paint(final Graphics g,
        boolean isSelected,
        final boolean hasFocus,
        final short selectedConnectionPorts,
        final boolean connectedToLeft,
        final short connectedPowerFlow,
        final boolean connectedToRight,
        final Dimension size)
{
// The superclass paints first with the same state but without the size.
super.paint(g, isSelected, hasFocus, selectedConnectionPorts, connectedToLeft, connectedPowerFlow, connectedToRight);
final Color paintedColor = g.getColor();

final Graphics2D g2 = initialiseGraphics(g);        

final int width = size.getSize().width;
final int height = size.getSize().height;
final int heightPos = new Float(Math.floor(height * 0.5)).intValue();

// A powered left connection wins over selection. Only a 4 pixel vertical stub around the centre is
// drawn here.
if (connectedToLeft && connectedPowerFlow == GraphicsObject.POWER_ON)
{
    // draw without selection colouring
    drawHorizontalPowerFlowLine(g2, (int) (width * 0.5), (int)(height * 0.5), (int) (width * 0.5), connectedPowerFlow);
    drawVerticalPowerFlowLine(g2, (int) (width * 0.5), (int)(height * 0.5 - 2.0), (int) (height * 0.5 + 2.0), connectedPowerFlow);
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
    // draw horizontal part of the corner line
    g2.draw(new Line2D.Double(width, height * 0.5, width * 0.5, height * 0.5));
    // draw vertical part of the corner line
    g2.draw(new Line2D.Double(width * 0.5, height, width * 0.5, height * 0.5));
    
    // Three lighter bands, 1, 2 and 3 pixels out from the line, form the selection shadow around
    // both arms.
    g2.setColor(getLightenedSelectionColor1());
    // draw top of selection shadow
    g2.draw(new Line2D.Double(width-1, height * 0.5 + 1.0, width * 0.5 + 1.0, height * 0.5 + 1.0));
    // draw right side of selection shadow
    g2.draw(new Line2D.Double(width-1, height * 0.5 -1.0, width * 0.5 - 1.0, height * 0.5 -  1.0));
    g2.draw(new Line2D.Double(width * 0.5 - 1.0, height * 0.5 -  1.0, width * 0.5 - 1.0, height - 1));
    // draw left of selection shadow
    g2.draw(new Line2D.Double(width * 0.5 + 1.0, height * 0.5 + 1.0, width * 0.5 + 1.0, height - 1));
    
    g2.setColor(getLightenedSelectionColor2());
    // draw top of selection shadow
    g2.draw(new Line2D.Double(width-1, height * 0.5 + 2.0, width * 0.5 + 2.0, height * 0.5 + 2.0));
    // draw right side of selection shadow
    g2.draw(new Line2D.Double(width-1, height * 0.5 -2.0, width * 0.5 - 2.0, height * 0.5 -  2.0));
    g2.draw(new Line2D.Double(width * 0.5 - 2.0, height * 0.5 -  2.0, width * 0.5 - 2.0, height - 1));
    // draw left of selection shadow
    g2.draw(new Line2D.Double(width * 0.5 + 2.0, height * 0.5 + 2.0, width * 0.5 + 2.0, height - 1));
    
    g2.setColor(getLightenedSelectionColor3());
    // draw top of selection shadow
    g2.draw(new Line2D.Double(width-1, height * 0.5 + 3.0, width * 0.5 + 3.0, height * 0.5 + 3.0));
    // draw right side of selection shadow
    g2.draw(new Line2D.Double(width-1, height * 0.5 -3.0, width * 0.5 - 3.0, height * 0.5 -  3.0));
    g2.draw(new Line2D.Double(width * 0.5 - 3.0, height * 0.5 -  3.0, width * 0.5 - 3.0, height - 1));
    // draw left of selection shadow
    g2.draw(new Line2D.Double(width * 0.5 + 3.0, height * 0.5 + 3.0, width * 0.5 + 3.0, height - 1));        
}
else
{
    // can connect on the left or right draw normally
    g.setColor(getUnSelectedColor());
    // The unselected branch draws the horizontal arm and the vertical arm down to the bottom
    // edge.
    g2.draw(new Line2D.Double(width, heightPos, width * 0.5, heightPos));
    g2.draw(new Line2D.Double(width * 0.5, height, width * 0.5, heightPos));
}
// Restores the caller's colour.
g2.setColor(paintedColor);
}   
}
