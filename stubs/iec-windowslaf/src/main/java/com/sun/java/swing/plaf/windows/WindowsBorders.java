/* Stand-in for the JDK's Windows borders (present only on Windows): the dashed focus border. */
package com.sun.java.swing.plaf.windows;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.LineBorder;

public class WindowsBorders
{
    /** A one pixel border drawn in dashes of the given colour. */
    public static class DashedBorder extends LineBorder
    {
        public DashedBorder(Color color)
        {
            super(color);
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
        {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(lineColor);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {1, 1}, 0));
            g2.drawRect(x, y, width - 1, height - 1);
            g2.dispose();
        }
    }
}
