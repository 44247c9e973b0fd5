package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Corner where a horizontal line from the right turns up to the top edge at the horizontal centre.
 */
public class LeftCornerUp extends GraphicsObject
{
    public LeftCornerUp(short position)
    {
        super(position);
        super.setSize(new Dimension(getConnectionWidth(), getHeight()));
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsObject#paint(java.awt.Graphics, boolean, boolean, short, boolean, short, boolean, java.awt.Dimension)
     */
    @Override
    public void paint(final Graphics g,
              final boolean isSelected,
              final boolean hasFocus,
              final short selectedConnectionPorts,
              final boolean connectedToLeft,
              final short connectedPowerFlow,
              final boolean connectedToRight,
              final Dimension size)
    {
        final Color paintedColor = g.getColor();
        
        final Graphics2D g2 = initialiseGraphics(g);        
        
        final int width = size.getSize().width;
        final int height = size.getSize().height;
        // Rounds half the height down to a whole pixel for the unselected lines.
        final int heightPos = new Float(Math.floor(height * 0.5)).intValue();
        
        // A powered left connection is drawn with power flow colouring whatever the selection
        // state. The vertical part runs from the top to 2 pixels below the centre.
        if (connectedToLeft && connectedPowerFlow == GraphicsObject.POWER_ON)
        {
            // draw without selection colouring
            drawHorizontalPowerFlowLine(g2, (int) (width * 0.5), (int)(height * 0.5), (int) (width * 0.5), connectedPowerFlow);
            drawVerticalPowerFlowLine(g2, (int) (width * 0.5), 0, (int) (height * 0.5 + 2.0), connectedPowerFlow);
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
            g2.draw(new Line2D.Double(width - 1, height * 0.5, width * 0.5, height * 0.5));
            // draw vertical part of the corner line
            g2.draw(new Line2D.Double(width * 0.5, height * 0.5, width * 0.5, 0));
            
            // The shadows are offset by 1, 2 and 3 pixels in lighter colours. Inner offsets go
            // above the horizontal arm and right of the vertical arm; outer offsets go below and
            // to the left.
            g2.setColor(getLightenedSelectionColor1());
            // draw top of selection shadow
            g2.draw(new Line2D.Double(width-1, height * 0.5 + 1.0, width * 0.5 - 1.0, height * 0.5 + 1.0));
            // draw right side of selection shadow
            g2.draw(new Line2D.Double(width-1, height * 0.5 -1.0, width * 0.5 + 1.0, height * 0.5 -  1.0));
            g2.draw(new Line2D.Double(width * 0.5 + 1.0, height * 0.5 -  1.0, width * 0.5 + 1.0, 0));
            // draw left of selection shadow
            g2.draw(new Line2D.Double(width * 0.5 - 1.0, height * 0.5 + 1.0, width * 0.5 - 1.0, 0));
            
            g2.setColor(getLightenedSelectionColor2());
            // draw top of selection shadow
            g2.draw(new Line2D.Double(width-1, height * 0.5 + 2.0, width * 0.5 - 2.0, height * 0.5 + 2.0));
            // draw right side of selection shadow
            g2.draw(new Line2D.Double(width-1, height * 0.5 -2.0, width * 0.5 + 2.0, height * 0.5 -  2.0));
            g2.draw(new Line2D.Double(width * 0.5 + 2.0, height * 0.5 -  2.0, width * 0.5 + 2.0, 0));
            // draw left of selection shadow
            g2.draw(new Line2D.Double(width * 0.5 - 2.0, height * 0.5 + 2.0, width * 0.5 - 2.0, 0));
            
            g2.setColor(getLightenedSelectionColor3());
            // draw top of selection shadow
            g2.draw(new Line2D.Double(width-1, height * 0.5 + 3.0, width * 0.5 - 3.0, height * 0.5 + 3.0));
            // draw right side of selection shadow
            g2.draw(new Line2D.Double(width-1, height * 0.5 -3.0, width * 0.5 + 3.0, height * 0.5 -  3.0));
            g2.draw(new Line2D.Double(width * 0.5 + 3.0, height * 0.5 -  3.0, width * 0.5 + 3.0, 0));
            // draw left of selection shadow
            g2.draw(new Line2D.Double(width * 0.5 - 3.0, height * 0.5 + 3.0, width * 0.5 - 3.0, 0));        
        }
        else
        {
            // can connect on the left or right draw normally
            g.setColor(getUnSelectedColor());
            g2.draw(new Line2D.Double(width, heightPos, width * 0.5, heightPos));
            g2.draw(new Line2D.Double(width * 0.5, heightPos, width * 0.5, 0));
        }
        // paint a focusing rectangle over the selection line
        if (hasFocus && !connectedToRight)
        {
            // The dashed outline runs 4 pixels from the line on every side and closes at the right
            // edge and at the top.
            setDashedStroke(g2);
            g2.setColor(Color.BLACK);
            // draw top of focus shadow
            g2.draw(new Line2D.Double(width, height * 0.5 + 4.0, width * 0.5 - 4.0, height * 0.5 + 4.0));
            // draw right side of focus shadow
            g2.draw(new Line2D.Double(width, height * 0.5 - 4.0, width * 0.5 + 4.0, height * 0.5 - 4.0));
            g2.draw(new Line2D.Double(width * 0.5 + 4.0, height * 0.5 - 4.0, width * 0.5 + 4.0, 0.0));
            // draw left of focus shadow
            g2.draw(new Line2D.Double(width * 0.5 - 4.0, height * 0.5 + 4.0, width * 0.5 - 4.0, 0.0));
            // draw bottom of focus shadow
            g2.draw(new Line2D.Double(width * 0.5 - 4.0, 0.0, width * 0.5 + 4.0, 0.0));
            // draw side end of focus shadow
            g2.draw(new Line2D.Double(width, height * 0.5 - 4.0, width, height * 0.5 + 4.0));
            // The stroke is reset before the colour is restored so later painting is not dashed.
            resetStroke(g2);
        }
        // Restores the caller's colour.
        g2.setColor(paintedColor);
    }
}
