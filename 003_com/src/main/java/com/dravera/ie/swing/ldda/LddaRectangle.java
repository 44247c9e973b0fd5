/*
 * Holds a double-precision rectangle whose corner point, width and height are mirrored in its own
 * fields, and writes them out as XML. Both setRect overloads end in the four-value override, so
 * the mirrored fields track changes made through them.
 */
package com.dravera.ie.swing.ldda;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class LddaRectangle extends Rectangle2D.Double implements Serializable
{
    private Point2D location;
    private double  height;
    private double  width;

    public LddaRectangle() {}
    /**
     * The caller's point object is stored as is, so later changes to it show in getLocation and
     * toXML.
     */
    public LddaRectangle(Point2D l,double w,double h) { super(l.getX(),l.getY(),w,h); location = l; width = w; height = h; }
    public LddaRectangle( Rectangle2D rec ){ super(rec.getMinX(), rec.getMinY(), rec.getWidth(), rec.getHeight()); location = new Point2D.Double(rec.getMinX(), rec.getMinY()); width = rec.getWidth(); height = rec.getHeight();}

    public Point2D getLocation() {return location; }
    public double  getHeight() {return height;}
    public double  getWidth() {return width;}

    @Override
    public void setRect(double x, double y, double w, double h)
    {
        super.setRect(x, y, w, h);
        location = new Point2D.Double(x, y);
        width = w;
        height = h;
    }

    @Override
    public void setRect(Rectangle2D r)
    {
        // Delegating keeps the mirrored fields updated in one place.
        setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public String toXML()
    {
        // For a 3 by 4 rectangle at (1,2), the doubles appear as 1.0, 2.0, 3.0 and 4.0, with the
        // point's class named first.
        return new StringBuilder("<rectangle>\n").append("<class>").append(this.getClass().getName()).append("</class>\n").append("<constructArgs>\n").append("<point>\n").append("<class>").append(location.getClass().getName()).append("</class>\n").append("<constructArgs>\n").append("<double>").append(location.getX()).append("</double>\n").append("<double>").append(location.getY()).append("</double>\n").append("</constructArgs>\n").append("</point>\n").append("<double>").append(width).append("</double>\n").append("<double>").append(height).append("</double>\n").append("</constructArgs>\n").append("</rectangle>\n").toString();
    }

}
