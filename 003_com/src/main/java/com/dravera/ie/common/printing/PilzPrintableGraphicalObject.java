package com.dravera.ie.common.printing;

import com.dravera.ie.swing.printing.PilzPrintableObject;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Print a primitive object.
 */
public class PilzPrintableGraphicalObject extends PilzPrintableObject
{
    /**
     * the actual primitive.
     */
    protected IPrintPrimitive _prim;

    /**
     * the scale the object is printed in.
     */
    protected double _scale;

    /**
     * the position the object is printed in.
     */
    protected double _realX, _realY;

    /**
     * creates a new printableObject for the given primitive object.
     * @param prim the primitive.
     * @param x the position in x-direction.
     * @param y the position in y-direction.
     * @param scale the scale.
     */
    public PilzPrintableGraphicalObject(IPrintPrimitive prim,
        double x,
        double y,
        double scale)
    {
        // Size is the unscaled primitive size times scale, truncated to int.
        super();

        _prim = prim;
        setSize((int) (prim.getWidth() * scale), (int) (prim.getHeight() *
            scale));

        setLocation(new Point2D.Double(x, y));

        _scale = scale;
        _realX = x;
        _realY = y;
    }

    /**
     * print the object using the Graphics2D.
     * @param g2D the graphics context.
     */
    public void print(Graphics2D g2D)
    {
        // The saved transform is restored afterwards so translation and scaling do not leak into
        // later objects on the same graphics context.
        AffineTransform transform = g2D.getTransform();

        // Translate comes before scale, so the position stays in page units and is not scaled.
        g2D.translate(_realX, _realY);
        g2D.scale(_scale, _scale);
        _prim.print(g2D);
        g2D.setTransform(transform);
    }

    /**
     * Helper function to obtain primitive for use when generating printing data.
     * @return the primitive object.
     */
    public IPrintPrimitive getPrimitive()
    {
        return _prim;
    }
}
