/*
 * Paints a single-colour rectangle outline as an IBorder, restoring the Graphics colour
 * afterwards. The Rectangle overload passes its fields on, and drawRect outlines width+1 by
 * height+1 pixels.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PGLineBorder implements IBorder
{
    private Color _colour;

    public PGLineBorder(Color col)
    {
        _colour = col;
    }

    @Override
    public void paint(Graphics g, int x, int y, int width, int height)
    {
        Color oldCol = g.getColor();
        g.setColor(_colour);
        g.drawRect(x,y,width,height);
        g.setColor(oldCol);
    }

    @Override
    public void paint(Graphics g, Rectangle bounds)
    {
        paint(g, bounds.x, bounds.y, bounds.width, bounds.height);
    }
}
