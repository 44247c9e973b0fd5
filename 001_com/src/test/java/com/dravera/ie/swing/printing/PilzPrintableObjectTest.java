package com.dravera.ie.swing.printing;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The print layout tree: each object prints where its own and its parents' locations put it. */
public class PilzPrintableObjectTest
{
    @Test
    public void contentInsideContentPrintsItsChildrenAtTheSummedLocations()
    {
        PilzPrintContent page = new PilzPrintContent();
        page.setLocation(100, 200);
        PilzPrintContent section = new PilzPrintContent();
        page.addPrintableObject(section);
        section.setLocation(10, 20);
        final Point2D.Double printedAt = new Point2D.Double();
        section.addPrintableObject(new PilzPrintableObject()
        {
            public void print(Graphics2D g)
            {
                printedAt.setLocation(g.getTransform().getTranslateX(), g.getTransform().getTranslateY());
            }
        });

        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        page.print(g);

        assertEquals(new Point2D.Double(110, 220), printedAt);
        assertEquals(0, g.getTransform().getTranslateX(), 0);
    }
}
